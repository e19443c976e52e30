package app.ui2;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import de.mitalio.conligata.gui.activities.BaseGuiActivity;

/**
 * Listens to the activity's ad view: a loaded ad is marked pending, and shown at once when the
 * activity shows ads; otherwise updateAds shows it later.
 */
public final class AdLoadListener extends AdListener {

    public final BaseGuiActivity activity;

    public AdLoadListener(BaseGuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        BaseGuiActivity activity = this.activity;
        activity.adPending = true;
        if (activity.adVisible) {
            activity.setAdVisibility(View.VISIBLE);
        }
    }
}
