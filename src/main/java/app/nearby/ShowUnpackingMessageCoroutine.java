/*
 * Coroutine body launched when the data size becomes known. Under the shared MessageDialogHelper
 * lock it shows the unpacking message with size as argument. Holding that lock orders it against
 * the progress and dismiss coroutines.
 */
package app.nearby;

import dialogs.MessageDialogHelper;

import de.mitalio.conligata.R;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ShowUnpackingMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NearbyReceivingFragment owner;

    public final int size;

    public ShowUnpackingMessageCoroutine(NearbyReceivingFragment owner, int size, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.size = size;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        MessageDialogHelper lock = NearbyReceivingFragment.getController(this.owner);
        final NearbyReceivingFragment fragment = this.owner;
        final int msg = this.size;
        synchronized (lock) {
            // The helper is fetched again inside the lock; the lazy value makes it the same object
            // that was locked.
            final MessageDialogHelper controller = NearbyReceivingFragment.getController(fragment);
            final int msgIdMore = R.string.async_unpacking_data;
            controller.showMessage(msgIdMore, msg);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // create copies owner and size, so a new instance repeats the same message.
        return new ShowUnpackingMessageCoroutine(this.owner, this.size, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // As in the dismiss coroutine, invoke builds a fresh instance and runs its body at once
        // with Unit.
        ShowUnpackingMessageCoroutine coroutine =
                (ShowUnpackingMessageCoroutine) this.create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
