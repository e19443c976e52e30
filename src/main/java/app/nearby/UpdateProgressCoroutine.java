package app.nearby;

import dialogs.MessageDialogHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ads2.e2_2;

import tg.h_2;

import yg.p_2;

/**
 * Passes the latest bytes-read count to the helper's current dialog.
 */
public final class UpdateProgressCoroutine extends h_2 implements p_2 {
    public final NearbyReceivingFragment owner;

    public final int progress;

    public UpdateProgressCoroutine(NearbyReceivingFragment fragment, int progress, rg.e_2 continuation) {
        super(continuation);
        this.owner = fragment;
        this.progress = progress;
    }

    @Override
    public final Object g(Object value) {
        e2_2.m(value);
        MessageDialogHelper lock = NearbyReceivingFragment.getController(this.owner);
        final NearbyReceivingFragment controllerOwner = this.owner;
        final int progress = this.progress;
        synchronized (lock) {
            final MessageDialogHelper messageDialogHelper = NearbyReceivingFragment.getController(controllerOwner);
            // Boxing and then unboxing returns the same int, so intValue equals progress.
            final Number bytes = Integer.valueOf(progress);
            int intValue = bytes.intValue();
            MaterialDialog dialog = messageDialogHelper.dialog;
            // With no dialog present, the count is dropped. It is not kept for a later dialog.
            if (dialog != null) {
                dialog.setProgress(intValue);
            }
        }
        return pg.h_2.a;
    }

    @Override
    public final rg.e_2 a(Object value, rg.e_2 continuation) {
        return new UpdateProgressCoroutine(this.owner, this.progress, continuation);
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        UpdateProgressCoroutine coroutine = (UpdateProgressCoroutine) this.a(scope, (rg.e_2) continuation);
        pg.h_2 unit = pg.h_2.a;
        coroutine.g(unit);
        return unit;
    }
}
