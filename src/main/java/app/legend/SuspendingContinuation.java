/*
 * Kotlin coroutine continuation for a suspending LegendLoader call. On resumption, invokeSuspend
 * stores the resumed value in result, sets the highest bit of flags and calls the loader's deliver
 * again, with null and this continuation.
 */
package app.legend;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LegendLoader outer;
    public LegendLoader sink;
    public LongKeyListMap map;
    public Object result;
    public int flags;

    public SuspendingContinuation(LegendLoader loader, Continuation completion) {
        super(completion);
        this.outer = loader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        flags |= 0x80000000;
        return this.outer.deliver(null, this);
    }
}
