package barcode.writer;

/**
 * Thrown when a value does not fit its barcode format, e.g. a character that is not a digit in
 * an EAN or UPC code.
 */
public final class FormatException extends BarcodeException
{
	
	public static final FormatException INSTANCE = new FormatException();
	
	static
	{
		// The one shared instance is thrown everywhere, so it carries an empty trace.
		INSTANCE.setStackTrace(NO_TRACE);
	}
	
}
