/*
 * Shows the export pages of one pattern and lets the user export it as a PDF file or print it. The
 * pattern comes from a PatternPictureViewModel that createModel asks the host activity's
 * ViewModelProvider for, so fragments of that activity requesting the same class share one
 * instance with its name and ID. Menu actions open a file or print dialog with the pattern name,
 * and this fragment serves as both dialog listener and result listener. Results come back through
 * deliverResult and onPendingAction, which removes the PDF in the public Downloads directory
 * before going on. onActionFinished then starts a PdfExportTask for the pattern ID handed over as
 * payload.
 */
package app.pattern.viewmodel;

import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import app.dialogs.DialogListener;
import app.export2.PdfExportFileDialog;
import app.export2.PdfExportPrintDialog;
import app.export2.ResultListener;
import app.core.ListItem;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.task2.PdfExportTask;
import app.ads2.StringUtils;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.fragments.BaseController;
import app.fragments.BaseFragment;
import app.support.StorageHelper;
import app.drive.DriveHelper;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.MenuPagerFragment;
import artist.export.ExportPagerAdapter;

import java.io.File;
import java.util.List;

@SuppressWarnings("unused")
public final class ExportPdfFragment extends MenuPagerFragment implements DialogListener, ResultListener {

//region Properties
    @Override
    public final String getTitle() {
        return ChartUtils.PDF_EXPORT_TITLE;
    }

    @Override
    public final String getSubtitle() {
        // The controller is cast to PatternPictureViewModel, so createModel must keep returning
        // that type or every name lookup here throws ClassCastException.
        return ((PatternPictureViewModel) this.getController()).nameField.getValue();
    }

    @Override
    public final boolean isReadOnly() {
        // Returns true only when StringUtils.isBlank finds the pattern name non-blank; in that
        // case super.isReadOnly() is called but its result is not used. A blank or null name shows
        // a long toast and returns false.
        boolean isReadOnly = false;
        if (!StringUtils.isBlank(((PatternPictureViewModel) this.getController()).nameField.getValue())) {
            super.isReadOnly();
            isReadOnly = true;
        } else {
            Toast.makeText(this.getHostActivity(true), R.string.error_no_pattern_name, Toast.LENGTH_LONG).show();
        }
        return isReadOnly;
    }
//endregion

//region Overrides
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.export_pdf, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final AbstractFragmentPagerAdapter createAdapter(androidx.fragment.app.FragmentManager fm) {

        // put the pattern ID into the arguments if missing
        Bundle args = this.getArguments();
        // The ID is added only when arguments exist and lack PATTERN_ID_KEY, so an ID passed in by
        // the caller always wins over the controller's value.
        if (args != null && !args.containsKey(ChartUtils.PATTERN_ID_KEY)) {
            // The controller's changes value is cast to Long. A null value leaves the arguments
            // without an ID, and a value of any other type throws ClassCastException.
            Long lPatternId = (Long) this.getController().changes.getValue();
            if (lPatternId != null) {
                args.putLong(ChartUtils.PATTERN_ID_KEY, lPatternId);
            }
        }

        // The possibly extended arguments are passed on to the pager adapter, so the ID has to be
        // written before this call.
        return new ExportPagerAdapter(this.getHostActivity(true), fm, args, this, 2);
    }

