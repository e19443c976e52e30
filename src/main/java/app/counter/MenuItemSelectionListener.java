/*
 * Forwards bottom-navigation taps to the picture list view model by menu item id. A first
 * selection and a repeated tap on the selected item take the same path, so the view model handles
 * both alike.
 */
package app.counter;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MenuItemSelectionListener implements BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener {

    public final PictureManagerFragment owner;

    public final PictureListViewModel viewModel;

    public MenuItemSelectionListener(PictureManagerFragment pictureManagerFragment, PictureListViewModel indexedSampleList) {
        this.owner = pictureManagerFragment;
        this.viewModel = indexedSampleList;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true lets the bottom navigation show the tapped item as selected.
        onNavigationItemReselected(menuItem);
        return true;
    }

    @Override
    public final void onNavigationItemReselected(MenuItem menuItem) {
        PictureListViewModel indexedSampleList = this.viewModel;
        indexedSampleList.onMenuItemSelected(menuItem.getItemId());
    }
}
