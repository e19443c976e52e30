/*
 * Hosts the pattern list screen: it creates a PatternListAdapter, reloads the list with
 * LoadDataTask when the search query changes or search collapses, runs ChartInUseCheck when an
 * item is deleted, and opens the pattern editor when a row is clicked. PDF export and printing run
 * as a chain: a context-menu choice records selectedItemId and opens a file or print dialog,
 * deliverResult stores the request in the pending fields and starts a BatchTask on the
 * PatternPictureViewModel, and onActionFinished runs PdfExportTask into a directory chosen from
 * the request code. The view model is only assigned in deliverResult, so that must run before
 * onPendingAction reads it.
 */
package app.pattern;

import app.fragments.BaseFragment;
import app.fragments.MainListFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import androidx.lifecycle.ViewModelProvider;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads2.CodecUtils;
import app.core.ListItem;
import app.dialogs.DialogListener;
import app.dialogs.ExportDialog;
import app.drive.DriveHelper;
import app.export2.PdfExportFileDialog;
import app.export2.PdfExportPrintDialog;
import app.export2.ResultListener;
import app.pattern.viewmodel.PatternPictureViewModel;
import app.support.StorageHelper;
import app.task2.BatchTask;
import app.task2.ChartInUseCheck;
import app.task2.IdNamePair;
import app.task2.ListResultListener;
import app.task2.LoadDataTask;
import app.task2.Marker;
import app.task2.PathArgs;
import app.task2.PdfExportTask;
import listadapter.ItemListAdapter;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.patterns.EditPatternActivity;
import de.mitalio.conligata.gui.patterns.list.PatternListAdapterItem;

import java.io.File;

public final class PatternListFragment extends MainListFragment implements Marker, ListResultListener, ResultListener, DialogListener
{
    /**
     * Taken from the host activity's ViewModelProvider, so the same instance is shared within that
     * activity; null until deliverResult runs.
     */
    public PatternPictureViewModel viewModel;


    /**
     * Pattern id from the last context-menu choice, read from the menu item's item id; reset to 0
     * when the choice is neither export nor print.
     */
    public long selectedItemId;


    @Override
    public final int getHelpLayoutId()
    {
        return R.layout.dlg_hlp_pattern_list;
    }

    @Override
    public final void onPendingAction(int requestCode, int resultCode, boolean flag, Bundle bundle)
    {
        updateActivityToolbar();
        // The file passed on is the view model's PDF path under the public Downloads directory,
        // and the id is the changes value that deliverResult set.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),viewModel.getPdfPath());
        removeFileThenRun(requestCode,resultCode,flag,bundle,f,40,(Long) viewModel.changes.getValue());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 18 collapses the search, with the flag false; collapseSearch also
        // reloads the list.
        if (requestCode == 18) {
            collapseSearch(false);
        }
    }


    @Override
    public final void finishRefresh() {
        // Unlike a row click, the editor is launched here with no pattern id; nothing opens if the
        // host is not a BaseActivity.
        FragmentActivity h = getHostActivity(true);
        if (h instanceof BaseActivity) {
            EditPatternActivity.launch((BaseActivity) h, this,null);
        }
        super.finishRefresh();
    }

    @Override
    public final void onFinished(ListItem item, boolean flag) {
    }

    @Override
    public final ItemListAdapter createAdapter()
    {
        return new PatternListAdapter(getHostActivity(true),this,this);
    }

    @Override
    public final boolean isDragEnabled()
    {
        return true;
    }

    @Override
    public final boolean canDeleteItem(BaseListAdapterItem item) {
        // Deletion is handed to an asynchronous ChartInUseCheck with the item's id and name; the
        // method returns true right away, before that check has run.
        new ChartInUseCheck((BaseActivity) getHostActivity(true),this,R.string.async_data_removing, 7).execute(new IdNamePair[]{new IdNamePair(item.itemId,((PatternListAdapterItem)item).pictureName)});
        return true;
    }

    @Override
    public final boolean supportsSearchMenu()
    {
        return true;
    }

