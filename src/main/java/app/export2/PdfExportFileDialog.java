package app.export2;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.DialogListener;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;

/**
 * Exportieren als PDF Datei.<br>
 * Basisklasse: {@link PdfExportDialog}.<br>
 */
public final class PdfExportFileDialog extends PdfExportDialog {
    @Override
    public final int getLayoutId() {
        return R.layout.dlg_export_pdf_1_file;
    }

    @Override
    public final String getPrefsName() {
        return ChartUtils.FILE_PREFS_NAME;
    }

    @Override
    public final String getLegacyPrefsName() {
        return ChartUtils.FILE_LEGACY_PREFS_NAME;
    }

    /**
     * @param context         Context.
     * @param title           Titel.
     * @param showExportParts TRUE, um den Bereich für die Exportteile anzuzeigen.
     */
    public PdfExportFileDialog(final FragmentActivity context, final int requestId, final CharSequence title,
                               final boolean showExportParts, final DialogListener listener,
                               ResultListener resultCallback) {
        // requestId is passed to the base class as its layoutId argument.
        super(context, requestId, title, showExportParts, listener, resultCallback);
    }
}
