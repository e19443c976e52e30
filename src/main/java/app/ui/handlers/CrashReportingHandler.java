/*
 * Uncaught-exception handler that logs the failure through LogUtils, then either hands it to the
 * wrapped default handler or ends the process with status 2.
 */
package app.ui.handlers;

import de.mitalio.conligata.App;

import app.widgets.LogUtils;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Instantiates a new Crash reporting handler.
     *
     * @param dH The default handler
     */
    public CrashReportingHandler(final Thread.UncaughtExceptionHandler dH) {
        super();
        defaultHandler = dH;
    }

    @Override
    public final void uncaughtException(final Thread t, final Throwable e) {
        final App app = App.instance;

        LogUtils.logError("App", "DefaultUncaughtExceptionHandler");

        // Exits when logException returns false or no default handler was given; the exception
        // reaches the default handler only if logging succeeded and one exists.
        if (!LogUtils.logException("App", e)
                || (null == defaultHandler)) {
            System.exit(2); // kill off the crashed app
        } else {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
