package app.ads2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Starts coroutines from Java code and joins coroutine contexts.
 */
public final class CoroutineLauncher {

    private CoroutineLauncher() {
    }

    /**
     * Starts block in the scope, in the scope's own context, right away.
     */
    public static Job launch(final CoroutineScope scope,
                             final Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * The elements of both contexts; an element of the second replaces the first's of its key.
     */
    public static CoroutineContext plus(final CoroutineContext context, final CoroutineContext other) {
        return context.plus(other);
    }
}
