package barcode;

import com.google.zxing.oned.UPCEReader;

/**
 * The UPC-E side of the EAN/UPC writer: the parity tables and the expansion of a UPC-E code to
 * its UPC-A form.
 */
public final class UpcEConverter {

    /**
     * For the first digit of an EAN-13 code, which of the six left digits use G patterns (bit 5
     * is the first of them, bit 0 the sixth).
     */
    public static final int[] firstDigitParities = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    /**
     * For number system 0 or 1 and the check digit of a UPC-E code, which of its six digits use G
     * patterns (bit 5 is the first of them, bit 0 the sixth).
     */
    public static final int[][] checkDigitParities = {
            {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
            {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}
    };

    private UpcEConverter() {
    }

    /**
     * Expands a UPC-E code of number system, six digits and optional check digit to the UPC-A
     * code it stands for (eleven digits, or twelve with the check digit).
     */
    public static String expandUpcE(String upce) {
        return UPCEReader.convertUPCEtoUPCA(upce);
    }

    /**
     * The full twelve-digit UPC-A code of a UPC-E code given with six digits (number system 0),
     * with its number system, or with number system and check digit. A missing check digit is
     * computed: weights 3, 1, 3, ... from the rightmost digit.
     */
    public static String toUpcA(String upce) {
        String code = upce.length() == 6 ? "0" + upce : upce;
        String upca = expandUpcE(code);
        if (code.length() == 7) {
            int sum = 0;
            for (int index = upca.length() - 1, weight = 3; index >= 0; index--, weight = 4 - weight) {
                sum += weight * Character.digit(upca.charAt(index), 10);
            }
            upca = upca + (10 - sum % 10) % 10;
        }
        return upca;
    }
}
