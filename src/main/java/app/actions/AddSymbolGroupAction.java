package app.actions;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import app.backup.SelectBackupDialog;
import app.chart.Chart;
import app.chart.editor.ChartToolsFragment;
import app.export2.PdfExportDialog;
import app.legend2.LegendTextViewHolder;
import app.task2.CreateThumbnailTask;
import de.mitalio.conligata.gui.activities.BaseActivity;

/**
 * One click handler whose behaviour is picked by kind; what owner and value hold depends on it:
 * 1 adds a symbol group from the chart editor's selected cells (ChartToolsFragment, its
 * activity), 2 shows the backup destinations while the backup box is checked (SelectBackupDialog,
 * the destination group), 3 takes a checked paper radio's tag as the PDF paper id (PdfExportDialog,
 * its resources), 4 clicks a legend text row through its preview image (LegendTextViewHolder, the
 * row view), 5 enables the side box of the add/delete help while the orientation box is checked
 * (orientation box, side box).
 */
public final class AddSymbolGroupAction implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object value;

    public AddSymbolGroupAction(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                // The thumbnail task crops the chart to its selected cells; when it finishes, the
                // editor opens the new symbol group dialog for the cropped chart.
                ChartToolsFragment editorFragment = (ChartToolsFragment) owner;
                Chart chart = editorFragment.chart;
                if (chart != null) {
                    new CreateThumbnailTask((BaseActivity) value, editorFragment).execute(new Chart[]{chart});
                }
                break;
            }
            case 2: {
                SelectBackupDialog dialog = (SelectBackupDialog) owner;
                ((View) value).setVisibility(dialog.doBackupCheckBox.isChecked() ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: {
                // The text watcher also calls this with the custom radio while the dialog writes
                // the sizes itself; the radio is then unchecked and the paper id stays.
                PdfExportDialog dialog = (PdfExportDialog) owner;
                if (v instanceof Checkable && ((Checkable) v).isChecked()) {
                    dialog.paperId = v.getTag();
                }
                break;
            }
            case 4: {
                LegendTextViewHolder holder = (LegendTextViewHolder) owner;
                holder.owner.clickListener.onClick((View) value);
                break;
            }
            default: {
                CheckBox orientationBox = (CheckBox) owner;
                ((CheckBox) value).setEnabled(orientationBox.isChecked());
                break;
            }
        }
    }
}
