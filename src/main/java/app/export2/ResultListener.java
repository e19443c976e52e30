package app.export2;

import android.os.Bundle;

public interface ResultListener {
	/**
	 * Math.round(10) evaluates to 10; interface fields are implicitly public static final.
	 */
	int		BASE_PADDING = Math.round(10);
	void	deliverResult(int requestCode, boolean successful, Bundle result);
}
