package app.nearby;

import dialogs.MessageDialogHelper;

import de.mitalio.conligata.R;

import app.ads2.e2_2;

import tg.h_2;

import yg.p_2;

/**
 * Shows the unpacking message with the announced size as its argument. It holds the same helper
 * lock as the dismiss and progress coroutines.
 */
public final class ShowUnpackingMessageCoroutine extends h_2 implements p_2 {
    public final NearbyReceivingFragment owner;

    public final int size;

    public ShowUnpackingMessageCoroutine(NearbyReceivingFragment owner, int size, rg.e_2 continuation) {
        super(continuation);
        this.owner = owner;
        this.size = size;
    }

    @Override
    public final Object g(Object value) {
        e2_2.m(value);
        MessageDialogHelper lock = NearbyReceivingFragment.getController(this.owner);
        final NearbyReceivingFragment fragment = this.owner;
        final int msg = this.size;
        synchronized (lock) {
            final MessageDialogHelper controller = NearbyReceivingFragment.getController(fragment);
            final int msgIdMore = R.string.async_unpacking_data;
            controller.showMessage(msgIdMore, msg);
        }
        return pg.h_2.a;
    }

    @Override
    public final rg.e_2 a(Object value, rg.e_2 continuation) {
        // Copies owner and size into the new instance, so each launch keeps the size it was
        // created with.
        return new ShowUnpackingMessageCoroutine(this.owner, this.size, continuation);
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        ShowUnpackingMessageCoroutine coroutine =
                (ShowUnpackingMessageCoroutine) this.a(scope, (rg.e_2) continuation);
        pg.h_2 unit = pg.h_2.a;
        coroutine.g(unit);
        return unit;
    }
}
