/*
 * Names border edits as add/remove pairs for eight line positions and a tool color, and converts
 * them to and from a one-byte code.
 */
package app.widgets;

public enum BorderAction {
    ToolColorAdd, ToolColorRemove,
    None, TopLineAdd, TopLineRemove, BottomLineAdd, BottomLineRemove,
    TopLeftLineAdd, TopLeftLineRemove, BottomRightLineAdd, BottomRightLineRemove,
    BottomLeftLineAdd, BottomLeftLineRemove,
    TopRightLineAdd, TopRightLineRemove, LeftLineAdd, LeftLineRemove,
    RightLineAdd, RightLineRemove;

    /**
     * Decodes only to Add variants: -1 gives ToolColorAdd, 0 to 7 give the line Adds, and any
     * other byte gives null.
     */
    public static final BorderAction fromByte(final byte b) {
        switch (b) {
            case -1:
                return ToolColorAdd;
            case 0:
                return TopLineAdd;
            case 1:
                return BottomLineAdd;
            case 2:
                return TopLeftLineAdd;
            case 3:
                return BottomRightLineAdd;
            case 4:
                return BottomLeftLineAdd;
            case 5:
                return TopRightLineAdd;
            case 6:
                return LeftLineAdd;
            case 7:
                return RightLineAdd;
            default:
                return null;
        }
    }

    /**
     * Add and Remove share one code, so a round trip through fromByte loses the direction:
     * BottomRightLineRemove gives 3, which decodes to BottomRightLineAdd. None has no code and
     * returns null.
     */
    public final Byte asByte() {
        switch (this) {
            case None:
                return null;
            case TopLineAdd:
            case TopLineRemove:
                return 0;
            case BottomLineAdd:
            case BottomLineRemove:
                return 1;
            case TopLeftLineAdd:
            case TopLeftLineRemove:
                return 2;
            case BottomRightLineAdd:
            case BottomRightLineRemove:
                return 3;
            case BottomLeftLineAdd:
            case BottomLeftLineRemove:
                return 4;
            case TopRightLineAdd:
            case TopRightLineRemove:
                return 5;
            case LeftLineAdd:
            case LeftLineRemove:
                return 6;
            case RightLineAdd:
            case RightLineRemove:
                return 7;
            case ToolColorAdd:
            case ToolColorRemove:
                return -1;
            default:
                return null;
        }

    }


}
