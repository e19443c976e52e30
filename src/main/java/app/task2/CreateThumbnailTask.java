/*
 * Renders thumbnail images for the charts passed to execute and collects each chart that rendered
 * into thumbnails. It holds App.sessionLock and a wake lock for the whole batch, and the wake lock
 * is released in finally even when a chart fails. Each chart is first cropped to its content. A
 * failure with one chart only produces a toast, so the loop moves on to the next chart.
 */
package app.task2;

import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.util.ArrayList;

import app.ads2.CodecUtils;
import app.ads2.KnittingChartRenderer;
import app.chart.Chart;
import app.cursor.CursorReader;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;

public final class CreateThumbnailTask extends ProgressTask {
    /**
     * Holds the cropped charts whose images were saved, in input order; charts that were empty or
     * failed are absent.
     */
    public final ArrayList thumbnails;

    public CreateThumbnailTask(BaseActivity activity, TaskHolder holder) {
        super(activity, holder);
        this.thumbnails = new ArrayList();
        if (this.dialog != null) {
            this.dialog.setTitle(R.string.app_name);
        }
        if (this.dialog != null) {
            this.dialog.setContent(this.dialog.getBuilder().getContext().getString(R.string.async_data_creating_thumbnail_picture));
        }
    }

    @Override
    public final Object doInBackground(final Object... params) {
        // The varargs arrive as Chart[], and this cast sits outside the try block, so a wrong
        // argument type is not caught here.
        final Chart[] charts = (Chart[]) params;
        try {
            synchronized (App.sessionLock) {
                BaseActivity activity = getActivity();
                PowerManager.WakeLock wl = CursorReader.acquireWakeLock(
                        1000L * 60,
                        activity, CreateThumbnailTask.class.getName());
                try {
                    String language = activity.getString(R.string.mdt_language);
                    String targetDir = activity.getCacheDir().getAbsolutePath();
                    for (Chart chart : charts) {
                        Chart cropped = chart.cropToContent();
                        // A null crop, or one with no columns or no rows, is skipped without any
                        // message.
                        if (cropped != null && cropped.columnCount > 0 && cropped.rowCount > 0) {
                            final String name = CodecUtils.unwrapParagraph(cropped.getNameForLanguage(language));
                            try {
                                // Cleared before each save so the error toast shows only the
                                // message set while rendering this chart.
                                LogUtils.lastMessage = "";
                                final String id = cropped.getOrCreateUuid();
                                if (KnittingChartRenderer.saveChartImages(activity, targetDir, id, cropped.columnCount, cropped.rowCount, cropped, cropped.cells)) {
                                    this.thumbnails.add(cropped);
                                } else if (!TextUtils.isEmpty(name)) {
                                    showFormattedToast(R.string.error_create_thumbnail, Toast.LENGTH_LONG, name, LogUtils.lastMessage);
                                }
                            } catch (final Throwable tr) {
                                LogUtils.logException(tag, tr);
                                if (!TextUtils.isEmpty(name)) {
                                    showFormattedToast(R.string.error_create_thumbnail, Toast.LENGTH_LONG, name, tr.getMessage());
                                }
                            }
                        }
                    }
                } finally {
                    if (wl != null) wl.release();
                }
            }
        } catch (final Throwable tr) {
            showToast(Toast.LENGTH_LONG, tr.getMessage());
            LogUtils.logException(tag, tr);
        }
        return null;
    }
}
