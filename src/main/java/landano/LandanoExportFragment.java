/*
 * Pager fragment showing the pages of one landano, with export to a PDF file and printing from the
 * options menu. Each menu action opens a file or print dialog with this fragment as listener.
 * Results come back through deliverResult, which forwards to onPendingAction, and through
 * onActionFinished, which starts a PdfExportTask in the directory the activity resolves for that
 * request. The LandanoViewModel is obtained from the host activity's ViewModelProvider, and the
 * name shown in title, subtitle and dialogs is read from its nameField.
 */
package landano;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import app.core.ListItem;
import app.dialogs.DialogListener;
import app.drive.DriveHelper;
import export.ExportListener;
import app.export2.PdfExportFileDialog;
import app.export2.PdfExportPrintDialog;
import app.export2.ResultListener;
import app.fragments.BaseController;
import app.fragments.BaseFragment;
import artist.export.ExportPagerAdapter;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.MenuPagerFragment;
import app.support.StorageHelper;
import app.ads2.StringUtils;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.task2.PdfExportTask;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import java.io.File;
import java.util.List;

/**
 * Pager fragment of a landano with PDF export and printing from the options menu.
 */
public final class LandanoExportFragment extends MenuPagerFragment implements DialogListener, ExportListener, ResultListener {

    /**
     * Points every attached landano page back at this fragment before the base binding runs. A
     * detached state or an error while walking the pages is only logged, so binding still goes
     * ahead.
     */
    @Override
    public final void bindValues() {
        String logTag = this.logTag;
        try {
            if (attached) {
                // hand this fragment to the landano pages that are already attached
                List<androidx.fragment.app.Fragment> fragments = (List<androidx.fragment.app.Fragment>) getChildFragmentManager().getFragments();
                for (androidx.fragment.app.Fragment f : fragments) {
                    // Only LandanoFragmentBase children receive the reference, and any other child
                    // fragment is skipped.
                    if (f instanceof LandanoFragmentBase) {
                        ((LandanoFragmentBase) f).controllerRef = this;
                    }
                }
            } else {
                LogUtils.logError(logTag, "Not attached!");
            }
        } catch (Throwable t) {
            LogUtils.logException(logTag, t);
        }
        super.bindValues();
    }

    @Override
    public final void onListLoaded(BatchTask task, ChartGroupList result) {
        super.onListLoaded(task, result);
        // An empty result leaves the title unchanged. Otherwise the first entry, cast to
        // LandanoViewModel, supplies the title.
        if (result.size() > 0) {
            setTitle(((LandanoViewModel) result.get(0)).nameField.getValue());
        }
    }

    @Override
    public final boolean isLoadFromParent() {
        return true;
    }

    @Override
    public final void onActionFinished(int action, boolean success, Bundle data, Object result) {
        // The host activity must be a BaseGuiActivity, or this cast throws ClassCastException.
        final BaseGuiActivity parent = (BaseGuiActivity) getHostActivity(true);
        final StorageHelper db = parent.getDatabaseHelper();
        // The directory is looked up with the unmapped request code, while PdfExportTask still
        // receives the raw action.
        int unmapped = BaseFragment.unmapRequestCode(action);
        String exportPath = db.resolveActivityDirectory(unmapped, parent);
        final DriveHelper driveHelper = parent.getBarcodeHelper();
        // result must be a Long, which becomes the single id handed to the task. Any other type
        // throws ClassCastException here.
        new PdfExportTask(parent, action, exportPath, success, data, driveHelper, 3).execute(new Long[]{(Long) result});
    }

    @Override
    public final void onFinished(ListItem item, boolean failed) {
    }

