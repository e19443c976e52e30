package app.chart.editor;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Checked-change handler of the chart editor's radios. Kind 0 serves the tool radios, which lie in
 * several cards and so in no one radio group: checking one unchecks the tool checked before, and
 * with neither add nor remove set, add is selected. Any other kind serves the add/remove radios:
 * a change disarms the clear-on-second-click of ToolClickListener (15).
 */
public final class ToolCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final ChartToolsFragment editorFragment;

    public ToolCheckListener(int kind, ChartToolsFragment editorFragment) {
        this.kind = kind;
        this.editorFragment = editorFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ChartToolsFragment fragment = this.editorFragment;
        switch (kind) {
            case 0:
                if (isChecked) {
                    RadioButton previous = fragment.checkedToolView;
                    fragment.checkedToolView = (RadioButton) compoundButton;
                    if (previous != null && previous != compoundButton) {
                        previous.setChecked(false);
                    }
                    if (fragment.cellAddRadio != null && !fragment.cellAddRadio.isChecked()
                            && fragment.cellRemoveRadio != null && !fragment.cellRemoveRadio.isChecked()) {
                        // setChecked fires kind 1, which disarms; arming afterwards lets a click
                        // on add clear it again
                        fragment.cellAddRadio.setChecked(true);
                        fragment.toolsEnabled = true;
                    }
                }
                break;
            default:
                fragment.toolsEnabled = false;
                break;
        }
    }
}
