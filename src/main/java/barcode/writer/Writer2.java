package barcode.writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.EnumMap;

import com.google.zxing.common.BitMatrix;

/**
 * The base class for all objects that encode/generate barcodes.
 */
public interface Writer2
{
	
	/**
	 * Encode a barcode.
	 *
	 * @param contents The contents to encode in the barcode
	 * @param format The barcode format to generate
	 * @param width The preferred width
	 * @param height The preferred height
	 * @param hints Additional parameters to supply to the encoder
	 * @return {@link BitMatrix} representing encoded barcode image
	 * @throws WriterException if contents cannot be encoded
	 */
	BitMatrix encode(String contents,
			BarcodeFormat format,
			int width,
			int height,
			EnumMap hints) throws WriterException;
	
}
