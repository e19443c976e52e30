package app.counter;

import android.view.MenuItem;

/**
 * Forwards the chosen menu item's id to the sample list; the fragment reference is kept alongside
 * it.
 */
public final class MenuItemSelectionListener implements u7.i_2, u7.h_2 {

    public final PictureManagerFragment owner;

    public final PictureListViewModel viewModel;

    public MenuItemSelectionListener(PictureManagerFragment pictureManagerFragment, PictureListViewModel indexedSampleList) {
        this.owner = pictureManagerFragment;
        this.viewModel = indexedSampleList;
    }

    @Override
    public final void a(MenuItem menuItem) {
        PictureListViewModel indexedSampleList = this.viewModel;
        indexedSampleList.onMenuItemSelected(menuItem.getItemId());
    }
}
