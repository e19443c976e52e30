/*
 * A chart cell with a border style, a value, a weight, an enabled flag and eight border parts,
 * each with saved copies that saveState records and differsFrom compares against. apply is the
 * editing entry point. It snapshots the parts, changes style, value and weight by mode, and clears
 * or colours overlapping cells in the same row. It then updates parts from paired action and value
 * arrays and pushes a RevertCommand onto chart.history when the edit changed something. Neighbour
 * handling relies on each style's span, since one cell can cover several columns to its right.
 * addBorderLines swaps left and right styles for a mirrored copy and hands each left/right part
 * pair to ChartCopyControl.
 */
package app.chart;

import app.chart.copy.ChartCopyControl;
import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;
import app.widgets.ChangeMode;
import app.widgets.ChartUtils;
import app.util.StandardUtils;

public final class Cell extends GridItem {

    public CellBorderStyle type;
    /**
     * The saved fields are the baseline written by saveState; differsFrom reports a change
     * whenever a live field no longer matches its saved copy.
     */
    public CellBorderStyle savedType;
    public boolean hidden;
    public boolean selected;
    public Long chartId;
    /**
     * differsFrom expects this to be non-null exactly when the cell is not blank, and counts any
     * mismatch as a change.
     */
    public Long pendingState;
    /**
     * Indexed by BorderAction.asByte(). The no-argument constructor allocates it with null
     * entries, and the five-argument constructor fills all eight.
     */
    public final CellPart[] parts;
    public boolean enabled;
    public int column;
    public int row;
    public int weight;
    public int savedWeight;
    public boolean savedEnabled;

    /**
     * GridItem's constructor has already called reset() before this body runs, setting style,
     * value and weight to defaults. Those fields have no initialisers, so the values stay; parts
     * is only allocated here.
     */
    public Cell() {
        enabled = true;
        savedEnabled = true;
        parts = new CellPart[8];
    }

    public Cell(int x, int y) {
        this(x, y, CellBorderStyle.comEmpty, ChartUtils.defaultValue, ChartUtils.defaultWeight);
    }

    /**
     * Builds a complete cell: one CellPart per border action, then position, style, value and
     * weight. saveState runs last, so the given state becomes the baseline that differsFrom
     * compares with.
     */
    public Cell(int x, int y, CellBorderStyle typ, int val, int wei) {
        this();
        BorderAction act;
        CellPart item;
        // parts[i] holds the part made for BorderAction.fromByte(i); other code finds a part with
        // parts[kind.asByte()].
        for (byte i = 0; i <= 7; i++) {
            act = BorderAction.fromByte(i);
            // A new part has already been reset by GridItem's constructor, so it starts inactive
            // with the default value; copying that into its saved fields makes isChanged start out
            // false.
            item = new CellPart();
            item.kind = act;
            item.savedValue = item.value;
            item.savedActive = item.active;
            parts[i] = item;
        }
        column = x;
        row = y;
        setType(typ);
        value = val;
        weight = wei;
        saveState();
    }

    /**
     * Looks left along row y for cells whose width reaches into column x, and applies the colour
     * in Add mode to each one it finds. Returns true if any cell was found. For example, if
     * SPANS[3] is 4 and x is 5, it scans columns 2 to 4; a cell at column 3 with width 3 covers
     * columns 3 to 5 and is coloured. Math.max keeps the scan from going past column 0.
     */
    public static boolean addLeftNeighbours(Chart chart, int x, int y, int val, int wei) {
        boolean proceed = false;
        int count = CellBorderStyle.SPANS[3];
        Cell cell;
        CellBorderStyle tst;
        for (int i = Math.max(0, x - count + 1); i < x; i++) {
            // cells is indexed [row][column]; the scanned cell's own column x is excluded.
            cell = chart.cells[y][i];
            tst = cell.getType();
            // a cell further left whose span reaches into column x
            if (i + tst.getSpan() - 1 >= x) {
                // Each covering neighbour takes the colour through its own apply, which may push
                // its own history entry.
                cell.apply(chart, i, y, CellBorderStyle.toolColor, val, wei, ChangeMode.Add, null, null);
                proceed = true;
            }
        }
        return proceed;
    }