    @Override
    public final int getEmptyMessageRes() {
        return R.string.info_empty_pattern_list;
    }

    @Override
    public final void deliverResult(int requestCode, boolean flag, Bundle bundle) {
        // Every request code other than 4 is stored as pending code 2, e.g. 4 stays 4 while 7
        // becomes 2; the pending type comes from BaseFragment.mapRequestCode.
        pendingRequestCode = requestCode != 4 ? 2 : 4;
        pendingRequestType = BaseFragment.mapRequestCode(requestCode);
        pendingFlag = flag;
        this.pendingBundle = bundle;
        viewModel = (PatternPictureViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(PatternPictureViewModel.class);
        // The selected id is put into the view model before BatchTask is started with it;
        // onPendingAction later reads this value back.
        viewModel.changes.setValue(selectedItemId);
        new BatchTask((BaseActivity) getHostActivity(true),this, true, R.string.async_data_loading).execute(viewModel);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSubTitleRes(R.string.name_patterns);
        // Records this screen's navigation entry id in App.dbVersion each time the fragment
        // resumes.
        App.dbVersion = R.id.nav_pattern_list;
    }

    @Override
    public final String getItemTitle(BaseListAdapterItem item) {
        return CodecUtils.stripHtml(getString(R.string.query_remove_pattern,((PatternListAdapterItem)item).pictureName));
    }

    @Override
    public final int getTitleRes() {
        return R.string.info_remove_pattern;
    }

    @Override
    public final void onQueryChanged(String query) {
        // Each query change starts a new load with the query text; collapseSearch below runs the
        // same task with a PathArgs that has no query.
        new LoadDataTask((BaseActivity) getHostActivity(true),this,R.string.async_data_loading, 2).execute(new PathArgs(query));
    }


    @Override
    public final int getSearchHintRes() {
        return R.string.lbl_search_pattern;
    }

    @Override
    public final void collapseSearch(boolean flag)
    {
        super.collapseSearch(flag);
        new LoadDataTask((BaseActivity) getHostActivity(true),this,R.string.async_data_loading, 2).execute(new PathArgs());
    }

    @Override
    public final void onClick(View v)
    {
        Object tag;
        // Only views tagged with an EditPatternAction react, and the tag check also covers a null
        // view.
        if (v != null && ((tag=v.getTag()) instanceof EditPatternAction)) {
            EditPatternAction action  = (EditPatternAction) tag;
            action.onRefresh();
        }
    }

    @Override
    public final void onActionFinished(int requestCode, boolean isFormatPdf, Bundle exportParams, Object param) {
        BaseGuiActivity h = (BaseGuiActivity)getHostActivity(true);
        StorageHelper storage = h.getDatabaseHelper();
        // The request code is converted with unmapRequestCode to pick the storage directory for
        // this export; param must be a Long pattern id, or the cast below fails.
        int type = BaseFragment.unmapRequestCode(requestCode);
        String baseDir = storage.resolveActivityDirectory(type,h);
        DriveHelper d = h.getBarcodeHelper();
        new PdfExportTask(
                h,
                requestCode,
                baseDir,
                isFormatPdf,
                exportParams,
                d,
                4
        ).execute((Long) param);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // PatternViewHolder adds each entry with the action id as its group and the pattern id as
        // its item id, so a row with no bound item arrives here as -1.
        final int itemId = item.getGroupId();
        CharSequence patternName = ((PatternListAdapter)getAdapter()).patternName;
        selectedItemId = item.getItemId();
        ExportDialog d = null;
        if (itemId == R.id.action_export_pdf) {
            d = new PdfExportFileDialog(getHostActivity(true),R.string.action_exporting_as_pdf,patternName,true,this,this);
        } else if (itemId == R.id.action_print_document) {
            d = new PdfExportPrintDialog(getHostActivity(true),R.string.action_printing,patternName,true,this,this);
        } else {
            selectedItemId=0L;
        }
        // restoreSelection is called only when a dialog was built, and true consumes the event;
        // any other choice returns false.
        if (d != null) {
            d.restoreSelection();
            return true;
        }
        return false;
    }
}
