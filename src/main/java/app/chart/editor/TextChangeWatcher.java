/*
 * Text watcher that forwards every edit of a count field to the editor fragment's
 * applyRowsColsCount, together with the cell type, space and range index fixed at construction.
 * FocusWatcherToggle takes this type and attaches it to its field only while the field has focus.
 */
package app.chart.editor;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.text.SimpleTextWatcher;

/**
 * Watcher that forwards edits of a count field to the chart editor fragment
 *
 */
public final class TextChangeWatcher extends SimpleTextWatcher {

    public final Context hostContext;
    public final EditText editText;
    public final int cellType;
    public final int space;
    public final int itemRangeIndex;
    public final ChartToolsFragment editorFragment;

    public TextChangeWatcher(ChartToolsFragment editorFragment, FragmentActivity hostContext, EditText editText, int cellType, int space, int itemRangeIndex) {
        this.editorFragment = editorFragment;
        this.hostContext = hostContext;
        this.editText = editText;
        this.cellType = cellType;
        this.space = space;
        this.itemRangeIndex = itemRangeIndex;
    }

    /**
     * passes the edited value to the editor fragment
     *
     * @param s input
     */
    @Override
    public final void onTextEdited(Editable s) {
        int noToolView = ChartToolsFragment.NO_TOOL_VIEW;
        // The EditText is passed instead of the Editable s, so the fragment reads the field's text
        // itself.
        this.editorFragment.applyRowsColsCount(this.hostContext, this.editText, this.cellType, this.space, this.itemRangeIndex);
    }
}
