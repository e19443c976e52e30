/*
 * Click listener chosen by action id: 0 opens the color chooser for tool 3, 1 resets that tool to
 * the default color, and any other id lets a second click on the checked radio uncheck it.
 */
package app.chart.editor;

import android.view.View;

import app.widgets.ChartUtils;
import de.mitalio.conligata.R;

public final class TileClickListener implements View.OnClickListener {

    public final KnittingChartFragment knittingFragment;
    public final int actionId;

    public TileClickListener(KnittingChartFragment knittingFragment, int actionId) {
        this.actionId = actionId;
        this.knittingFragment = knittingFragment;
    }

    @Override
    public final void onClick (View btnView)
    {
        int defaultCode;
        switch(this.actionId) {
            case 0:
                defaultCode = KnittingChartFragment.DEFAULT_CODE;
                this.knittingFragment.showColorChooser(R.string.lbl_tile_add_color, this.knittingFragment.getToolSetting(3, ChartUtils.defaultColor));
                this.knittingFragment.activeSelectMode = 3;
                break;
            case 1:
                defaultCode = KnittingChartFragment.DEFAULT_CODE;
                this.knittingFragment.applyToolColor(3, ChartUtils.defaultColor);
                break;
            default:
                defaultCode = KnittingChartFragment.DEFAULT_CODE;
                // A radio click first toggles the button, firing the check-change listener that
                // clears skipCheckEvents, so a first click sets the flag here; a click on the
                // already checked radio causes no change event, finds the flag still true and
                // clears the group.
                if (btnView.getId() != this.knittingFragment.addEditGroup.getCheckedRadioButtonId() || !this.knittingFragment.skipCheckEvents) {
                    this.knittingFragment.skipCheckEvents = true;
                } else {
                    // clicking the checked button again clears the selection
                    this.knittingFragment.addEditGroup.clearCheck();
                }
                break;
        }
    }
}