    /**
     * Clears, in Remove mode and with default value and weight, every cell to the left in row y
     * whose span reaches column x, passing the neighbour's own style. It uses the same window as
     * addLeftNeighbours: with SPANS[3] = 4 and x = 5, columns 2 to 4 are checked. A cell at column
     * 4 with span 2 covers columns 4 to 5 and is cleared; one at column 2 with span 2 ends at
     * column 3 and is kept.
     */
    public static void removeLeftNeighbours(Chart chart, int x, int y) {
        int count = CellBorderStyle.SPANS[3];
        Cell cell;
        CellBorderStyle tst;
        for (int i = Math.max(0, x - count + 1); i < x; i++) {
            cell = chart.cells[y][i];
            tst = cell.getType();
            if (i + tst.getSpan() - 1 >= x) {
                cell.apply(chart, i, y, tst, ChartUtils.defaultValue, ChartUtils.defaultWeight, ChangeMode.Remove, null, null);
            }
        }
    }

    /**
     * Clears every non-empty cell that selType's span covers to the right of column x, each with
     * its own style in Remove mode. The end is clamped to columnCount, so fewer cells are checked
     * at the right edge. For example, x = 3 with span 3 checks columns 4 and 5, and a span of 1
     * checks none.
     */
    public static void removeRightNeighbours(Chart chart, int x, int y, CellBorderStyle selType) {
        Cell cell;
        CellBorderStyle tst;
        for (int i = x + 1, count = Math.min(selType.getSpan() + x, chart.columnCount); i < count; i++) {
            cell = chart.cells[y][i];
            tst = cell.getType();
            if (tst != CellBorderStyle.comEmpty) {
                cell.apply(chart, i, y, tst, ChartUtils.defaultValue, ChartUtils.defaultWeight, ChangeMode.Remove, null, null);
            }
        }
    }

    @Override
    public final void reset() {
        value = ChartUtils.defaultValue;
        setType(CellBorderStyle.comEmpty);
        weight = ChartUtils.defaultWeight;
        // parts is still null when called from the GridItem constructor
        if (parts != null) {
            for (CellPart part : parts) {
                part.reset();
            }
        }
    }

    /**
     * A null style reads as comEmpty, so this never returns null.
     */
    public final CellBorderStyle getType() {
        return type != null ? type : CellBorderStyle.comEmpty;
    }

    /**
     * Any (x, y) other than the cell's own column and row counts as changed. Otherwise it checks
     * each part, then value, style, weight and enabled against their saved copies, and finally
     * whether pendingState agrees with blankness.
     */
    public final boolean differsFrom(int x, int y) {

        boolean changed;
        if (column != x || row != y) {
            changed = true;
        } else {
            changed = false;
            // changed is overwritten on every pass, so the break keeps the first true; the loop
            // yields true if any part changed.
            for (CellPart part : parts) {
                changed = part.isChanged();
                if (changed) {
                    break;
                }
            }
            if (!changed) {
                boolean modified = isBlank();
                // && binds tighter than ||, so a blank cell with a pendingState, or a non-blank
                // cell without one, counts as changed. For example, a comEmpty cell at default
                // weight with no pendingState is unchanged. Give it another style and call
                // saveState, and it still reports a change until pendingState is set.
                changed = savedValue != value || savedType != getType() || savedWeight != weight || savedEnabled != enabled || modified && pendingState != null || !modified && pendingState == null;
            }
        }
        return changed;
    }

    /**
     * True when the style is comEmpty, the weight is the default and every part is either of kind
     * None or inactive; the cell's value is not consulted. One active part of any other kind makes
     * the cell non-blank.
     */
    public final boolean isBlank() {
        boolean test = getType() == CellBorderStyle.comEmpty && weight == ChartUtils.defaultWeight;
        if (test) {
            for (CellPart part : parts) {
                test = part.kind == BorderAction.None || !part.active;
                if (!test) {
                    break;
                }
            }
        }
        return test;
    }

