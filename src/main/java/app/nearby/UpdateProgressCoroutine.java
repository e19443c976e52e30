/*
 * Coroutine body launched for each bytes-read callback. Under the helper lock it sets the current
 * dialog's progress to the given value, and it does nothing once no dialog is held. Each update is
 * a separate instance, so no state passes between updates.
 */
package app.nearby;

import dialogs.MessageDialogHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class UpdateProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NearbyReceivingFragment owner;

    public final int progress;

    public UpdateProgressCoroutine(NearbyReceivingFragment fragment, int progress, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = fragment;
        this.progress = progress;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        MessageDialogHelper lock = NearbyReceivingFragment.getController(this.owner);
        final NearbyReceivingFragment controllerOwner = this.owner;
        final int progress = this.progress;
        synchronized (lock) {
            final MessageDialogHelper messageDialogHelper = NearbyReceivingFragment.getController(controllerOwner);
            // Boxing to Integer and reading intValue back leaves the number unchanged; for example
            // 4096 is set as 4096.
            final Number bytes = Integer.valueOf(progress);
            int intValue = bytes.intValue();
            MaterialDialog dialog = messageDialogHelper.dialog;
            // A dismiss coroutine clears this field, so updates that run after it are dropped.
            if (dialog != null) {
                dialog.setProgress(intValue);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new UpdateProgressCoroutine(this.owner, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance from create, carrying owner and progress, runs once with Unit.
        UpdateProgressCoroutine coroutine = (UpdateProgressCoroutine) this.create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
