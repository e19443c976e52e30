/*
 * Pager fragment that adds the pager menu and saves its data when done or save is chosen. Every
 * subclass except ProductCodeEditFragment inflates the pager menu and hides the edit menu. Done
 * and save both start a BatchTask that saves the fragment's controller and then refresh the
 * activity toolbar.
 */
package ui.pager;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.fragments.BaseController;
import app.productcode.ProductCodeEditFragment;
import app.task2.BatchTask;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

public abstract class MenuPagerFragment extends PagerFragment {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (takePhotoWithCamera()) {
            inflater.inflate(R.menu.pager, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean shouldShowEditMenu() {
        return !takePhotoWithCamera();
    }

    /**
     * Despite its name, this method starts the asynchronous save with the saving message and
     * updates the toolbar. It always returns true, so the menu selection counts as handled.
     */
    @Override
    public boolean isReadOnly() {
        new BatchTask(
                (BaseActivity) getHostActivity(true),
                this, false, R.string.async_data_saving).execute(new BaseController[]{getController()});
        updateActivityToolbar();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
            case R.id.action_save:
                return isReadOnly();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean takePhotoWithCamera() {
        // A ProductCodeEditFragment gets neither the pager menu nor the hidden edit menu. Every
        // other subclass gets both.
        return !(this instanceof ProductCodeEditFragment);
    }
}