    /**
     * Prepares the cell for a copy: it settles the style, swapping it if the copy is mirrored,
     * then passes each left/right part pair to control.applyCopy.
     */
    public final void addBorderLines(ChartCopyControl control) {
        CellBorderStyle val = getType();
        StandardUtils.checkParameterNotNull(val, "itemType");
        CellBorderStyle nullableItemType = (CellBorderStyle) val;
        // when mirrored, swap each enabled right/left type pair
        if (control.chartMirrored) {
            // Pairs are tried in this order, each gated by its own control flag: bottom triangles,
            // comLine, cycTrunk, cycLine3, cycLine4, cyc21 PC, cyc22 C, cyc22 PC, cyc212 PC. The
            // first pair whose flag is set and that contains the style yields the other member.
            // For example, comLineR with flagLine1 set becomes comLineL; with flagLine1 clear it
            // matches no later pair and is kept.
            val = CellBorderStyle.cnlTriangleEmptyBottomLeft;
            CellBorderStyle other1 = CellBorderStyle.cnlTriangleEmptyBottomRight;
            boolean flag1 = control.flagTriangleBottom;
            if (!(nullableItemType == val && flag1)) {
                if (!(nullableItemType == other1 && flag1)) {
                    val = CellBorderStyle.comLineR;
                    other1 = CellBorderStyle.comLineL;
                    flag1 = control.flagLine1;
                    if (!(nullableItemType == val && flag1)) {
                        if (!(nullableItemType == other1 && flag1)) {
                            val = CellBorderStyle.cycTrunkR;
                            other1 = CellBorderStyle.cycTrunkL;
                            flag1 = control.flagTrunk;
                            if (!(nullableItemType == val && flag1)) {
                                if (!(nullableItemType == other1 && flag1)) {
                                    val = CellBorderStyle.cycLineR3;
                                    other1 = CellBorderStyle.cycLineL3;
                                    flag1 = control.flagLine3;
                                    if (!(nullableItemType == val && flag1)) {
                                        if (!(nullableItemType == other1 && flag1)) {
                                            val = CellBorderStyle.cycLineR4;
                                            other1 = CellBorderStyle.cycLineL4;
                                            flag1 = control.flagLine4;
                                            if (!(nullableItemType == val && flag1)) {
                                                if (!(nullableItemType == other1 && flag1)) {
                                                    val = CellBorderStyle.cyc21RPC;
                                                    other1 = CellBorderStyle.cyc21LPC;
                                                    flag1 = control.flagYS21PC;
                                                    if (!(nullableItemType == val && flag1)) {
                                                        if (!(nullableItemType == other1 && flag1)) {
                                                            val = CellBorderStyle.cyc22RC;
                                                            other1 = CellBorderStyle.cyc22LC;
                                                            flag1 = control.flagYS22C;
                                                            if (!(nullableItemType == val && flag1)) {
                                                                if (!(nullableItemType == other1 && flag1)) {
                                                                    val = CellBorderStyle.cyc22RPC;
                                                                    other1 = CellBorderStyle.cyc22LPC;
                                                                    flag1 = control.flagYS22PC;
                                                                    if (!(nullableItemType == val && flag1)) {
                                                                        if (!(nullableItemType == other1 && flag1)) {
                                                                            val = CellBorderStyle.cyc212RPC;
                                                                            other1 = CellBorderStyle.cyc212LPC;
                                                                            flag1 = control.flagYS221PC;
                                                                            if (!(nullableItemType == val && flag1) && !(nullableItemType == other1 && flag1)) {
                                                                                // No enabled pair contains the style, so it stays
                                                                                // unchanged.
                                                                                val = nullableItemType;
                                                                            } else {
                                                                                val = nullableItemType == val ? CellBorderStyle.cyc212LPC : CellBorderStyle.cyc212RPC;
                                                                            }
                                                                        } else {
                                                                            val = nullableItemType == val ? CellBorderStyle.cyc22LPC : CellBorderStyle.cyc22RPC;
                                                                        }
                                                                    } else {
                                                                        val = nullableItemType == val ? CellBorderStyle.cyc22LPC : CellBorderStyle.cyc22RPC;
                                                                    }
                                                                } else {
                                                                    val = nullableItemType == val ? CellBorderStyle.cyc22LC : CellBorderStyle.cyc22RC;
                                                                }
                                                            } else {
                                                                val = nullableItemType == val ? CellBorderStyle.cyc22LC : CellBorderStyle.cyc22RC;
                                                            }
                                                        } else {
                                                            val = nullableItemType == val ? CellBorderStyle.cyc21LPC : CellBorderStyle.cyc21RPC;
                                                        }
                                                    } else {
                                                        val = nullableItemType == val ? CellBorderStyle.cyc21LPC : CellBorderStyle.cyc21RPC;
                                                    }
                                                } else {
                                                    val = nullableItemType == val ? CellBorderStyle.cycLineL4 : CellBorderStyle.cycLineR4;
                                                }
                                            } else {
                                                val = nullableItemType == val ? CellBorderStyle.cycLineL4 : CellBorderStyle.cycLineR4;
                                            }
                                        } else {
                                            val = nullableItemType == val ? CellBorderStyle.cycLineL3 : CellBorderStyle.cycLineR3;
                                        }
                                    } else {
                                        val = nullableItemType == val ? CellBorderStyle.cycLineL3 : CellBorderStyle.cycLineR3;
                                    }
                                } else {
                                    val = nullableItemType == val ? CellBorderStyle.cycTrunkL : CellBorderStyle.cycTrunkR;
                                }
                            } else {
                                val = nullableItemType == val ? CellBorderStyle.cycTrunkL : CellBorderStyle.cycTrunkR;
                            }
                        } else {
                            val = nullableItemType == val ? CellBorderStyle.comLineL : CellBorderStyle.comLineR;
                        }
                    } else {
                        val = nullableItemType == val ? CellBorderStyle.comLineL : CellBorderStyle.comLineR;
                    }
                } else {
                    val = nullableItemType == other1 ? CellBorderStyle.cnlTriangleEmptyBottomLeft : CellBorderStyle.cnlTriangleEmptyBottomRight;
                }
            } else {
                val = nullableItemType == val ? CellBorderStyle.cnlTriangleEmptyBottomRight : CellBorderStyle.cnlTriangleEmptyBottomLeft;
            }
        } else {
            // Not mirrored: the style is kept as it is.
            val = nullableItemType;
        }
        CellBorderStyle newType = (val);
        // The style is written back before the parts are handed to control.
        setType(newType);

        // Each applyCopy call gets a left action plus the left part and its right counterpart,
        // both looked up by asByte(), for the top diagonal, bottom diagonal and side pairs in
        // turn.
        BorderAction lineAdd = BorderAction.TopLeftLineAdd;
        CellPart cellPart1 = this.parts[lineAdd.asByte()];
        CellPart cellPart2 = this.parts[BorderAction.TopRightLineAdd.asByte()];
        control.applyCopy(lineAdd, cellPart1, cellPart2);

        lineAdd = BorderAction.BottomLeftLineAdd;
        cellPart1 = this.parts[lineAdd.asByte()];
        cellPart2 = this.parts[BorderAction.BottomRightLineAdd.asByte()];
        control.applyCopy(lineAdd, cellPart1, cellPart2);

        lineAdd = BorderAction.LeftLineAdd;
        cellPart1 = this.parts[lineAdd.asByte()];
        cellPart2 = this.parts[BorderAction.RightLineAdd.asByte()];
        control.applyCopy(lineAdd, cellPart1, cellPart2);
    }

