package app.chart.log;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnFailureListener;

import app.util.BarcodeValidator;

/**
 * Handler whose behaviour is picked by kind: 1 is the back button of the discard dialog, which
 * only lets the dialog close and keeps the changed data; 6 logs a failed barcode scan of a
 * camera frame.
 */
public final class ChartsLogger implements MaterialDialog.SingleButtonCallback, OnFailureListener {
    public final int kind;

    public ChartsLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Kind 1 does nothing: the dialog closes by itself.
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        BarcodeValidator.logError("ImageScanner", "Barcode scanning failed.", e);
    }
}