    @Override
    public final BaseController createModel() {
        // The host activity is cast to ViewModelStoreOwner. Scoping to the activity rather than to
        // this fragment lets the view model outlive the fragment and be shared with other
        // fragments of the same activity.
        return (BaseController) new androidx.lifecycle.ViewModelProvider(((ViewModelStoreOwner) this.getHostActivity(true)))
                .get(PatternPictureViewModel.class);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The name is read once before branching and passed to whichever dialog opens; it is
        // whatever nameField holds, null included.
        final String sPatternName = ((PatternPictureViewModel)this.getController()).nameField.getValue();
        final int itemId = item.getItemId();
        if (itemId == R.id.action_export_pdf) {
            new PdfExportFileDialog(this.getHostActivity(true), R.string.action_exporting_as_pdf,
                    sPatternName, true, this, this).restoreSelection();
        } else if (itemId == R.id.action_print_document) {
            new PdfExportPrintDialog(this.getHostActivity(true), R.string.action_printing,
                    sPatternName, true, this, this).restoreSelection();
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Both handled actions report the event as consumed; every other item is left to the
        // superclass.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // mark the pattern entry in the navigation menu
        App.dbVersion = R.id.nav_pattern;
    }

    @Override
    public final void onStart() {

        final String LOG_TAG = this.logTag;
        // Because this runs on every start, children added or recreated since the last start are
        // linked too.
        try {
            // On every start, each PatternNameFragmentBase child gets this fragment as its
            // controllerRef.
            if (this.attached) {
                List<androidx.fragment.app.Fragment> fragments = (List<androidx.fragment.app.Fragment>) this.getChildFragmentManager().getFragments();

                for (androidx.fragment.app.Fragment fragment : fragments) {
                    if (fragment instanceof PatternNameFragmentBase) {
                        ((PatternNameFragmentBase)fragment).controllerRef = this;
                    }
                }
            } else {
                LogUtils.logError(LOG_TAG, "Not attached!");
            }

        } catch (Throwable sqle) {
            // Any Throwable while walking the children is only logged, so super.onStart() below
            // still runs.
            LogUtils.logException(LOG_TAG, sqle);
        }

        super.onStart();
    }
//endregion

//region DialogListener (Overrides)
    @Override
    public final void onFinished(ListItem item, boolean isAdded) {
        // no-op
    }
//endregion

//region Results
    @Override
    public final void deliverResult(int requestCode, boolean isOk, Bundle result) {
        // map the request code to the target
        final int targetNr = (requestCode != 4 ? 2 : 4);

        // call implementation
        this.onPendingAction(targetNr, BaseFragment.mapRequestCode(requestCode), isOk, result);
    }

    /**
     * deliverResult calls this with target 4 for request code 4 and target 2 for any other code
     * (for example 7 gives 2), together with the code mapped by BaseFragment.mapRequestCode.
     */
    @Override
    public final void onPendingAction(
            int activityDirId, int viewIdx, boolean todo, Bundle savedInstanceState) {

        this.updateActivityToolbar();

        // remove displayed PDF file prior to writing it again
        AbstractFragmentPagerAdapter adapter = ((AbstractFragmentPagerAdapter) this.pager.getAdapter());
        // Nothing happens until the pager has an adapter, because the selected page ID passed on
        // below comes from it.
        if (adapter != null) {
            // The file is the view model's PDF path resolved under the shared Downloads directory
            // that Environment reports.
            final File exportFile = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    ((PatternPictureViewModel)this.getController()).getPdfPath());
            this.removeFileThenRun(activityDirId, viewIdx, todo, savedInstanceState, exportFile,
                    40, adapter.getSelectedId());
        }
    }

    @Override
    public final void onActionFinished(int requestCode, boolean isOk, Bundle args, Object payload) {
        // The host must be a BaseGuiActivity, since its storage and drive helpers are used below;
        // any other host throws ClassCastException.
        final BaseGuiActivity activity = (BaseGuiActivity) this.getHostActivity(true);
        final StorageHelper resolver = activity.getDatabaseHelper();
        // The export directory is resolved from the unmapped request code.
        final int messageResId = BaseFragment.unmapRequestCode(requestCode);
        final String message = resolver.resolveActivityDirectory(messageResId, activity);
        // The payload is put into a one-element Long array for execute, so it must be a Long or
        // null; any other type throws ClassCastException.
        final DriveHelper progressHost = activity.getBarcodeHelper();

        // export the pattern with the given ID
        new PdfExportTask(activity, requestCode, message, isOk, args, progressHost, 4)
                .execute(new Long[]{(Long) payload});
    }
//endregion

//region List loading
    @Override
    public final void onListLoaded(BatchTask task, ChartGroupList panelPatternList) {
        super.onListLoaded(task, panelPatternList);

        // show the pattern name
        if (panelPatternList.size() > 0) {
            // Only the first entry sets the title and is cast to PatternPictureViewModel; an empty
            // list leaves the title unchanged after the superclass has handled the list.
            this.setTitle(((PatternPictureViewModel) panelPatternList.get(0)).nameField.getValue());
        }
    }
//endregion

}
