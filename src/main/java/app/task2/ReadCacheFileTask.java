/*
 * Loads one Java-serialized Chart from a file in the app's private file storage and hands it to a
 * ChartToolsFragment. doInBackground runs under App.lifecycleLock, returns the chart or null, and
 * may delete the file afterwards. onPostExecute then updates the fragment. When the file was
 * missing, onPostExecute also stores the adjusted delete flag in the default shared preferences.
 */
package app.task2;

import android.content.Context;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import app.chart.Chart;
import app.chart.editor.ChartToolsFragment;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import androidx.preference.PreferenceManager;

public final class ReadCacheFileTask extends BaseTask {
    public final ChartToolsFragment resultHandler;
    /**
     * Cleared by doInBackground when the file is missing, and that value is the one onPostExecute
     * saves.
     */
    public boolean deleteAfterRead;
    public boolean fileNotFound;

    public ReadCacheFileTask(BaseActivity activity, ChartToolsFragment fragment, boolean deleteAfterRead) {
        super(activity);
        this.fileNotFound = false;
        this.resultHandler = fragment;
        this.deleteAfterRead = deleteAfterRead;
    }

    @Override
    public final Object doInBackground(final Object... params) {
        final String[] args = (String[]) params;
        final Chart chart;
        synchronized (App.lifecycleLock) {
            try {
                // Exactly one file name is required; any other count, or null, is logged and
                // yields null.
                if (args != null && args.length == 1) {
                    final Context ctx = this.getActivity();
                    final String cacheFileName = args[0];
                    final File cacheFile = ctx.getFileStreamPath(cacheFileName);
                    if (cacheFile.isFile()) {
                        try {
                            if (cacheFile.length() > 0L) {
                                // Opened by name through openFileInput with a 1 MiB buffer, and
                                // both streams are closed before the chart is returned.
                                try (final InputStream is = new BufferedInputStream(ctx.openFileInput(cacheFileName), 1048576);
                                     final ObjectInputStream ois = new ObjectInputStream(is)) {
                                    chart = (Chart) ois.readObject();
                                }
                                return chart;
                            }
                            LogUtils.logException(this.tag, new IOException(String.format("File size of \"%s\" is 0!", cacheFile.getAbsolutePath())));
                        } finally {
                            if (this.deleteAfterRead && !cacheFile.delete()) {
                                LogUtils.logException(this.tag, new IOException(String.format("Can't delete \"%s\"!", cacheFile.getAbsolutePath())));
                            }
                        }
                    } else {
                        // Example: a missing file with deleteAfterRead true leaves deleteAfterRead
                        // false and fileNotFound true, so onPostExecute writes false under
                        // KEY_DELETE_AFTER_READ.
                        if (this.deleteAfterRead) {
                            this.deleteAfterRead = false;
                            this.fileNotFound = true;
                        }
                        LogUtils.logException(this.tag, new FileNotFoundException(String.format("File \"%s\" not found!", cacheFile.getAbsolutePath())));
                    }
                } else {
                    LogUtils.logException(this.tag, new IllegalArgumentException(String.format("File count is invalid: %s!", (args == null ? "[NULL]!" : String.valueOf(args.length)))));
                }
            } catch (final Throwable tr) {
                LogUtils.logException(this.tag, tr);
            }
            return null;
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        final Chart chart = (Chart) result;
        super.onPostExecute(chart);
        // The fragment is updated even when result is null: it receives a null chart and a
        // refresh, with no title change.
        this.resultHandler.setChart(chart);
        if (chart != null) {
            this.resultHandler.setTitle(chart.getName());
        }
        this.resultHandler.refreshChartView(false);
        if (this.fileNotFound) {
            PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext()).edit().putBoolean(ChartUtils.KEY_DELETE_AFTER_READ, this.deleteAfterRead).apply();
        }
    }
}
