// Stand-in for the QR encoder's capacity check of the barcode library (zxing; private in the served
// version): only the members the app's sources call.
package segment;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

/**
 * Whether a bit count fits the data capacity of a QR version at an error correction level.
 */
public final class CapacityCheck {
    private CapacityCheck() {
    }

    /**
     * The data capacity is the version's codewords less the error correction codewords of the
     * level; the bits are rounded up to whole bytes.
     */
    public static boolean willFit(final int numInputBits, final Version version, final ErrorCorrectionLevel ecLevel) {
        final int numBytes = version.getTotalCodewords();
        final Version.ECBlocks ecBlocks = version.getECBlocksForLevel(ecLevel);
        final int numEcBytes = ecBlocks.getTotalECCodewords();
        final int numDataBytes = numBytes - numEcBytes;
        final int totalInputBytes = (numInputBits + 7) / 8;
        return numDataBytes >= totalInputBytes;
    }
}
