/*
 * Shared singleton exception whose stack trace is set empty when the class loads.
 */
package barcode.writer;

public final class NotFoundException extends BarcodeException
{
	
	public static final NotFoundException INSTANCE = new NotFoundException();
	
	static
	{
		INSTANCE.setStackTrace(NO_TRACE);
	}
	
}