    @Override
    public final void onPendingAction(int requestedAction, int resultAction, boolean permitted, Bundle data) {
        // The toolbar is refreshed first, and nothing more happens while the pager has no adapter.
        updateActivityToolbar();
        final AbstractFragmentPagerAdapter adapter = (AbstractFragmentPagerAdapter) pager.getAdapter();
        if (adapter != null) {
            // The file name comes from the view model's getPdfPath and is resolved inside the
            // public Downloads directory.
            final File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ((LandanoViewModel) getController()).getPdfPath());
            // The adapter's selected page id travels with the request, and 41 is passed as given.
            removeFileThenRun(requestedAction, resultAction, permitted, data, shared, 41, adapter.getSelectedId());
        }
    }

    @Override
    public final String getTitle() {
        return ChartUtils.TITLE;
    }

    @Override
    public final String getSubtitle() {
        // getController must return a non-null LandanoViewModel here.
        return ((LandanoViewModel) getController()).nameField.getValue();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The export menu is inflated before the base class adds its own items.
        inflater.inflate(R.menu.export_pdf, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Both menu actions open their dialog pre-filled with the landano name. Any other item
     * falls through to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        String defaultName = ((LandanoViewModel) getController()).nameField.getValue();
        int itemId = item.getItemId();
        if (itemId == R.id.action_export_pdf) {
            // This fragment is handed to the dialog twice, once for each of the two listener
            // parameters.
            new PdfExportFileDialog(getHostActivity(true), R.string.action_exporting_as_pdf, defaultName, false, this, this).restoreSelection();
            return true;
        }
        if (itemId == R.id.action_print_document) {
            new PdfExportPrintDialog(getHostActivity(true), R.string.action_printing, defaultName, false, this, this).restoreSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects validation messages for the landano name. When StringUtils.isBlank rejects the
     * collected text, it is shown as a toast and false is returned without calling the base class.
     * Otherwise the base check runs and true is returned, whatever the base returns.
     */
    @Override
    public final boolean isReadOnly() {
        updateActivityToolbar();
        StringBuilder error = new StringBuilder();
        FragmentActivity activity = getHostActivity(true);
        String name = ((LandanoViewModel) getController()).nameField.getValue();
        Object utils = ChartUtils.INSTANCE;
        // The second argument is the failure condition, which is true for a blank name. If
        // appendError then adds the no-name message, msg is non-blank, the toast shows and false
        // is returned.
        ChartUtils.appendError(activity, StringUtils.isBlank(name), R.string.error_no_landano_name, error);
        String msg = error.toString().trim();
        if (!StringUtils.isBlank(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            return false;
        }
        super.isReadOnly();
        return true;
    }

    @Override
    public final BaseController createModel() {
        // The view model is scoped to the host activity, so it outlives this fragment. Every
        // fragment asking that activity's provider for LandanoViewModel gets the same instance.
        return (BaseController) new androidx.lifecycle.ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(LandanoViewModel.class);
    }

    @Override
    public final void deliverResult(int requestCode, boolean resultCode, Bundle bundle) {
        // Example: request code 4 is forwarded as requested action 4, and any other code as 2. The
        // result action is always the mapped form of the original code.
        onPendingAction(requestCode != 4 ? 2 : 4, BaseFragment.mapRequestCode(requestCode), resultCode, bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // selects the landano entry of the navigation
        App.dbVersion = R.id.nav_landano;
    }

    @Override
    public final AbstractFragmentPagerAdapter createAdapter(androidx.fragment.app.FragmentManager fm) {
        Bundle args = this.getArguments();
        // The controller's current id is stored only when arguments exist and lack
        // SELECTED_ID_KEY, so an id passed in by the caller wins.
        if (args != null && !args.containsKey(ChartUtils.SELECTED_ID_KEY)) {
            Long id = (Long) getController().changes.getValue();
            // A null id leaves the key absent, and the adapter gets the arguments as they are.
            if (id != null) {
                args.putLong(ChartUtils.SELECTED_ID_KEY, id);
            }
        }
        return new ExportPagerAdapter(getHostActivity(true), fm, args, this, 1);
    }
}
