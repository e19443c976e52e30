/*
 * Turns a digit string into the module array of an EAN-13, EAN-8 or UPC-E barcode, chosen by the
 * variant given at construction. Each branch first completes or checks the check digit, then
 * writes guards and per-digit patterns from EanTables into a fixed-size boolean array where true
 * is a bar. Parity masks from UpcEConverter pick between L and G patterns so that digits not
 * drawn, such as EAN-13's leading digit or UPC-E's number system and check digit, are still
 * encoded.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.OneDimensionalCodeWriter;
import barcode.writer.FormatException;

import java.util.Collections;
import java.util.Set;

public final class EanUpcWriter extends EanWriterBase {
    /**
     * 0 selects EAN-13, 1 selects EAN-8, and any other value UPC-E, both for encoding and for the
     * reported formats.
     */
    public final int variant;

    public EanUpcWriter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Set getSupportedWriteFormats() {
        switch (this.variant) {
            case 0:
                return Collections.singleton(BarcodeFormat.EAN_13);
            case 1:
                return Collections.singleton(BarcodeFormat.EAN_8);
            default:
                return Collections.singleton(BarcodeFormat.UPC_E);
        }
    }

    @Override
    public final boolean[] encode(String contents) {
        int length;
        int parities;
        switch (this.variant) {
            case 0:
                length = contents.length();
                switch (length) {
                    // Twelve digits get their check digit computed and appended; a non-digit makes
                    // computeChecksum fail, rethrown as IllegalArgumentException.
                    case 12:
                        try {
                            contents = contents + EanTables.computeChecksum(contents);
                            break;
                        } catch (FormatException e) {
                            throw new IllegalArgumentException(e);
                        }
                    // Thirteen digits must already end in a correct check digit; the mismatch
                    // exception is not a FormatException, so it passes the catch unchanged.
                    case 13:
                        try {
                            if (!EanTables.isValidChecksum(contents)) {
                                throw new IllegalArgumentException("Contents do not pass checksum");
                            }
                        } catch (FormatException e2) {
                            throw new IllegalArgumentException("Illegal contents");
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Requested contents should be 12 or 13 digits long, but got " + length);
                }
                // Rejects any non-digit content with IllegalArgumentException before digits are
                // used as table indexes.
                OneDimensionalCodeWriter.checkNumeric(contents);
                // The leading digit is never drawn; it only selects which of the next six digits
                // use G patterns.
                parities = UpcEConverter.firstDigitParities[Character.digit(contents.charAt(0), 10)];
                // 95 modules: 3 start guard, 6 digits of 7, 5 center guard, 6 digits of 7, 3 end
                // guard.
                boolean[] result = new boolean[95];
                // appendPattern returns how many modules it wrote, which advances pos past each
                // piece.
                int pos = 0 + OneDimensionalCodeWriter.appendPattern(result, 0, EanTables.guardPattern, true);
                for (int i = 1; i <= 6; i++) {
                    int digit = Character.digit(contents.charAt(i), 10);
                    // Bit 6-i of the mask flags position i, so for i=1 bit 5 is read; a set bit
                    // shifts the digit into the G half of gPatterns.
                    if (((parities >> (6 - i)) & 1) == 1) {
                        digit += 10;
                    }
                    pos += OneDimensionalCodeWriter.appendPattern(result, pos, EanTables.gPatterns[digit], false);
                }
                pos += OneDimensionalCodeWriter.appendPattern(result, pos, EanTables.centerGuardPattern, false);
                // Right-half digits reuse the L widths but start with a bar, giving the
                // color-inverted form.
                for (int i = 7; i <= 12; i++) {
                    pos += OneDimensionalCodeWriter.appendPattern(result, pos, EanTables.lPatterns[Character.digit(contents.charAt(i), 10)], true);
                }
                OneDimensionalCodeWriter.appendPattern(result, pos, EanTables.guardPattern, true);
                return result;
            case 1:
                length = contents.length();
                switch (length) {
                    case 7:
                        try {
                            contents = contents + EanTables.computeChecksum(contents);
                            break;
                        } catch (FormatException e) {
                            throw new IllegalArgumentException(e);
                        }
                    case 8:
                        try {
                            if (!EanTables.isValidChecksum(contents)) {
                                throw new IllegalArgumentException("Contents do not pass checksum");
                            }
                        } catch (FormatException e2) {
                            throw new IllegalArgumentException("Illegal contents");
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Requested contents should be 7 or 8 digits long, but got " + length);
                }
                OneDimensionalCodeWriter.checkNumeric(contents);
                // 67 modules: 3 guard, 4 digits of 7, 5 center guard, 4 digits of 7, 3 guard; all
                // eight digits are drawn, so no parity mask is needed.
                boolean[] result2 = new boolean[67];
                int pos2 = 0 + OneDimensionalCodeWriter.appendPattern(result2, 0, EanTables.guardPattern, true);
                for (int i = 0; i <= 3; i++) {
                    pos2 += OneDimensionalCodeWriter.appendPattern(result2, pos2, EanTables.lPatterns[Character.digit(contents.charAt(i), 10)], false);
                }
                pos2 += OneDimensionalCodeWriter.appendPattern(result2, pos2, EanTables.centerGuardPattern, false);
                for (int i = 4; i <= 7; i++) {
                    pos2 += OneDimensionalCodeWriter.appendPattern(result2, pos2, EanTables.lPatterns[Character.digit(contents.charAt(i), 10)], true);
                }
                OneDimensionalCodeWriter.appendPattern(result2, pos2, EanTables.guardPattern, true);
                return result2;
            default:
                length = contents.length();
                switch (length) {
                    case 7:
                        try {
                            // The check digit is computed over the string expanded by
                            // UpcEConverter.expandUpcE, not over the seven digits themselves.
                            contents = contents + EanTables.computeChecksum(UpcEConverter.expandUpcE(contents));
                            break;
                        } catch (FormatException e) {
                            throw new IllegalArgumentException(e);
                        }
                    case 8:
                        try {
                            if (!EanTables.isValidChecksum(UpcEConverter.expandUpcE(contents))) {
                                throw new IllegalArgumentException("Contents do not pass checksum");
                            }
                        } catch (FormatException e2) {
                            throw new IllegalArgumentException("Illegal contents");
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Requested contents should be 7 or 8 digits long, but got " + length);
                }
                OneDimensionalCodeWriter.checkNumeric(contents);
                int numSystemDigit = Character.digit(contents.charAt(0), 10);
                // Number systems other than 0 and 1 are rejected before that digit indexes
                // checkDigitParities.
                if (numSystemDigit != 0) {
                    if (numSystemDigit != 1) {
                        throw new IllegalArgumentException("Number system must be 0 or 1");
                    }
                }
                int checkDigit = Character.digit(contents.charAt(7), 10);
                // Neither the number system nor the check digit is drawn; together they pick the
                // parity mask for the six middle digits.
                parities = UpcEConverter.checkDigitParities[numSystemDigit][checkDigit];
                // 51 modules: 3 start guard, 6 digits of 7, and a 6-module end guard, with no
                // center guard or right half.
                boolean[] result3 = new boolean[51];
                int pos3 = 0 + OneDimensionalCodeWriter.appendPattern(result3, 0, EanTables.guardPattern, true);
                for (int i = 1; i <= 6; i++) {
                    int digit = Character.digit(contents.charAt(i), 10);
                    if (((parities >> (6 - i)) & 1) == 1) {
                        digit += 10;
                    }
                    pos3 += OneDimensionalCodeWriter.appendPattern(result3, pos3, EanTables.gPatterns[digit], false);
                }
                OneDimensionalCodeWriter.appendPattern(result3, pos3, EanTables.upceEndGuardPattern, false);
                return result3;
        }
    }
}
