package encoding;

import java.util.ArrayList;
import java.util.List;

import enums.Ordinals;

/**
 * Stand-in for the barcode library's Data Matrix encoding step (not served in the bundled
 * version): only the members the app's sources call. A step encodes length characters from
 * fromPosition in one mode, coded as in {@link Ordinals}: 1 ASCII, 2 C40, 3 TEXT, 4 X12,
 * 5 EDIFACT, 6 BASE256; previous is the step before it.
 */
public final class EncodingStep {
    private static final int[] SQUARE_CAPACITIES = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144,
            174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};

    public final EncodingInput input;
    public final int mode;
    public final int fromPosition;
    public final int length;
    public final EncodingStep previous;

    public EncodingStep(EncodingInput input, int mode, int fromPosition, int length, EncodingStep previous) {
        this.input = input;
        this.mode = mode;
        this.fromPosition = fromPosition;
        this.length = length;
        this.previous = previous;
    }

    /** The mode the symbol is in after this step: an EDIFACT run under four characters ends in ASCII. */
    public int endMode() {
        if (mode == 5 && length < 4) {
            return 1;
        }
        return mode;
    }

    /** The mode the symbol is in before this step; a symbol starts in ASCII. */
    public int previousMode() {
        return previous == null ? 1 : previous.endMode();
    }

    /** The smallest square symbol capacity that holds the given number of codewords. */
    public int minSymbolSize(int minimum) {
        for (int capacity : SQUARE_CAPACITIES) {
            if (capacity >= minimum) {
                return capacity;
            }
        }
        throw new IllegalArgumentException("Message too long for a Data Matrix symbol: " + minimum + " codewords");
    }

    /** The C40 (c40 true) or TEXT codewords of this step's characters, three values in two bytes. */
    public byte[] c40OrTextBytes(int fnc1, boolean c40) {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(fromPosition + i);
            if (c == fnc1) {
                // FNC1 is shift 2, value 27.
                values.add(1);
                values.add(27);
                continue;
            }
            if (EncodingRules.isExtendedAscii(c, fnc1)) {
                // Upper shift (shift 2, value 30), then the character less 128.
                values.add(1);
                values.add(30);
                c = (char) (c - 128);
            }
            addC40Value(values, c, c40);
        }
        // A trailing partial triple is padded with shift 1 values.
        while (values.size() % 3 != 0) {
            values.add(0);
        }
        byte[] bytes = new byte[values.size() / 3 * 2];
        for (int i = 0, j = 0; i < values.size(); i += 3, j += 2) {
            packTriplet(bytes, j, values.get(i), values.get(i + 1), values.get(i + 2));
        }
        return bytes;
    }

    private static void addC40Value(List<Integer> values, char c, boolean c40) {
        char upper = c40 ? 'A' : 'a';
        char lower = c40 ? 'a' : 'A';
        if (c == ' ') {
            values.add(3);
        } else if (c >= '0' && c <= '9') {
            values.add(c - '0' + 4);
        } else if (c >= upper && c <= upper + 25) {
            values.add(c - upper + 14);
        } else if (c < ' ') {
            // Shift 1 set: the control characters.
            values.add(0);
            values.add((int) c);
        } else if (c <= '/') {
            values.add(1);
            values.add(c - 33);
        } else if (c <= '@') {
            values.add(1);
            values.add(c - 43);
        } else if (c <= '_' && !(c >= lower && c <= lower + 25)) {
            values.add(1);
            values.add(c - 69);
        } else if (c >= lower && c <= lower + 25) {
            // Shift 3 set: the letters of the other case.
            values.add(2);
            values.add(c - lower + 1);
        } else {
            values.add(2);
            values.add(c - 96);
        }
    }

    public static byte[] singleByte(int value) {
        return new byte[]{(byte) value};
    }

    public static byte[] twoBytes(int first, int second) {
        return new byte[]{(byte) first, (byte) second};
    }

    /** Packs three values below 40 into data[index] and data[index + 1] as 1600a + 40b + c + 1. */
    public static void packTriplet(byte[] data, int index, int a, int b, int c) {
        int value = 1600 * a + 40 * b + c + 1;
        data[index] = (byte) (value / 256);
        data[index + 1] = (byte) (value % 256);
    }

    /** The X12 value of a character: CR 0, '*' 1, '>' 2, space 3, digits 4..13, letters 14..39. */
    public static int tripletValue(char c) {
        switch (c) {
            case '\r':
                return 0;
            case '*':
                return 1;
            case '>':
                return 2;
            case ' ':
                return 3;
            default:
                if (c >= '0' && c <= '9') {
                    return c - '0' + 4;
                }
                if (c >= 'A' && c <= 'Z') {
                    return c - 'A' + 14;
                }
                throw new IllegalArgumentException("Character not valid in X12: " + c);
        }
    }
}
