/*
 * Immutable settings record for copying on a chart: a chart name, a mirrored switch and twelve
 * flags, compared field by field in equals and hashCode. applyCopy is its only behaviour. When the
 * chart is mirrored, it maps the border's enum ordinal to one of three line flags. If that flag is
 * set, it exchanges the state of the two given cell parts in place. Outside equals, hashCode and
 * toString, this class reads only chartMirrored, flagLineTop, flagLineBottom and flagLineVertical.
 */
package app.chart.copy;

import app.chart.CellPart;

import app.util.StandardUtils;

import app.widgets.BorderAction;

public final class ChartCopyControl {
    public final String chartName;
    /**
     * Gate for applyCopy: when false the method returns after its null checks without touching
     * either cell part.
     */
    public final boolean chartMirrored;
    public final boolean flagTriangleBottom;
    public final boolean flagLine1;
    public final boolean flagTrunk;
    public final boolean flagLine3;
    public final boolean flagLine4;
    public final boolean flagYS21PC;
    public final boolean flagYS22C;
    public final boolean flagYS22PC;
    public final boolean flagYS221PC;
    public final boolean flagLineTop;
    public final boolean flagLineBottom;
    public final boolean flagLineVertical;

    public ChartCopyControl(String chartName, boolean chartMirrored,
            boolean flagTriangleBottom, boolean flagLine1, boolean flagTrunk, boolean flagLine3,
            boolean flagLine4, boolean flagYS21PC, boolean flagYS22C, boolean flagYS22PC,
            boolean flagYS221PC, boolean flagLineTop, boolean flagLineBottom,
            boolean flagLineVertical)
    {
        this.chartName = chartName;
        this.chartMirrored = chartMirrored;
        this.flagTriangleBottom = flagTriangleBottom;
        this.flagLine1 = flagLine1;
        this.flagTrunk = flagTrunk;
        this.flagLine3 = flagLine3;
        this.flagLine4 = flagLine4;
        this.flagYS21PC = flagYS21PC;
        this.flagYS22C = flagYS22C;
        this.flagYS22PC = flagYS22PC;
        this.flagYS221PC = flagYS221PC;
        this.flagLineTop = flagLineTop;
        this.flagLineBottom = flagLineBottom;
        this.flagLineVertical = flagLineVertical;
    }

    /**
     * When the chart is mirrored and the flag for the border's group is set, swaps the active
     * states of both cell parts; the value follows the active part, and both values are swapped
     * when both parts are active.
     */
    public void applyCopy(BorderAction border, CellPart dataCellAddA, CellPart dataCellAddB)
    {
        // Both cell parts are checked before the mirrored test, so a null part fails even for an
        // unmirrored chart; border is dereferenced only once chartMirrored is true.
        StandardUtils.checkParameterNotNull(dataCellAddA, "dataCellAddA");
        StandardUtils.checkParameterNotNull(dataCellAddB, "dataCellAddB");
        // activeManual first holds the chosen group flag and is later reused as the temporary for
        // swapping the two active states.
        boolean activeManual;
        int secTmp;
        if (chartMirrored) {
            // The cases depend on BorderAction's declaration order, since ordinal() is the
            // position in that enum; inserting or reordering constants there shifts which flag
            // each border uses. Ordinals outside 7 to 18 return without change.
            switch (border.ordinal()) {
                case 7:
                case 8:
                case 13:
                case 14:
                    activeManual = flagLineTop;
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                    activeManual = flagLineBottom;
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    activeManual = flagLineVertical;
                    break;
                default:
                    return;
            }
            if (activeManual) {
                // Example: A active with value 5, B inactive with value 9. After the exchange A is
                // inactive and B active, so the else branch copies A's 5 into B; the value moves
                // to the part that is now active and B's old 9 is overwritten.
                if (dataCellAddA.active != dataCellAddB.active) {
                    activeManual = dataCellAddA.active;
                    dataCellAddA.active = dataCellAddB.active;
                    dataCellAddB.active = activeManual;
                    if (dataCellAddA.active) {
                        dataCellAddA.value = dataCellAddB.value;
                    } else {
                        dataCellAddB.value = dataCellAddA.value;
                    }
                } else {
                    // Both active: values 5 and 9 become 9 and 5. Both inactive: neither state nor
                    // value changes.
                    if (dataCellAddA.active && dataCellAddB.active) {
                        secTmp = dataCellAddA.value;
                        dataCellAddA.value = dataCellAddB.value;
                        dataCellAddB.value = secTmp;
                    }
                }
            }
        }
    }
    
    /* ( Öffentliche Methoden ) */

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also rejects null; chartName is compared through StandardUtils.safeEquals and
        // every other field by primitive comparison.
        if (!((obj instanceof ChartCopyControl))) return false;
        ChartCopyControl other = (ChartCopyControl) obj;
        if (!StandardUtils.safeEquals(chartName, other.chartName)) return false;
        if (chartMirrored != other.chartMirrored) return false;
        if (flagTriangleBottom != other.flagTriangleBottom) return false;
        if (flagLine1 != other.flagLine1) return false;
        if (flagTrunk != other.flagTrunk) return false;
        if (flagLine3 != other.flagLine3) return false;
        if (flagLine4 != other.flagLine4) return false;
        if (flagYS21PC != other.flagYS21PC) return false;
        if (flagYS22C != other.flagYS22C) return false;
        if (flagYS22PC != other.flagYS22PC) return false;
        if (flagYS221PC != other.flagYS221PC) return false;
        if (flagLineTop != other.flagLineTop) return false;
        if (flagLineBottom != other.flagLineBottom) return false;
        if (flagLineVertical != other.flagLineVertical) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, with 31 as multiplier and 1231 or 1237
        // for true or false, the values Boolean.hashCode uses, so objects that are equal hash
        // equally.
        int result = chartName.hashCode();
        result = result * 31 + (chartMirrored ? 1231 : 1237);
        result = result * 31 + (flagTriangleBottom ? 1231 : 1237);
        result = result * 31 + (flagLine1 ? 1231 : 1237);
        result = result * 31 + (flagTrunk ? 1231 : 1237);
        result = result * 31 + (flagLine3 ? 1231 : 1237);
        result = result * 31 + (flagLine4 ? 1231 : 1237);
        result = result * 31 + (flagYS21PC ? 1231 : 1237);
        result = result * 31 + (flagYS22C ? 1231 : 1237);
        result = result * 31 + (flagYS22PC ? 1231 : 1237);
        result = result * 31 + (flagYS221PC ? 1231 : 1237);
        result = result * 31 + (flagLineTop ? 1231 : 1237);
        result = result * 31 + (flagLineBottom ? 1231 : 1237);
        result = result * 31 + (flagLineVertical ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, matching the constructor's parameter order.
        return ("ChartCopyControl(chartName=" + chartName + ", chartMirrored=" + chartMirrored + 
                ", flagTriangleBottom=" + flagTriangleBottom + ", flagLine1=" + flagLine1 + 
                ", flagTrunk=" + flagTrunk + ", flagLine3=" + flagLine3 + ", flagLine4=" + flagLine4 + 
                ", flagYS21PC=" + flagYS21PC + ", flagYS22C=" + flagYS22C + ", flagYS22PC=" + 
                flagYS22PC + ", flagYS221PC=" + flagYS221PC + ", flagLineTop=" + flagLineTop + 
                ", flagLineBottom=" + flagLineBottom + ", flagLineVertical=" + flagLineVertical + ")");
    }
}
