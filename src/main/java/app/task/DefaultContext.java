/*
 * Singleton no-argument function that, when invoked, creates a new CoroutineScope on the
 * dispatcher held by MainDispatcherLoader. Task hands it to a lazy holder, so that scope is built
 * on first access.
 */
package app.task;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DefaultContext extends Lambda implements Function0 {
   public static final DefaultContext INSTANCE;

   static {
      INSTANCE = new DefaultContext(0);
   }

   public DefaultContext(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      CoroutineDispatcher dispatcher = Dispatchers.getDefault();
      return CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher);
   }
}
