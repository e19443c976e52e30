/*
 * One border part of a Cell: its kind of border action, whether it is active, a value, and saved
 * copies of the value and active flag. Cell.apply snapshots parts through getLineType, which folds
 * the active flag into the action itself, and sets active and value from action arrays.
 * Cell.saveState fills the saved copies that isChanged compares against.
 */
package app.chart;

import app.widgets.BorderAction;
import app.widgets.ChartUtils;

public final class CellPart extends GridItem {

    public BorderAction kind;
    public boolean active;
    public Long offset;
    public boolean savedActive;

    /**
     * Also runs from GridItem's constructor, so a new part starts inactive with the default value;
     * kind is left as it is.
     */
    @Override
    public final void reset() {
        value = ChartUtils.defaultValue;
        active = false;
    }

    /**
     * Active parts report their own kind; inactive parts report the paired opposite action. For
     * example, an inactive part whose kind has ordinal 3 reports TopLineRemove, and one with
     * ordinal 4 reports TopLineAdd. Ordinal 2 and any ordinal above 18 yield null.
     */
    public final BorderAction getLineType() {
        BorderAction add = null;
        if (active) {
            add = kind;
        } else {
            // an inactive part reports the opposite action of its kind
            switch (kind.ordinal()) {
                case 0:
                    add = BorderAction.ToolColorRemove;
                    break;
                case 1:
                    add = BorderAction.ToolColorAdd;
                    break;
                case 3:
                    add = BorderAction.TopLineRemove;
                    break;
                case 4:
                    add = BorderAction.TopLineAdd;
                    break;
                case 5:
                    add = BorderAction.BottomLineRemove;
                    break;
                case 6:
                    add = BorderAction.BottomLineAdd;
                    break;
                case 7:
                    add = BorderAction.TopLeftLineRemove;
                    break;
                case 8:
                    add = BorderAction.TopLeftLineAdd;
                    break;
                case 9:
                    add = BorderAction.BottomRightLineRemove;
                    break;
                case 10:
                    add = BorderAction.BottomRightLineAdd;
                    break;
                case 11:
                    add = BorderAction.BottomLeftLineRemove;
                    break;
                case 12:
                    add = BorderAction.BottomLeftLineAdd;
                    break;
                case 13:
                    add = BorderAction.TopRightLineRemove;
                    break;
                case 14:
                    add = BorderAction.TopRightLineAdd;
                    break;
                case 15:
                    add = BorderAction.LeftLineRemove;
                    break;
                case 16:
                    add = BorderAction.LeftLineAdd;
                    break;
                case 17:
                    add = BorderAction.RightLineRemove;
                    break;
                case 18:
                    add = BorderAction.RightLineAdd;
                    break;
                default:
                    add = null;
                    break;
            }
        }
        return add;
    }

    /**
     * True once value or active differs from the copies last written by Cell.saveState or the Cell
     * constructor.
     */
    public final boolean isChanged() {
        return savedValue != value || savedActive != active;
    }
}
