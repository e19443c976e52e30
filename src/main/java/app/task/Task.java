/*
 * Abstract base for background jobs run as coroutines. execute copies its arguments and calls
 * executeOn with the default dispatcher. executeOn checks them, sets started through markActive
 * and launches a ChartGestureHandler coroutine in a scope on the given dispatcher. Any throwable
 * during that setup goes to onError as PRE_EXECUTE, which prints the stack trace and, if started
 * is set, clears it through markIdle. Subclasses supply compute and onResult.
 */
package app.task;

import app.util.StandardUtils;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.Continuation;

import java.io.IOException;
import java.util.Arrays;

public abstract class Task {
   /**
    * Scope produced by DefaultContext, built once on first access and shared by all tasks.
    */
   public static final Lazy defaultContext;
   public boolean started;

   static {
      defaultContext = LazyKt.lazy(DefaultContext.INSTANCE);
   }

   public static final void enterMonitor(Task task) {
      synchronized(task) {
      }
   }

   public static final void exitMonitor(Task task) {
      synchronized(task) {
      }
   }

   public final void onError(Throwable error, ExecutionPhase phase) {
      synchronized(this) {
         error.printStackTrace();
         acquireLock();
      }

      // Clears started only if it was set, so an error raised before markActive leaves the state
      // as it was.
      if(this.started) {
         this.markIdle();
      }
   }

   public final void execute(Object... params) {
      // The copy keeps later writes to the caller's array away from the task; markActive then gets
      // a further copy.
      this.executeOn(Arrays.copyOf(params, params.length), Dispatchers.getDefault());
   }

   public final void executeOn(Object[] params, CoroutineDispatcher dispatcher) {
      StandardUtils.checkParameterNotNull(params, "params");
      StandardUtils.checkParameterNotNull(dispatcher, "dispatcher");

      try {
         synchronized(this) {
            acquireLock();
         }

         this.markActive(Arrays.copyOf(params, params.length));
         // The coroutine gets the array passed to executeOn, not the copy made for markActive.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChartGestureHandler(this, params, null));
         releaseLock();
      } catch (Throwable error) {
         this.onError(error, ExecutionPhase.PRE_EXECUTE);
      }
   }

   public void markIdle() {
      this.started = false;
   }

   /**
    * An override that skips this body leaves started unset, and onError then does not call
    * markIdle.
    */
   public void markActive(Object... params) {
      StandardUtils.checkParameterNotNull(params, "params");
      this.started = true;
   }

   public Object computeSuspend(Object[] params, Continuation continuation) {
      return Unit.INSTANCE;
   }

   // Only enters and leaves the monitor of this task.
   public final void releaseLock() {
      synchronized(this) {
      }
   }

   // Only enters and leaves the monitor of this task.
   public final void acquireLock() {
      synchronized(this) {
      }
   }

   public abstract Object compute(Object[] params) throws IOException;

   public abstract Object onResult(Object result, Continuation continuation);
}
