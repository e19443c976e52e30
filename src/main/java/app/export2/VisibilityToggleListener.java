/*
 * Click listener that expands or collapses one section of a PdfExportDialog according to a
 * checkbox. Type 0 reads the storage checkbox, type 1 the orientation checkbox, and any other type
 * the exporting-parts checkbox. The checkbox is read from the dialog at click time, so
 * bindSelection must have assigned it first.
 */
package app.export2;

import android.view.View;
import android.widget.LinearLayout;

import app.widgets.ChartUtils;

public final class VisibilityToggleListener implements View.OnClickListener {
    public final int type;
    public final PdfExportDialog dialog;
    public final LinearLayout layout;

    public VisibilityToggleListener(PdfExportDialog dialog, LinearLayout layout, int type) {
        this.type = type;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // Checked means the section should be shown, since the click has already toggled
                // the box.
                if (this.dialog.storageVisibilityCheckBox.isChecked()) {
                    ChartUtils.expand(this.layout, -2);
                } else {
                    ChartUtils.collapse(this.layout);
                }
                return;
            case 1:
                if (this.dialog.orientationVisibilityCheckBox.isChecked()) {
                    ChartUtils.expand(this.layout, -2);
                } else {
                    ChartUtils.collapse(this.layout);
                }
                return;
            default:
                // Every type other than 0 and 1 lands here; exportingPartsVisibilityCheckBox is
                // assigned only when showExportingParts is true.
                if (this.dialog.exportingPartsVisibilityCheckBox.isChecked()) {
                    ChartUtils.expand(this.layout, -2);
                } else {
                    ChartUtils.collapse(this.layout);
                }
                return;
        }
    }
}
