/*
 * Editor activity with a save action that hosts a PictureManagerFragment under the
 * nav_picture_manage id. It gets a PictureListViewModel from the activity's ViewModelProvider,
 * adds the fragment in restoreState only when none exists, and uses a string resource as its
 * title.
 */
package de.mitalio.conligata.gui.pictures.manager;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

import app.counter.PictureManagerFragment;
import app.counter.PictureListViewModel;
import app.util.StandardUtils;
import app.viewmodel.BaseViewModel;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

public final class PictureManActivity
        extends BaseGuiToolbarEditorSaveActivity {

    @Override
    public final BaseViewModel getAppInitializer() {
        return (BaseViewModel) new ViewModelProvider( (ViewModelStoreOwner) this ).get(
                PictureListViewModel.class );
    }

    @Override
    public final void restoreState( final Bundle savedInstanceState ) {
        // A null bundle is rejected before anything else runs, since it is also handed to the
        // fragment as its arguments.
        StandardUtils.checkParameterNotNull( savedInstanceState,
                "savedInstanceState" );
        super.restoreState( savedInstanceState );
        // Only a restore with no fragment present creates one; an existing fragment is kept as is.
        if ( this.currentFragment == null ) {
            int i = PictureManagerFragment.DEFAULT_INDEX;
            final androidx.fragment.app.Fragment fragment
                    = new PictureManagerFragment();
            fragment.setArguments( savedInstanceState );
            this.currentFragment = fragment;
            this.showFragment( fragment,
                    String.valueOf( R.id.nav_picture_manage ),
                    false );
        }
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_picture_manage;
    }

    @Override
    public final String getTitleText() {
        // The title comes from a resource, not from the view model, and is checked for null before
        // it is returned.
        String string = this.getString(
                R.string.action_nav_pictures );
        StandardUtils.checkNotNullParam( string, "getString(...)" );
        return string;
    }

}
