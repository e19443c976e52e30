/*
 * Two-stage runnable that shows a legend's preview thumbnail in its row. Kind 0 is what
 * LegendAdapter.bindItem posts with a delay, and when the item's labelColor is positive it queues
 * kind 1 on the image view. Kind 1 loads the cached PNG named after the item's extra value into
 * the image, logs when it is missing, and resets the holder's retry count. While no activity is in
 * the foreground, kind 1 binds the row again instead, at most 10 times.
 */
package app.ui.legend;

import android.text.TextUtils;

import app.ui2.DataSaveHost;
import app.util.StandardUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.charts.data.legends.list.ChartLegendsListAdapterItem;

import com.squareup.picasso.Picasso;

import java.io.File;

public final class LegendPostTask implements Runnable {

    /**
     * 0 checks whether a thumbnail is wanted; any other value loads it.
     */
    public final int kind;
    public final LegendAdapter adapter;
    public final ChartLegendsListAdapterItem item;
    public final LegendViewHolder holder;

    public LegendPostTask(LegendAdapter adapter, ChartLegendsListAdapterItem it,
            LegendViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = it;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // Rows with labelColor 0 or below get no thumbnail load.
                    if (item.labelColor > 0) {
                        holder.previewImage
                                .post(new LegendPostTask(adapter, item, holder, 1));
                    }
                } catch (Exception ex) {
                    String logTag = adapter.logTag;
                    LogUtils.logError(logTag, "outer post");
                    LogUtils.logException(logTag, ex);
                }
                break;
            default:
                try {
                    DataSaveHost activity = App.foregroundActivity;
                    if (activity != null) {
                        String name = StandardUtils.concatIfNotEmpty(item.extra, ".png");
                        File file = new File(((BaseActivity) activity).getCacheDir(), name);
                        if (file.isFile()) {
                            // file exists: show it
                            Picasso.get()
                                    .load(file).into(holder.previewImage);
                        } else if (TextUtils.isEmpty(name)) {
                            // file name is empty
                            LogUtils.logError(adapter.logTag,
                                    String.format(
                                            "Legend thumbnail file name is empty: "
                                                    + "\"%s-%s-%s\"", item.text2,
                                            item.subtitle2, item.detail));
                        } else {
                            // file name is not empty but file was not found
                            LogUtils.logError(adapter.logTag, String.format(
                                    "Legend thumbnail file not found:"
                                            + " \"%s\"", file.getAbsolutePath()));
                        }
                        // A finished attempt, whether the file was found or not, resets the retry
                        // count so later binds start with the shortest delay.
                        synchronized (holder) {
                            holder.pendingPosts = 0;
                        }
                    } else {
                        int postTry;
                        synchronized (holder) {
                            // The count is read and raised under the lock bindItem also takes;
                            // postTry values 0 to 9 retry, so there are at most 10 rebinds, each
                            // posting with a longer delay than the last.
                            postTry = holder.pendingPosts++;
                        }
                        // Rebinding also copies the item's fields again and posts a new kind 0
                        // task.
                        if (10 > postTry) {
                            // no activity yet: bind again, at most 10 times
                            adapter.bindItem(holder, item);
                        }
                    }
                } catch (Exception ex) {
                    LogUtils.logError(adapter.logTag, "inner post");
                    LogUtils.logException(adapter.logTag, ex);
                }
                break;
        }
    }
}
