package app.nearby;

import dialogs.MessageDialogHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ads2.e2_2;

import tg.h_2;

import yg.p_2;

/**
 * Clears the helper's dialog field and closes that dialog if it is still showing.
 */
public final class DismissProgressCoroutine extends h_2 implements p_2 {
    public final NearbyReceivingFragment owner;

    public DismissProgressCoroutine(NearbyReceivingFragment fragment, rg.e_2 continuation) {
        super(continuation);
        this.owner = fragment;
    }

    @Override
    public final Object g(Object value) {
        e2_2.m(value);
        MessageDialogHelper lock = NearbyReceivingFragment.getController(this.owner);
        final NearbyReceivingFragment controllerOwner = this.owner;
        // Locks the same helper object as the show and update coroutines, so these three steps
        // never interleave.
        synchronized (lock) {
            final MessageDialogHelper messageDialogHelper = NearbyReceivingFragment.getController(controllerOwner);
            MaterialDialog dismiss = messageDialogHelper.dialog;
            if (dismiss != null) {
                // The field is nulled before the dismiss call. After this, progress updates see no
                // dialog and do nothing.
                messageDialogHelper.dialog = null;
                if (dismiss.isShowing()) {
                    dismiss.dismiss();
                }
            }
        }
        return pg.h_2.a;
    }

    @Override
    public final rg.e_2 a(Object value, rg.e_2 continuation) {
        return new DismissProgressCoroutine(this.owner, continuation);
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        // Builds a fresh instance through a() and runs its body once with unit as input.
        DismissProgressCoroutine coroutine = (DismissProgressCoroutine) this.a(scope, (rg.e_2) continuation);
        pg.h_2 unit = pg.h_2.a;
        coroutine.g(unit);
        return unit;
    }
}
