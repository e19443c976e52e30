package app.task;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hands a task's computed value to its onResult on the main thread, then
 * returns the task to idle.
 */
public final class ResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final Task task;
   public final Object value;

   public ResultContinuation(Task task, Object value, Continuation completion) {
      super(2, completion);
      this.task = task;
      this.value = value;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new ResultContinuation(this.task, this.value, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ResultContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            this.label = 1;
            if (this.task.onResult(this.value, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            break;
         case 1:
            ResultKt.throwOnFailure(result);
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      this.task.markIdle();
      return Unit.INSTANCE;
   }
}
