/*
 * Database table base whose describeArgs reports bound query arguments as errors and requires
 * subclasses to supply a column prefix.
 */
package app.catalog.tables;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import app.widgets.LogUtils;

public abstract class LoggedQueryTable extends DatabaseTable {
    /**
     * Joins the arguments with "; ", or reports [NULL]! for a null array. The text is written to
     * Logcat as an error and to LogUtils.logError, then returned. LogUtils logging is suppressed
     * during that call while LogUtils.lock is held, and the finally block resumes it even if
     * logError throws.
     */
    @Override
    public final String describeArgs(BindArg... args) {
        String str = "Params: " + ((args == null) ? "[NULL]!" : TextUtils.join("; ", args));
        Log.e(logTag, str);
        synchronized (LogUtils.lock) {
            LogUtils.suppressLogging();
            try {
                LogUtils.logError(logTag, str);
            }
            finally {
                LogUtils.resumeLogging();
            }
        }
        return str;
    }

    public abstract String getPrefix();

    public LoggedQueryTable(Context context) {
        super(context);
    }
}
