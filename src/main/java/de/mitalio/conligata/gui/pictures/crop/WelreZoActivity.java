/*
 * Dialog-style editor activity that hosts a WelreZoFragment under the nav_picture_cut id. Its view
 * model comes from the activity's ViewModelProvider, and restoreState adds the fragment only when
 * none is present yet. The title is read from that view model's settings through the fragment's
 * controller.
 */
package de.mitalio.conligata.gui.pictures.crop;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import app.welrezo.WelreZoFragment;
import app.welrezo.WelreZoViewModel;
import app.pictures.PictureBase;
import app.viewmodel.BaseViewModel;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorDialogActivity;

public final class WelreZoActivity
        extends BaseGuiToolbarEditorDialogActivity {

    /**
     * Static, so one value is shared by every instance of this activity while the class stays
     * loaded.
     */
    public static PictureBase cropper;

    @Override
    public final BaseViewModel getAppInitializer() {
        // A ViewModelProvider keyed on this activity returns the same WelreZoViewModel across
        // configuration changes instead of a new one.
        return (BaseViewModel) new ViewModelProvider( (ViewModelStoreOwner) this ).get(
                WelreZoViewModel.class );
    }

    @Override
    public final void restoreState( final Bundle savedInstanceState ) {
        super.restoreState( savedInstanceState );
        // Skipping creation when super.restoreState already left a fragment avoids stacking a
        // second one. The saved state bundle becomes the new fragment's arguments.
        if ( this.currentFragment == null ) {
            final androidx.fragment.app.Fragment fragment
                    = new WelreZoFragment();
            fragment.setArguments( savedInstanceState );
            this.currentFragment = fragment;
            this.showFragment( fragment,
                    String.valueOf( R.id.nav_picture_cut ),
                    false );
        }
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_picture_cut;
    }

    /**
     * Call this only after restoreState has set a WelreZoFragment whose controller is a
     * WelreZoViewModel. Otherwise the casts fail.
     */
    @Override
    public final String getTitleText() {
        return WelreZoViewModel.class.cast( ( (WelreZoFragment)
                        this.currentFragment ).getController() )
                .getSettings().title;
    }

}
