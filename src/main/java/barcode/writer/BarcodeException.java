package barcode.writer;

/**
 * The superclass for all barcode exceptions
 */
@SuppressWarnings("serial")
public abstract class BarcodeException extends Exception
{
	
	public static final boolean isTestRun = (System.getProperty("surefire.test.class.path") != null);
	
	public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];
	
	// Prevent stack traces from being taken
	@Override
	public final synchronized Throwable fillInStackTrace()
	{
		// Skips stack capture so creating these is cheap; callers chaining this get null.
		return null;
	}
	
}
