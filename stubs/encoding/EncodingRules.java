package encoding;

/**
 * Stand-in for the barcode library's Data Matrix character rules (not served in the bundled
 * version): only the members the app's sources call.
 */
public final class EncodingRules {

    private EncodingRules() {
    }

    /** A character from 128 to 255 that is not the FNC1 character. */
    public static boolean isExtendedAscii(char c, int fnc1) {
        return c != fnc1 && c >= 128 && c <= 255;
    }
}