    /**
     * Records value, style, weight, enabled and each part's value and active flag as the baseline
     * for differsFrom and CellPart.isChanged. The style is read through getType, so a null style
     * is saved as comEmpty.
     */
    public final void saveState() {
        this.savedValue = this.value;
        this.savedType = this.getType();
        this.savedWeight = this.weight;
        this.savedEnabled = this.enabled;

        for (CellPart part : parts) {
            part.savedValue = part.value;
            part.savedActive = part.active;
        }
    }

    public final void setType(CellBorderStyle type) {
        CellBorderStyle newVal = type != null ? type : CellBorderStyle.comEmpty;
        this.type = newVal;
    }

    /**
     * Returns true only when the flag actually flips; passing the current value leaves the cell
     * unchanged and returns false.
     */
    public final boolean setEnabled(boolean enabled) {
        boolean oldVal = this.enabled;
        boolean changed = oldVal != enabled;
        if (changed) {
            this.enabled = enabled;
        }
        return changed;
    }

    /**
     * Steps: snapshot the parts unless reverting, then change style, value and weight according to
     * the mode's ordinal and compare them with the old values. Next, apply lineModes and
     * lineValues to the parts, and push a RevertCommand holding the snapshot when both commit and
     * changed are true. The result is commit || !changed, so a colour taken by a left neighbour
     * (changed false) still reports true.
     */
    public final boolean apply(Chart chart, int column, int row, CellBorderStyle lineType, int value, int weight, ChangeMode mode, BorderAction[] lineModes, int[] lineValues) {
        CellBorderStyle oldType = getType();
        int oldValue = this.value;
        int oldWeight = this.weight;
        BorderAction type;
        int i, t, v, len;
        CellPart part;
        BorderAction[] backupLineModes = null;
        int[] backupLineValues = null;
        boolean commit = false;
        boolean changed = false;
        if (mode != ChangeMode.Revert) {
            // The snapshot stores each part's getLineType(), which turns the active flag into an
            // add or remove action, together with its value. RevertCommand later passes these back
            // as lineModes and lineValues to the loop below.
            len = parts.length;
            backupLineModes = new BorderAction[len];
            backupLineValues = new int[len];
            for (i = 0; i < len; i++) {
                part = parts[i];
                backupLineModes[i] = part.getLineType();
                backupLineValues[i] = part.value;
            }
        }
        switch (mode.ordinal()) {
            // Ordinal 1 toggles: choosing the style the cell already has, or comEmpty, clears the
            // cell to defaults, and any other style is set. toolColor instead offers the colour to
            // covering left neighbours first and only colours this cell when none of them covers
            // it.
            case 1:
                if (this.type == lineType || lineType == CellBorderStyle.comEmpty) {
                    setType(CellBorderStyle.comEmpty);
                    this.value = ChartUtils.defaultValue;
                    this.weight = ChartUtils.defaultWeight;
                    changed = true;
                } else {
                    if (lineType == CellBorderStyle.toolColor) {
                        changed = !addLeftNeighbours(chart, column, row, value, weight);
                    } else {
                        setType(lineType);
                        changed = true;
                    }
                    if (changed) {
                        this.value = value;
                        this.weight = weight;
                    }
                }
                // Placing a real style clears the cells it now overlaps: those its span covers to
                // the right and those to the left whose span reaches this column. Colour changes
                // leave neighbours alone.
                if (lineType != CellBorderStyle.toolColor) {
                    removeRightNeighbours(chart, column, row, lineType);
                    removeLeftNeighbours(chart, column, row);
                }
                break;
            // Ordinals 2 and 4 set the style or colour as ordinal 1 does, but never toggle the
            // cell off.
            case 2:
            case 4:
                if (lineType == CellBorderStyle.toolColor) {
                    changed = !addLeftNeighbours(chart, column, row, value, weight);
                } else {
                    setType(lineType);
                    changed = true;
                }
                if (changed) {
                    this.value = value;
                    this.weight = weight;
                }
                if (lineType != CellBorderStyle.toolColor) {
                    removeRightNeighbours(chart, column, row, lineType);
                    removeLeftNeighbours(chart, column, row);
                }
                break;
            // With toolColor, ordinal 3 drops only value and weight to defaults. With the cell's
            // own style or comEmpty it clears the style as well, and any other style leaves the
            // cell unchanged; changed is true in every case.
            case 3:
                if (lineType == CellBorderStyle.toolColor) {
                    this.value = ChartUtils.defaultValue;
                    this.weight = ChartUtils.defaultWeight;
                } else if (this.type == lineType || lineType == CellBorderStyle.comEmpty) {
                    setType(CellBorderStyle.comEmpty);
                    this.value = ChartUtils.defaultValue;
                    this.weight = ChartUtils.defaultWeight;
                }
                changed = true;
                break;
            // Other ordinals leave style, value and weight untouched; only the part arrays below
            // can alter the cell.
            default:
                changed = true;
                break;
        }
        // commit reflects real differences in style, value or weight; the part updates below can
        // also set it.
        commit = oldType != this.type
                || oldValue != this.value
                || oldWeight != this.weight;
        // Parts are updated only when both arrays are given. If lineValues is shorter than
        // lineModes, the remaining parts keep their values; extra entries in lineValues are
        // ignored.
        if (lineModes != null && lineValues != null) {
            len = lineModes.length;
            int len2 = lineValues.length;
            boolean active;
            boolean colorize = false;
            int selValue = ChartUtils.defaultValue;
            for (i = 0; i < len; i++) {
                type = lineModes[i];
                switch (type) {
                    case ToolColorAdd:
                    case ToolColorRemove:
                        colorize = true;
                        // The last colour action in lineModes wins, and colour actions change no
                        // part's active flag.
                        selValue = lineValues[i];
                        break;
                    default:
                        // the adding actions switch the line on
                        int ordinal = type.ordinal();
                        active = ordinal == 0 || ordinal == 3 || ordinal == 5 || ordinal == 7 || ordinal == 9
                                || ordinal == 11 || ordinal == 13 || ordinal == 15 || ordinal == 17;
                        // asByte() must give 0 to 7, or the array access throws.
                        part = parts[type.asByte()];
                        if (part.active != active) {
                            part.active = active;
                            commit = true;
                        }
                        if (i < len2) {
                            v = lineValues[i];
                            t = part.value;
                            if (t != v) {
                                part.value = v;
                                commit = true;
                            }
                        }
                        break;
                }
            }
            // This overwrite sets commit when a part value changes.
            if (colorize) {
                len = parts.length;
                for (i = 0; i < len; i++) {
                    part = parts[i];
                    commit |= part.value != selValue;
                    part.value = selValue;
                }
            }
        }
        // Reverts never record history, so replaying a RevertCommand pushes no new entry. An edit
        // is recorded only when it altered something and was not taken over by a left neighbour.
        if (mode != ChangeMode.Revert) {
            if (commit && changed) {
                chart.history.pushCommand(new RevertCommand(column, row, oldType, oldValue, oldWeight, backupLineModes, backupLineValues));
            }
        }
        // Examples: ordinal 2 with a new style sets changed and commit, pushes a revert and
        // returns true. Reapplying identical values gives commit false and changed true, so it
        // returns false with nothing pushed.
        return commit || !changed;
    }
}
