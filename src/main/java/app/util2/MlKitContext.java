/*
 * Process-wide singleton, guarded by a static lock, that resolves components by class from its
 * registry. getInstance fails its state check until an instance is set. get fails once this object
 * is no longer the current instance, so a stale reference cannot reach the registry.
 */
package app.util2;

import android.content.Context;

import checks.BindingAdapters;

import components.ComponentLookup;

public final class MlKitContext {
   public static final Object lock = new Object();
   public static MlKitContext instance;
   public ComponentLookup componentRegistry;

   public static MlKitContext getInstance() {
      Object guard = lock;
      synchronized(guard) {
         boolean initialized;
         if(instance != null) {
            initialized = true;
         } else {
            initialized = false;
         }

         String message = "MlKitContext has not been initialized";
         BindingAdapters.checkState(message, initialized);
         MlKitContext current = instance;
         BindingAdapters.checkNotNull(current);
         return current;
      }
   }

   public final Object get(Class type) {
      boolean active;
      if(instance == this) {
         active = true;
      } else {
         active = false;
      }

      String message = "MlKitContext has been deleted";
      BindingAdapters.checkState(message, active);
      ComponentLookup registry = this.componentRegistry;
      BindingAdapters.checkNotNull(registry);
      return registry.get(type);
   }

   public final Context getApplicationContext() {
      // Resolves the application context as the component registered under Context.class.
      return (Context)this.get(Context.class);
   }
}
