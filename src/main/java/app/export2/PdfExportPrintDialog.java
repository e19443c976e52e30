/*
 * PdfExportDialog variant for printing that supplies the print layout and the print preference
 * names. Because it is a PdfExportPrintDialog, the base class skips the storage section when
 * binding and saving.
 */
package app.export2;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.DialogListener;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;

/**
 * Exportieren als PDF zum Drucken.<br>
 * Basisklasse: {@link PdfExportDialog}.<br>
 */
public final class PdfExportPrintDialog extends PdfExportDialog {
    @Override
    public final int getLayoutId() {
        return R.layout.dlg_export_pdf_2_print;
    }

    @Override
    public final String getPrefsName() {
        return ChartUtils.PRINT_PREFS_NAME;
    }

    @Override
    public final String getLegacyPrefsName() {
        return ChartUtils.PRINT_LEGACY_PREFS_NAME;
    }

    /**
     * requestId is passed to the base constructor as its layoutId argument, while getLayoutId here
     * returns the print layout.
     */
    public PdfExportPrintDialog(final FragmentActivity context, final int requestId, final CharSequence title,
                                final boolean showExportParts, final DialogListener listener,
                                ResultListener resultCallback) {
        super(context, requestId, title, showExportParts, listener, resultCallback);
    }
}
