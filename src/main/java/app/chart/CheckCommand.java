/*
 * Sets one view flag on the chart and syncs its checkbox. Button 0 controls bit value 1 together
 * with gridLinesCheck, and any other index controls bit value 2 together with numbersCheck;
 * execute always returns true.
 */
package app.chart;

import app.chart.editor.ChartToolsFragment;

public final class CheckCommand extends BooleanCommand {

    public final int buttonIndex;

    public CheckCommand(boolean checked, int buttonIndex) {
        super(checked);
        this.buttonIndex = buttonIndex;
    }

    @Override
    public final boolean execute(Chart doc, ChartToolsFragment fragm) {
        long flags = 0L;
        boolean checked = this.checked;
        switch (buttonIndex) {
            case 0:
                flags = checked ? 1 : 0;
                // The bit is cleared and the new one ORed in, so other bits in viewFlags survive;
                // for example, viewFlags 3 with button 0 unchecked becomes 2.
                doc.viewFlags &= ~1L;
                doc.viewFlags |= flags;
                if (fragm.gridLinesCheck != null) {
                    fragm.gridLinesCheck.setChecked(checked);
                }
                break;
            default:
                flags = checked ? 2 : 0;
                doc.viewFlags &= ~2L;
                doc.viewFlags |= flags;
                if (fragm.numbersCheck != null) {
                    fragm.numbersCheck.setChecked(checked);
                }
                break;
        }
        return true;
    }
}
