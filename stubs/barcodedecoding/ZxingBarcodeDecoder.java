// Part of the barcode detection stand-ins (play-services-vision's BarcodeDetector and ML Kit's
// BarcodeScanner, neither served): the decoding both hand on to the served zxing core. The image's
// grey bytes, turned upright, become a PlanarYUVLuminanceSource, HybridBinarizer makes it black and
// white, and MultiFormatReader (through GenericMultipleBarcodeReader, for every code in the image)
// reads it. Each zxing Result becomes a Decoded: its format as the format bit that both APIs use,
// its text, and its result points (for a one-dimensional code, the rows its bars cover) as corners.
package barcodedecoding;

import android.graphics.Point;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ZxingBarcodeDecoder {
    /** The zxing formats in the order of the format bits: bit 0 CODE_128 up to bit 12 AZTEC. */
    private static final com.google.zxing.BarcodeFormat[] FORMATS = {
            com.google.zxing.BarcodeFormat.CODE_128,
            com.google.zxing.BarcodeFormat.CODE_39,
            com.google.zxing.BarcodeFormat.CODE_93,
            com.google.zxing.BarcodeFormat.CODABAR,
            com.google.zxing.BarcodeFormat.DATA_MATRIX,
            com.google.zxing.BarcodeFormat.EAN_13,
            com.google.zxing.BarcodeFormat.EAN_8,
            com.google.zxing.BarcodeFormat.ITF,
            com.google.zxing.BarcodeFormat.QR_CODE,
            com.google.zxing.BarcodeFormat.UPC_A,
            com.google.zxing.BarcodeFormat.UPC_E,
            com.google.zxing.BarcodeFormat.PDF_417,
            com.google.zxing.BarcodeFormat.AZTEC,
    };

    /** One code found in an image. */
    public static final class Decoded {
        public final int format;
        public final String text;
        public final Point[] corners;

        Decoded(int format, String text, Point[] corners) {
            this.format = format;
            this.text = text;
            this.corners = corners;
        }
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public ZxingBarcodeDecoder(int barcodeFormats) {
        // 0 means every format.
        List<com.google.zxing.BarcodeFormat> possibleFormats = new ArrayList<>();
        for (int bit = 0; bit < FORMATS.length; bit++) {
            if (barcodeFormats == 0 || (barcodeFormats & (1 << bit)) != 0) {
                possibleFormats.add(FORMATS[bit]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /** Decodes a grey image after turning it upright: a quarter turn clockwise per step. */
    public List<Decoded> decode(byte[] luminance, int width, int height, int quarterTurns) {
        for (int turn = 0; turn < (quarterTurns & 3); turn++) {
            byte[] turned = new byte[luminance.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = luminance[y * width + x];
                }
            }
            luminance = turned;
            int oldWidth = width;
            width = height;
            height = oldWidth;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result[] results;
        BitMatrix blackMatrix;
        try {
            results = new GenericMultipleBarcodeReader(reader).decodeMultiple(binaryBitmap, hints);
            blackMatrix = binaryBitmap.getBlackMatrix();
        } catch (NotFoundException notFound) {
            results = new Result[0];
            blackMatrix = null;
        }
        List<Decoded> decoded = new ArrayList<>(results.length);
        for (Result result : results) {
            decoded.add(new Decoded(1 << indexOf(result.getBarcodeFormat()), result.getText(), cornersOf(result, blackMatrix)));
        }
        return decoded;
    }

    /**
     * The corner points of a result. A one-dimensional code gives only the two ends of the row it
     * was read on; its bars reach as far up and down as the rows keep the same black and white
     * pattern between the two ends (nine tenths alike), so those rows give its four corners.
     */
    private static Point[] cornersOf(Result result, BitMatrix blackMatrix) {
        ResultPoint[] resultPoints = result.getResultPoints();
        if (resultPoints == null) {
            return new Point[0];
        }
        if (resultPoints.length != 2) {
            Point[] corners = new Point[resultPoints.length];
            for (int index = 0; index < corners.length; index++) {
                corners[index] = new Point((int) resultPoints[index].getX(), (int) resultPoints[index].getY());
            }
            return corners;
        }
        int left = Math.max(0, (int) Math.min(resultPoints[0].getX(), resultPoints[1].getX()));
        int right = Math.min(blackMatrix.getWidth() - 1, (int) Math.max(resultPoints[0].getX(), resultPoints[1].getX()));
        int row = Math.min(blackMatrix.getHeight() - 1, Math.max(0, (int) resultPoints[0].getY()));
        int top = row;
        while (top > 0 && rowsAlike(blackMatrix, row, top - 1, left, right)) {
            top--;
        }
        int bottom = row;
        while (bottom < blackMatrix.getHeight() - 1 && rowsAlike(blackMatrix, row, bottom + 1, left, right)) {
            bottom++;
        }
        return new Point[] {new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }

    private static boolean rowsAlike(BitMatrix blackMatrix, int row, int otherRow, int left, int right) {
        int alike = 0;
        for (int x = left; x <= right; x++) {
            if (blackMatrix.get(x, row) == blackMatrix.get(x, otherRow)) {
                alike++;
            }
        }
        return alike * 10 >= (right - left + 1) * 9;
    }

    private static int indexOf(com.google.zxing.BarcodeFormat format) {
        for (int bit = 0; bit < FORMATS.length; bit++) {
            if (FORMATS[bit] == format) {
                return bit;
            }
        }
        throw new IllegalArgumentException("Format not asked for: " + format);
    }
}
