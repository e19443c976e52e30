/*
 * Provides a lazily created, process-wide handler on a dedicated background HandlerThread, built
 * once under a static lock. Also runs a callable on the shared executor and returns the Task of
 * the completion source handed to the runner.
 */
package app.util2;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

import app.core.CallableRunner;

import handler.MessageHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class MLHandler {
   public static final Object lock = new Object();
   public static MLHandler instance;
   public final MessageHandler handler;

   public MLHandler(Looper looper) {
      this.handler = new MessageHandler(looper, 2);
   }

   public static MLHandler getInstance() {
      Object guard = lock;
      synchronized(guard) {
         if(instance == null) {
            // The thread must be started before getLooper, which waits until the thread's looper
            // is ready.
            HandlerThread thread = new HandlerThread("MLHandler", 9);
            thread.start();
            Looper looper = thread.getLooper();
            instance = new MLHandler(looper);
         }

         MLHandler current = instance;
         return current;
      }
   }

   public static Task submitTask(Callable callable) {
      TaskCompletionSource source = new TaskCompletionSource();
      CallableRunner runner = new CallableRunner(callable, source, 21);
      ExecutorHolder.INSTANCE.execute(runner);
      return source.getTask();
   }
}
