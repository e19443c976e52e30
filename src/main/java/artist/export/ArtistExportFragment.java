/*
 * Pager screen that exports the artist data as a PDF file, prints it, sends it over Nearby or
 * shares it to an app. It uses the same activity-scoped ArtistViewModel as its ArtistBaseFragment
 * pages, and in bindValues it sets each such page's controllerRef to itself. The PDF dialogs
 * report through deliverResult to onPendingAction, which names a Downloads file after the brand
 * and hands it to removeFileThenRun; onActionFinished runs a PdfExportTask on a target model. The
 * share actions build a TransferArtistContainer from the model and return at once.
 */
package artist.export;

import android.os.Bundle;
import android.os.Environment;
import androidx.lifecycle.ViewModelProvider;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligatalib.container.TransferArtistContainer;
import de.mitalio.conligatalib.container.artists.ArtistContainer;
import de.mitalio.mdnearby.json.container.base.BaseVersionedContainer;

import app.dialogs.DialogListener;
import app.dialogs.ExportDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import app.ads2.StringUtils;

import app.task2.ChartGroupList;
import app.task2.BatchTask;
import app.task2.PdfExportTask;

import app.export2.PdfExportFileDialog;
import app.export2.ResultListener;
import app.export2.PdfExportPrintDialog;

import app.core.ListItem;

import app.nearby3.NearbySendDialog;

import app.share.ShareUtils;

import app.drive.DriveHelper;

import app.support.StorageHelper;

import app.util.StandardUtils;

import app.ui.progress.ProgressDialogListener;
import app.ui.progress.BaseProgressDialog;

import app.fragments.BaseController;
import app.fragments.BaseFragment;

import ui.pager.MenuPagerFragment;
import ui.pager.AbstractFragmentPagerAdapter;

public class ArtistExportFragment extends MenuPagerFragment implements DialogListener, ResultListener, ProgressDialogListener {
    /**
     * Set when a Nearby share starts and cleared when that dialog is dismissed.
     */
    public NearbySendDialog nearbyShareFragment;

    @Override
    public final BaseController createModel() {
        // Uses the host activity as owner, so this is the same ArtistViewModel instance the child
        // pages get.
        return (BaseController) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(ArtistViewModel.class);
    }

    @Override
    public final AbstractFragmentPagerAdapter createAdapter(final androidx.fragment.app.FragmentManager fragmentManager) {
        return new ExportPagerAdapter(getHostActivity(true), fragmentManager, getArguments(), this, 0);
    }

