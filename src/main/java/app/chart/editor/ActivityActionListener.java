/*
 * Click listener whose branch is fixed by the action id passed at construction: id 0 takes the
 * first case, reading the editor fragment's no-tool constant, and every other id takes the default
 * case.
 */
package app.chart.editor;

import android.view.View;

import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;

public final class ActivityActionListener implements View.OnClickListener {

    public final int actionId;

    public ActivityActionListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View btnView) {
        switch (actionId) {
            case 0:
                int noToolView = ChartToolsFragment.NO_TOOL_VIEW;
                break;
            default:
                int dummy = BarcodeCaptureActivity.INITIAL_VALUE;
                break;
        }
    }
}
