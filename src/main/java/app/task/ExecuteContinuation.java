/*
 * Coroutine body that reports a stored error to its task. invoke builds a fresh instance for the
 * given completion through create and runs invokeSuspend with Unit. That call passes the error to
 * Task.onError tagged IN_EXECUTE and finishes with Unit.
 */
package app.task;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.Lazy;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function2;

public final class ExecuteContinuation extends ContinuationImpl implements Function2 {
   public final Task task;
   public final Throwable error;

   public ExecuteContinuation(Task task, Throwable error, Continuation completion) {
      super(completion);
      this.task = task;
      this.error = error;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ExecuteContinuation(this.task, this.error, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ExecuteContinuation)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, so onError is not reached in that
      // case.
      ResultKt.throwOnFailure(result);
      // Reading the shared context makes sure Task is initialized.
      Lazy context = Task.defaultContext;
      this.task.onError(this.error, ExecutionPhase.IN_EXECUTE);
      return Unit.INSTANCE;
   }
}
