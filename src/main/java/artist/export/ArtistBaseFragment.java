/*
 * Base for pages that use the activity-scoped ArtistViewModel, so every such page in one activity
 * gets the same instance. They are neither read-only nor editable, and their subtitle is the brand
 * name with HTML stripped, or empty when there is no controller.
 */
package artist.export;

import app.fragments.PhotoFragment;
import app.fragments.BaseController;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelStoreOwner;

public abstract class ArtistBaseFragment
        extends PhotoFragment {

    @Override
    public final BaseController initialize() {
        return (ArtistViewModel) new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(ArtistViewModel.class);
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }


    @Override
    public final String getSubtitle() {
        final BaseController brandsModel = getController();
        if (brandsModel != null) {
            return ((ArtistViewModel) brandsModel).getBrandName();
        }
        return "";

    }
}
