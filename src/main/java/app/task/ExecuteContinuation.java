package app.task;

import gh.CoroutineScope;

import kotlin.ResultKt;

import pg.CoroutineUnitResult;
import pg.LazyValue;

import rg.ContinuationCallback;

import tg.ContinuationImpl;

import yg.BuilderBlock;

/**
 * Coroutine body that reports its stored error to the task as IN_EXECUTE; create() copies the task
 * and error into a fresh instance for each completion.
 */
public final class ExecuteContinuation extends ContinuationImpl implements BuilderBlock {
   public final Task task;
   public final Throwable error;

   public ExecuteContinuation(Task task, Throwable error, ContinuationCallback completion) {
      super(completion);
      this.task = task;
      this.error = error;
   }

   @Override
   public final ContinuationCallback create(Object value, ContinuationCallback completion) {
      return new ExecuteContinuation(this.task, this.error, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call runs on a new instance, so this one can serve only as a factory.
      return ((ExecuteContinuation)this.create((CoroutineScope)scope, (ContinuationCallback)completion)).invokeSuspend(CoroutineUnitResult.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result from the previous step is rethrown before the task sees the error.
      ResultKt.throwOnFailure(result);
      // Reading the shared context makes sure Task is initialized.
      LazyValue context = Task.defaultContext;
      this.task.onError(this.error, ExecutionPhase.IN_EXECUTE);
      return CoroutineUnitResult.INSTANCE;
   }
}