    @Override
    public final boolean isReadOnly() {

        // Returns false and shows the missing-name toast when StringUtils.isBlank reports the
        // brand name blank, and returns true otherwise.
        final String brandName = ((ArtistViewModel) getController()).brandName.getValue();
        if (StringUtils.isBlank(brandName)) {
            Toast.makeText(getHostActivity(true), R.string.error_no_brand_name, Toast.LENGTH_LONG).show();
            return false;
        } else {
            super.isReadOnly();
            return true;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Stores this screen's navigation item id in App.dbVersion each time the fragment starts.
        App.dbVersion = R.id.nav_brand_info;
    }

    @Override
    public final void bindValues() {
        final String tag = logTag;
        // Any Throwable from the loop is logged, so super.bindValues still runs after it.
        try {
            if (attached) {
                for (final Fragment element : (List<Fragment>) getChildFragmentManager().getFragments()) {
                    if (element instanceof ArtistBaseFragment) {
                        ((ArtistBaseFragment) element).controllerRef = this;
                    }
                }
            } else {
                LogUtils.logError(tag, "Not attached!");
            }
        } catch (final Throwable e) {
            LogUtils.logException(tag, e);
        }
        super.bindValues();
    }

    @Override
    public final String getTitle() {
        return ChartUtils.TITLE;
    }

    @Override
    public final String getSubtitle() {
        final ArtistViewModel model = (ArtistViewModel) getController();
        return model.getBrandName();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The legal-info string is passed to both PDF dialogs.
        final String parameter = getString(R.string.lbl_legal_info);
        ExportDialog dlg;
        ArtistViewModel model;
        final int itemId = item.getItemId();
        // PDF export and print only create a dialog and fall through to dlg.restoreSelection(). The
        // share branches return directly.
        if (itemId == R.id.action_export_pdf) {
            dlg = new PdfExportFileDialog(getHostActivity(true), R.string.action_exporting_as_pdf, parameter, false, this, this);

        } else if (itemId == R.id.action_print_document) {
            dlg = new PdfExportPrintDialog(getHostActivity(true), R.string.action_printing, parameter, false, this, this);

        } else if (itemId == R.id.action_share_by_nearby) {
            model = (ArtistViewModel) getController();
            nearbyShareFragment = new NearbySendDialog();
            final ArtistContainer data = model.buildArtistContainer();
            final TransferArtistContainer container = new TransferArtistContainer(data);
            // The share id comes from model.changes, which onLoadData and onSaveData set. It is null
            // until one of them has run.
            container.setShareId((Long) model.changes.getValue());
            container.setShareToken("art");
            nearbyShareFragment.showForContainer(this, model.getBrandName(), container);
            // Shown with no tag; the reference is kept so that onDialogDismissed can clear it.
            nearbyShareFragment.show(getParentFragmentManager(), null);
            return true;

        } else if (itemId == R.id.action_share_to_app) {
            model = (ArtistViewModel) getController();
            final ArtistContainer data = model.buildArtistContainer();
            final BaseVersionedContainer<TransferArtistContainer> container = new TransferArtistContainer(data);
            // Despite the local name, this reads model.changes, the stored row id, not
            // model.shareId.
            final LiveData shareId = model.changes;
            container.setShareId((Long) shareId.getValue());
            container.setShareToken("art");
            // The shared payload holds one entry: the container under the name data.json.
            final HashMap zip = new HashMap<>();
            zip.put("data.json", container);
            final Long id = (Long) shareId.getValue();
            // A null share id is sent as 0. shareToken must hold a UUID string, as onSaveData
            // creates, because UUID.fromString rejects anything else.
            ShareUtils.downloadShared(requireActivity(), model.getBrandName(), id == null ? 0L : id.longValue(), "art", UUID.fromString((String) model.shareToken.getValue()), zip);
            return true;

        } else {
            // Any other menu item goes to the superclass and skips restoreSelection.
            return super.onOptionsItemSelected(item);
        }

        dlg.restoreSelection();

        return true;
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The three export menus are inflated before the superclass call.
        inflater.inflate(R.menu.export_pdf, menu);
        inflater.inflate(R.menu.export_share_nearby, menu);
        inflater.inflate(R.menu.export_share_app, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void deliverResult(final int action, final boolean success, final Bundle data) {
        // Action 4 is passed on as 4 and any other action as 2, e.g. action 1 becomes
        // onPendingAction(2, mapRequestCode(1), ...).
        onPendingAction(action == 4 ? 4 : 2, BaseFragment.mapRequestCode(action), success, data);
    }

    @Override
    public final void onPendingAction(final int action, final int requestCode, final boolean success, final Bundle data) {

        updateActivityToolbar();
        final BaseController controller = getController();

        // The target is the public Downloads directory, and the file name is the sanitized brand
        // name joined with .pdf by concatIfNotEmpty.
        final File dstFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), StandardUtils.concatIfNotEmpty(StandardUtils.sanitizeFileName(((ArtistViewModel) controller).getBrandName()), ".pdf"));
        removeFileThenRun(action, requestCode, success, data, dstFile, 42, controller);
    }

    @Override
    public final void onActionFinished(final int action, final boolean success, final Bundle data, final Object target) {
        final BaseGuiActivity hostActivity = (BaseGuiActivity) getHostActivity(true);
        final StorageHelper dbHelper = hostActivity.getDatabaseHelper();
        final int requestCode = BaseFragment.unmapRequestCode(action);
        // The request code from unmapRequestCode selects the export directory through the
        // activity's database helper.
        final String exportFilesDir = dbHelper.resolveActivityDirectory(requestCode, hostActivity);
        final DriveHelper driveHelper = hostActivity.getBarcodeHelper();
        // target must be an ArtistViewModel, or the cast throws before the task runs.
        new PdfExportTask(hostActivity, action, exportFilesDir, success, data, driveHelper, 0).execute(new ArtistViewModel[]{(ArtistViewModel) target});
    }

    @Override
    public final void onFinished(final ListItem dialog, final boolean success) {
        // ignore
    }

    @Override
    public final void onListLoaded(final BatchTask task, final ChartGroupList data) {
        super.onListLoaded(task, data);
        // An empty list leaves the title unchanged; otherwise the first entry's brand name becomes
        // the title.
        if (data.size() > 0) {
            final ArtistViewModel val = (ArtistViewModel) data.get(0);
            setTitle(val.brandName.getValue());
        }
    }

    @Override
    public final void onDialogDismissed(final BaseProgressDialog dialog) {
        // Only a NearbySendDialog clears the kept reference; other progress dialogs are ignored.
        if (dialog instanceof NearbySendDialog) {
            nearbyShareFragment = null;
        }
    }
}
