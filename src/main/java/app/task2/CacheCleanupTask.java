/*
 * Deletes the top-level files of an app storage directory found through StorageHelper. It holds
 * App.sessionLock, so it does not overlap other tasks that lock the same object. Every failure is
 * swallowed, so the task always returns null.
 */
package app.task2;

import android.content.Context;
import android.text.TextUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

import java.io.File;

import columns.ColumnNames;
import app.support.StorageHelper;
import app.ui2.ResourceProvider;

public final class CacheCleanupTask extends TitledTask {
    public final int messageResId;

    public CacheCleanupTask(ResourceProvider overlayHost) {
        super(overlayHost, R.string.info_cleaning_up);
        this.messageResId = R.string.info_cleaning_up;
    }

    @Override
    public final Object doInBackground(final Object... params) {
        synchronized (App.sessionLock) {
            try {
                final Context ctx = getActivity();
                final String appDirectory = StorageHelper.getAppDirectory(
                        ctx, ColumnNames.get(8), null, false
                );
                // An empty or null path means no directory was found, so nothing is touched.
                if (!TextUtils.isEmpty(appDirectory)) {
                    final File cacheRoot = new File(appDirectory);
                    if (cacheRoot.isDirectory()) {
                        String prefix = ctx.getString(this.messageResId);
                        // listFiles returns null on an I/O error, and the next check turns that
                        // into a no-op.
                        final File[] cacheEntries = cacheRoot.listFiles();
                        if (cacheEntries != null) {
                            for (File cacheEntry : cacheEntries) {
                                // Every entry is reported with the same progress prefix and false
                                // as the markDeleted flag, including subdirectories and files that
                                // are then kept.
                                onItemVisited(prefix, cacheEntry.getName(), false);
                                // Only writable plain files are deleted, so subdirectories and
                                // their contents stay.
                                if (cacheEntry.isFile() && cacheEntry.canWrite()) {
                                    cacheEntry.delete();
                                }
                            }
                        }
                    }
                }
            } catch (final Throwable tr) {
                tr.printStackTrace();
            }
            return null;
        }
    }
}
