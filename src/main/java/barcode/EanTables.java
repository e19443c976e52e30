/*
 * Holds the shared EAN/UPC bar-width tables and the mod-10 check digit arithmetic used by the
 * barcode writer. Width patterns list alternating module runs; the G table is filled once in the
 * static initializer from the L table.
 */
package barcode;

import app.ads2.CommonUtilsKt;
import barcode.writer.BarcodeException;
import barcode.writer.FormatException;

public abstract class EanTables extends CommonUtilsKt {
    /**
     * Each row lists four run widths for one digit and adds up to seven modules.
     */
    public static final int[][] lPatterns = new int[][]{new int[]{3, 2, 1, 1}, new int[]{2, 2, 2, 1}, new int[]{2, 1, 2, 2}, new int[]{1, 4, 1, 1}, new int[]{1, 1, 3, 2}, new int[]{1, 2, 3, 1}, new int[]{1, 1, 1, 4}, new int[]{1, 3, 1, 2}, new int[]{1, 2, 1, 3}, new int[]{3, 1, 1, 2}};
    public static final int[] centerGuardPattern = new int[]{1, 1, 1, 1, 1};
    public static final int[][] gPatterns = new int[20][];
    public static final int[] guardPattern = new int[]{1, 1, 1};
    public static final int[] upceEndGuardPattern = new int[]{1, 1, 1, 1, 1, 1};

    static {
        int[] reversed;
        // Slots 0-9 reuse the L arrays themselves; slots 10-19 hold reversed copies, e.g. digit
        // 0's {3,2,1,1} becomes {1,1,2,3} at index 10.
        System.arraycopy(lPatterns, 0, gPatterns, 0, 10);
        // The G patterns are the L patterns read backwards.
        for (int i = 10; i < 20; i++) {
            int[] widths = lPatterns[i - 10];
            reversed = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversed[j] = widths[widths.length - j - 1];
            }
            gPatterns[i] = reversed;
        }
    }

    public static boolean isValidChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        // A non-digit final character gives -1 from Character.digit, which never matches a
        // checksum, so such input returns false.
        return EanTables.computeChecksum(s.subSequence(0, length - 1)) == Character.digit(s.charAt(length - 1), 10);
    }

    public static int computeChecksum(CharSequence s) throws FormatException {
        int len = s.length();
        int sum = 0;
        // Digits at the last, third-from-last and every other position from the right weigh 3, the
        // rest 1, e.g. 123456789012 gives 22*3+26=92 and check digit (1000-92)%10=8.
        for (int i = len - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                FormatException instance = FormatException.INSTANCE;
                throw BarcodeException.isTestRun ? new FormatException() : FormatException.INSTANCE;
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = len - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                FormatException instance = FormatException.INSTANCE;
                throw BarcodeException.isTestRun ? new FormatException() : FormatException.INSTANCE;
            }
            sum += digit;
        }
        // Empty input skips both loops and yields 0.
        return (1000 - sum) % 10;
    }
}
