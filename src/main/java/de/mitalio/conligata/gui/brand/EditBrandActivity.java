/*
 * Hosts the brand info editor and supplies an activity-scoped ArtistViewModel. On first restore it
 * creates an ArtistExportFragment and shows it without a back stack entry. Permission results with
 * request code 48 go to that fragment's nearby share dialog, which either starts or cancels the
 * nearby flow.
 */
package de.mitalio.conligata.gui.brand;

import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import artist.export.ArtistExportFragment;
import artist.export.ArtistViewModel;

import app.nearby2.NearbyHelper;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

import app.nearby3.NearbySendDialog;

import app.ads2.StringUtils;

import app.viewmodel.BaseViewModel;

public final class EditBrandActivity extends BaseGuiToolbarEditorSaveActivity {
    /**
     * In this class it is set only by restoreState, and only when a new fragment is built; while
     * it stays null, permission results for code 48 are dropped.
     */
    public ArtistExportFragment brandInfoFragment = null;

    @Override
    public final BaseViewModel getAppInitializer() {
        // ViewModelProvider returns the same ArtistViewModel instance for this activity on later
        // calls.
        return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(
                ArtistViewModel.class);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Runs only while no current fragment is set, so an existing one is kept.
        if (currentFragment == null) {
            brandInfoFragment = new ArtistExportFragment();
            {
                Bundle args = new Bundle();
                brandInfoFragment.setArguments(args);
            }
            currentFragment = brandInfoFragment;
            showFragment(brandInfoFragment, String.valueOf(R.id.nav_brand_info),
                    false);
        }
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_brand_info;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.lbl_brand_info);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 48) {
            NearbyHelper client = App.instance.getNearbyClient();
            String localEndpointId = client.getLocalEndpointId();
            // Each permission name is compared with the client's local endpoint id. Only the first
            // match is handled, and the loop stops there even when no fragment or dialog is
            // present to receive it.
            for (int i = 0; i < permissions.length; i++) {
                if (StringUtils.compare(permissions[i], localEndpointId) == 0) {
                    if (brandInfoFragment != null) {
                        NearbySendDialog nearbyFragment = brandInfoFragment.nearbyShareFragment;
                        if (nearbyFragment != null) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                nearbyFragment.startNearbyFlow(this);
                            } else {
                                nearbyFragment.onCancelled(client);
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
