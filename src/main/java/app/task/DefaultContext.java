package app.task;

import gh.Dispatchers;

import kh.EmptyContext;

import lh.Dispatcher;

import app.ads2.CommonUtilsKt;

import yg.ContextProvider;

import app.reflect.LambdaBase;

/**
 * Shared zero-argument lambda that supplies the coroutine context; Task.defaultContext wraps
 * INSTANCE.
 */
public final class DefaultContext extends LambdaBase implements ContextProvider {
   public static final DefaultContext INSTANCE;

   static {
      INSTANCE = new DefaultContext(0);
   }

   public DefaultContext(int arity) {
      super(arity);
   }

   @Override
   public final Object getContext() {
      Dispatcher dispatcher = Dispatchers.Default;
      return CommonUtilsKt.wrapCoroutine(EmptyContext.INSTANCE);
   }
}
