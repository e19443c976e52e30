package app.chart.log;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnFailureListener;

import app.chart.Chart;
import app.task2.ListCallback;
import app.util.BarcodeValidator;

import java.util.List;

/**
 * Handler whose behaviour is picked by kind: 1 is the back button of the discard dialog, which
 * only lets the dialog close and keeps the changed data; 6 logs a failed barcode scan of a
 * camera frame.
 */
public final class ChartsLogger implements MaterialDialog.SingleButtonCallback, OnFailureListener, ListCallback {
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

    /**
     * Kind 5 is the callback of the ChartLoadTask that the PDF export runs with loadCharts, which
     * returns the charts itself, so nothing is done with them here.
     */
    @Override
    public final void onLoaded(final List<Chart> charts) {
    }
}
