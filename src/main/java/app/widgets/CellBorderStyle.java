package app.widgets;

/**
 * The symbols a chart cell can show: the empty cell, the plain colour tile and the knitting
 * symbols of the chart editor's symbol table. Each has the byte code it is stored under and the
 * number of columns it spans; a wide symbol sits in its leftmost cell.
 */
public enum CellBorderStyle {
    comEmpty(0, 1),
    toolColor(1, 1),
    cnlPlusBig(2, 1),
    comLineH(3, 1),
    cnlTriangleEmptyBottomRight(4, 1),
    cnlTriangleEmptyBottomLeft(5, 1),
    cnlU(6, 1),
    comLineR(7, 1),
    comLineL(8, 1),
    cycV(9, 1),
    cycVStrike(10, 1),
    cycLineR3(11, 1),
    cycLineL3(12, 1),
    comArrowDown(13, 1),
    cycArrowUp(14, 1),
    cycCircleBig(15, 1),
    cycTrunkR(16, 1),
    cycTrunkL(17, 1),
    cycDiskSmall(18, 1),
    cycM(19, 1),
    cycOmega1(20, 1),
    cycV4a(21, 1),
    cycV5a(22, 1),
    cycLineR4(23, 1),
    cycLineL4(24, 1),
    cycV4b(25, 1),
    cycV5b(26, 1),
    cycOmega2(27, 1),
    cycArch(28, 1),
    cyc21RPC(29, 3),
    cyc21LPC(30, 3),
    cyc22RC(31, 4),
    cyc22LC(32, 4),
    cyc22RPC(33, 4),
    cyc22LPC(34, 4),
    cyc212RPC(35, 5),
    cyc212LPC(36, 5);

    /** The spans that occur, ascending: SPANS[0] is the narrowest, SPANS[3] the widest. */
    public static final int[] SPANS = {1, 3, 4, 5};

    public final byte code;
    public final int span;

    CellBorderStyle(final int code, final int span) {
        this.code = (byte) code;
        this.span = span;
    }

    /** Number of columns the symbol covers. */
    public final int getSpan() {
        return span;
    }

    /** The symbol stored under the code; unknown codes give the empty cell. */
    public static CellBorderStyle fromCode(final byte code) {
        for (CellBorderStyle style : values()) {
            if (style.code == code) {
                return style;
            }
        }
        return comEmpty;
    }

    /** The code the symbol is stored under. */
    public static byte toCode(final CellBorderStyle style) {
        return style.code;
    }
}
