/*
 * Screen for receiving data over nearby connections, shown inside the toolbar editor base
 * activity. It gets its view model from the activity's view model store and, during state restore,
 * creates the receiving fragment if no fragment is current yet, passing it the saved bundle and a
 * display name. It handles permission results for request code 48 itself and forwards all other
 * request codes to the base class. Results are routed to the current fragment only when that
 * fragment is the receiving fragment.
 */
package de.mitalio.conligata.gui.share.nearby.receive;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import app.util.StandardUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

import app.viewmodel.BaseViewModel;

import app.widgets.ChartUtils;

import app.nearby.NearbyReceivingViewModel;
import app.nearby.NearbyReceivingFragment2;

import app.nearby2.NearbyHelper;

import app.ads2.CommonUtilsKt;

public final class NearbyReceivingActivity extends BaseGuiToolbarEditorSaveActivity {


    //---------------------------------------------
    /// LIFECYCLE
    //---------------------------------------------
    @Override
    public final BaseViewModel getAppInitializer() {
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        ViewModelProvider provider = new ViewModelProvider((ViewModelStoreOwner) this);
        return (BaseViewModel) provider.get(NearbyReceivingViewModel.class);
    }

    //---------------------------------------------
    /// INITIALIZATION / SETUP
    //---------------------------------------------
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        StandardUtils.checkParameterNotNull(savedInstanceState, "savedInstanceState");

        super.restoreState(savedInstanceState);
        // The null check prevents stacking a second receiving fragment when one is already
        // current.
        if (currentFragment == null) {
            int defaultFlags = NearbyReceivingFragment2.defaultFlags2;
            NearbyReceivingFragment2 receivingFragment = new NearbyReceivingFragment2();
            receivingFragment.setArguments(savedInstanceState);
            // The display name comes from the name string in the saved bundle; the bundle is also
            // passed to the fragment as its arguments.
            receivingFragment.nickName = CommonUtilsKt.getDeviceDisplayName(this, savedInstanceState.getString(ChartUtils.KEY_NAME));
            currentFragment = receivingFragment;

            // The navigation id doubles as the fragment tag, and the same id is returned by
            // getEntityId.
            showFragment(receivingFragment, String.valueOf(R.id.nav_nearby), false);
        }
    }

    //---------------------------------------------
    /// FRAGMENT SWITCHING
    //---------------------------------------------
    @Override
    public final int getEntityId() {
        return R.id.nav_nearby;
    }

    @Override
    public final String getTitleText() {
        // The result is checked for null before it is returned as the toolbar title.
        String string = getString(R.string.md_nb_nearby);
        StandardUtils.checkNotNullParam(string, "getString(...)");
        return string;
    }

    //---------------------------------------------
    /// MISCELLANEOUS
    //---------------------------------------------

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        StandardUtils.checkParameterNotNull(permissions, "permissions");
        StandardUtils.checkParameterNotNull(grantResults, "grantResults");

        // The nearby client is read once; it serves as the comparison value and as the argument to
        // onCancelled.
        if (requestCode == 48) {
            NearbyHelper nearbyHelper = App.instance.getNearbyClient();
            String string = nearbyHelper.getLocalEndpointId();
            // permissions and grantResults are parallel arrays, so the same index pairs a name
            // with its result. Only entries equal to the local endpoint id are acted on, and only
            // while the receiving fragment is current. A result of 0 means granted; anything else
            // calls onCancelled. Several matching entries each trigger an action.
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                if (StandardUtils.safeEquals(permission, string) && currentFragment != null && currentFragment instanceof NearbyReceivingFragment2) {
                    if (grantResults[index] == 0) {
                        NearbyReceivingFragment2 frag = (NearbyReceivingFragment2) currentFragment;
                        // On a granted result, the nearby client's permission request is repeated
                        // with this activity, the fragment and the fragment's Bluetooth and
                        // location helpers.
                        App.instance.getNearbyClient().requestNearbyPermissions(this, frag, ((NearbyReceivingFragment2) currentFragment).bluetoothHelper, ((NearbyReceivingFragment2) currentFragment).locationHelper);
                    } else {
                        ((NearbyReceivingFragment2) currentFragment).onCancelled(nearbyHelper);
                    }
                }
            }
        } else {
            // Every other request code is handled by the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
