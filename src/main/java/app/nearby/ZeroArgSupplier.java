/*
 * Zero-argument function that returns a new CoroutineScope bound to the main dispatcher each time
 * it is invoked. The adapter reaches it through Lazy, so it runs once there and every launch
 * shares that scope.
 */
package app.nearby;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.functions.Function0;

public final class ZeroArgSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final ZeroArgSupplier INSTANCE = new ZeroArgSupplier(0);

    public ZeroArgSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        return CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher);
    }
}
