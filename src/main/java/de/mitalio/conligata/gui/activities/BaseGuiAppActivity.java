/*
 * Drops a file's cached image from Picasso and forwards the same invalidation to an optional
 * delegate activity. A per-instance flag makes a chain of delegates that loops back here stop with
 * an error log instead of recursing.
 */
package de.mitalio.conligata.gui.activities;

import com.squareup.picasso.Picasso;

import java.io.File;

import app.ui2.DataSaveHost;

import app.widgets.LogUtils;

public abstract class BaseGuiAppActivity extends BaseActivity implements DataSaveHost {

    /**
     * Optional next activity in the invalidation chain; it is cast to BaseGuiAppActivity when
     * used.
     */
    public DataSaveHost delegate;
    public boolean invalidating = false;

    @Override
    public final void onLockRequested() {
    }

    public final void invalidate(File localFile) {

        Picasso.get().invalidate(localFile);

        DataSaveHost callback = this.delegate;
        if (callback != null) {
            // guards against the delegate calling back into this activity
            if (!invalidating) {
                invalidating = true;
                try {
                    ((BaseGuiAppActivity) callback).invalidate(localFile);
                } finally {
                    invalidating = false;
                }
            } else {
                LogUtils.logError(this.tag, "Recursive invalidate call!");
            }
        }
    }
}
