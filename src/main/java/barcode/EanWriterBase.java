/*
 * Base for the EAN/UPC writers that sets their default side margin and adapts the EnumMap-typed
 * encode of Writer2 to ZXing's Map-based encode.
 */
package barcode;

import barcode.writer.Writer2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.OneDimensionalCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public abstract class EanWriterBase extends OneDimensionalCodeWriter implements Writer2 {
    @Override
    public final int getDefaultMargin() {
        return 9;
    }

    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints) throws WriterException {
        // The cast selects the inherited Map overload; without it this call would resolve back to
        // this method and recurse.
        return encode(contents, format, width, height, (Map<EncodeHintType, ?>) hints);
    }
}
