package eci;

/**
 * Stand-in for the barcode library's ECI-aware input (not served in the bundled version): only the
 * members the app's sources call. Each value is a character (0..255), an ECI marker stored as
 * 256 plus the ECI value, or FNC1_MARKER.
 */
public class EciTextInput {
    public static final int FNC1_MARKER = 1000;

    public final int[] values;
    /** The character that stands for FNC1 in the message, or -1 when there is none. */
    public final int fnc1;

    public EciTextInput(int[] values, int fnc1) {
        this.values = values;
        this.fnc1 = fnc1;
    }

    public boolean isEci(int index) {
        int value = values[index];
        return value > 255 && value != FNC1_MARKER;
    }

    public boolean isFnc1(int index) {
        return values[index] == FNC1_MARKER;
    }

    public int eciValue(int index) {
        if (!isEci(index)) {
            throw new IllegalArgumentException("value at " + index + " is not an ECI");
        }
        return values[index] - 256;
    }

    public char charAt(int index) {
        if (isEci(index)) {
            throw new IllegalArgumentException("value at " + index + " is an ECI, not a character");
        }
        return isFnc1(index) ? (char) fnc1 : (char) values[index];
    }

    public int length() {
        return values.length;
    }
}
