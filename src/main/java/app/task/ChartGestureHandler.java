package app.task;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body of a Task: runs compute on the launching dispatcher, then hands the value to
 * onResult and returns the task to idle. An error from compute is reported to the task as
 * IN_EXECUTE on the main dispatcher.
 */
public final class ChartGestureHandler extends ContinuationImpl implements Function2 {
   public final Task task;
   public final Object[] params;
   public int label;

   public ChartGestureHandler(Task task, Object[] params, Continuation completion) {
      super(completion);
      this.task = task;
      this.params = params;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ChartGestureHandler(this.task, this.params, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ChartGestureHandler) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.label) {
         case 0: {
            ResultKt.throwOnFailure(result);
            Object value;
            try {
               value = this.task.compute(this.params);
            } catch (Throwable error) {
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                       CoroutineStart.DEFAULT, new ExecuteContinuation(this.task, error, null));
               return Unit.INSTANCE;
            }
            // The result goes to the task on the main thread, as the error does.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new ResultContinuation(this.task, value, null));
            return Unit.INSTANCE;
         }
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
