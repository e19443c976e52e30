/*
 * Coroutine body that closes the progress dialog held by the adapter's shared MessageDialogHelper
 * once a transfer finishes. It takes the helper's monitor, clears the dialog field, and dismisses
 * the dialog if it is still showing. Because the progress and message coroutines lock the same
 * helper, they never see the dialog half-closed.
 */
package app.nearby;

import dialogs.MessageDialogHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class DismissProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NearbyReceivingFragment owner;

    public DismissProgressCoroutine(NearbyReceivingFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = fragment;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the incoming result is a failure; otherwise the value is ignored.
        ResultKt.throwOnFailure(value);
        MessageDialogHelper lock = NearbyReceivingFragment.getController(this.owner);
        final NearbyReceivingFragment controllerOwner = this.owner;
        synchronized (lock) {
            final MessageDialogHelper messageDialogHelper = NearbyReceivingFragment.getController(controllerOwner);
            MaterialDialog dismiss = messageDialogHelper.dialog;
            if (dismiss != null) {
                // The field is cleared before dismissing, so a later progress update finds null
                // and skips setProgress instead of touching the closed dialog.
                messageDialogHelper.dialog = null;
                if (dismiss.isShowing()) {
                    dismiss.dismiss();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new DismissProgressCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance through create() and runs its body once with unit as input.
        DismissProgressCoroutine coroutine = (DismissProgressCoroutine) this.create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
