/*
 * Reacts to a chosen brand name by starting NearbyReceivingActivity for a result with request code
 * 27, carrying the brand and the activity's ad-removal state in one Bundle.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;

import app.backup2.ResultListener;

import app.util.StandardUtils;

import app.widgets.ChartUtils;

import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.share.nearby.receive.NearbyReceivingActivity;

public final class NearbyReceiveLauncher implements ResultListener {

    public final MainActivity activity;

    /**
     * Instantiates a new Nearby receive launcher.
     *
     * @param activity the activity
     */
    public NearbyReceiveLauncher(  final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final String selectedBrand) {
        //  start activity to join neayby receiver session
        StandardUtils.checkParameterNotNull(selectedBrand, "brandName");
        final Bundle runBundle = new Bundle();
        // The ad-removal state goes into the bundle first, then the brand name under
        // KEY_BRAND_NAME.
        BaseGuiActivity.putAdRemovalState(runBundle, activity);

        runBundle.putString(ChartUtils.KEY_BRAND_NAME, selectedBrand);

        final Intent openNearbyAct =
                new Intent(activity, NearbyReceivingActivity.class);
        // The same bundle is attached as the KEY_INTENT_STATE extra and is also passed as the
        // options argument of startActivityForResult.
        openNearbyAct.putExtra(ChartUtils.KEY_INTENT_STATE, runBundle);
        activity.startActivityForResult(
                openNearbyAct, 27, runBundle);
    }
}
