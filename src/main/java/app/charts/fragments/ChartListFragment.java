/*
 * Shows the saved charts in a list and turns the menu choices on a row into export, print, share
 * and copy flows. A menu choice stores an action code in pendingAction and loads that chart by id.
 * onLoaded then opens the matching dialog, and the dialog calls back into onExportOptions or
 * deliverResult, where onPendingAction builds the target file and hands it on. currentChart
 * carries the loaded chart across these asynchronous steps and is cleared once a flow ends.
 * Searching and collapsing the search both reload the list through LoadChartsTask, whose result
 * lands in onResult.
 */
package app.charts.fragments;

import app.fragments.BaseFragment;
import app.fragments.MainListFragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.charts.EditChartActivity;
import de.mitalio.conligata.gui.charts.list.ChartsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.dialogs.DialogListener;

import receiver.ChartBroadcastReceiver;

import java.io.File;
import java.util.List;

import app.ads2.CodecUtils;

import app.task2.ChartInUseCheck;
import app.task2.ChartLoadTask;
import app.task2.ListCallback;
import app.task2.LoadChartsTask;
import app.task2.IdNamePair;
import app.task2.PathArgs;
import app.task2.ResultCallback;
import app.task2.PdfExportTask;
import app.task2.PngExportTask;

import app.export2.ResultListener;
import app.export2.PngFileExportDialog;
import app.export2.PngPrintExportDialog;
import app.export2.PdfExportFileDialog;
import app.export2.PdfExportPrintDialog;
import app.export2.ExportOptionsListener;

import app.core.ListItem;

import app.chart.editor.ChartDataHolder;

import app.camera.ActionDispatcher;

import app.chart.Chart;
import app.chart.create.NewChartDialog;
import app.chart.copy.ChartCopyDialog;
import app.nearby3.NearbySendDialog;

import app.share.ShareUtils;

import app.support.StorageHelper;

import columns.ColumnNames;

import app.util.StandardUtils;

import app.catalog.tables.ChartGroupTable;

import app.ui.progress.BaseProgressDialog;
import app.ui.progress.ProgressDialogListener;

import app.chart.list.ChartListItemBase;

import listadapter.ValueItem;
import listadapter.ItemListAdapter;

/**
 * Passes itself as the callback to its own tasks, dialogs and adapter, so most of the flow returns
 * to methods of this class.
 */
public final class ChartListFragment extends MainListFragment implements ChartDataHolder,
        ResultCallback, ListCallback, ResultListener, ExportOptionsListener, DialogListener, ProgressDialogListener {

    public static final int defaultFlag = 0;

    /**
     * Listens for local "loadCharts" broadcasts, but only from onCreateView until onDestroyView.
     */
    public final ChartBroadcastReceiver chartsReceiver = new ChartBroadcastReceiver(11, this);

    /**
     * Chart being worked on: set by onLoaded or finishRefresh, read by onPendingAction, onFinished
     * and getChartData, and reset to null when a flow completes so that a later call cannot export
     * a stale chart.
     */
    public Chart currentChart;
    /**
     * These three options come from the PNG export dialog and are kept until onActionCancelled
     * creates PngExportTask with them.
     */
    public int pendingType;
    public boolean pendingFlagA, pendingFlagB;
    /**
     * Action code from a row menu: 2 PDF export, 3 PNG export, 4 print document, 5 print picture,
     * 6 nearby share, 7 share to app, 8 copy, 1 none.
     */
    public int pendingAction = 1;
    /**
     * Cleared in onDialogDismissed once a NearbySendDialog closes.
     */
    public NearbySendDialog pendingSelector;

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_chart_list;
    }

    @Override
    public final void onActionFinished(int action, boolean notifyMedia, Bundle resultGrants, Object dbInfo) {
        // Maps the request code back to a directory through the database helper, then exports the
        // chart passed as dbInfo to PDF on a background task.
        final BaseGuiActivity activity = (BaseGuiActivity) getHostActivity(true);
        final String path = activity.getDatabaseHelper().resolveActivityDirectory(BaseFragment.unmapRequestCode(action), activity);

        final Chart[] p = new Chart[]{(Chart) dbInfo};
        new PdfExportTask(activity, action, path, notifyMedia, resultGrants, activity.getBarcodeHelper(), 1)
                .execute(p);
    }

    @Override
    public final void onActionCancelled(int action, boolean notifyMedia, Bundle resultGrants, Object dbInfo) {
        // Exports the chart in dbInfo to PNG under the backup directory, using the type and flags
        // stored by onExportOptions, so that call must happen before this one.
        final BaseGuiActivity activity = (BaseGuiActivity) getHostActivity(true);
        final String path = StorageHelper.resolveBackupDirectory(BaseFragment.unmapRequestCode(action), activity);

        final Chart[] p = new Chart[]{(Chart) dbInfo};
        new PngExportTask(activity, action, path, notifyMedia, resultGrants, activity.getBarcodeHelper(), pendingType, pendingFlagA, pendingFlagB)
                .execute(p);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 15 collapses the search, which also reloads the unfiltered chart list.
        if (requestCode == 15) {
            collapseSearch(false);
        }
    }

    /** The rows' context menu (ChartViewHolder) is handled below. */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For example, choosing an item in group action_export_png sets 3, while any group not
        // listed resets the code to 1 and leaves the item unconsumed.
        switch (item.getGroupId()) {
            case R.id.action_export_pdf:
                pendingAction = 2;
                break;
            case R.id.action_export_png:
                pendingAction = 3;
                break;
            case R.id.action_print_document:
                pendingAction = 4;
                break;
            case R.id.action_print_picture:
                pendingAction = 5;
                break;
            case R.id.action_share_by_nearby:
                pendingAction = 6;
                break;
            case R.id.action_share_to_app:
                pendingAction = 7;
                break;
            case R.id.action_create_copy:
                pendingAction = 8;
                break;
            default:
                pendingAction = 1;
                break;
        }
        // 1 means no pending action. The group id picks the action and the item id carries the
        // chart id. The chart loads asynchronously and the result arrives in onLoaded(List), which
        // dispatches on pendingAction.
        if (pendingAction != 1) {

            // the item id of the menu entry is the chart id
            new ChartLoadTask((BaseActivity) getHostActivity(true), this, R.string.async_data_loading)
                          .execute(new Long[]{(long) item.getItemId()});

            // Consumed here; the flow goes on only once ChartLoadTask calls onLoaded.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPendingAction(int action, int type, boolean notify, Bundle grants) {
        //pirmkārt atjaunojam darbības josliņu
        updateActivityToolbar();
        // With no loaded chart there is nothing to write, so a toast tells which of the four
        // actions failed.
        if (currentChart != null) {
            String fileName;
            final int fileType;
            switch (action) {
                case 2:
                    // An empty sanitized name falls back to the current time in milliseconds,
                    // stored in fallbackName so that later attempts for the same chart reuse that
                    // one name.
                    fileName = StandardUtils.sanitizeFileName(currentChart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        if (currentChart.fallbackName == null)
                            currentChart.fallbackName = String.valueOf(System.currentTimeMillis());
                        fileName = currentChart.fallbackName;
                    }
                    fileName = StandardUtils.concatIfNotEmpty(fileName, ".pdf");
                    fileType = 37;
                    break;
                case 3:
                    fileName = StandardUtils.sanitizeFileName(currentChart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        if (currentChart.fallbackName == null)
                            currentChart.fallbackName = String.valueOf(System.currentTimeMillis());
                        fileName = currentChart.fallbackName;
                    }
                    fileName = StandardUtils.concatIfNotEmpty(fileName, ".png");
                    fileType = 38;
                    break;
                case 4:
                    fileName = StandardUtils.sanitizeFileName(currentChart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        if (currentChart.fallbackName == null)
                            currentChart.fallbackName = String.valueOf(System.currentTimeMillis());
                        fileName = currentChart.fallbackName;
                    }
                    fileName = StandardUtils.concatIfNotEmpty(fileName, ".pdf");
                    // PDF export uses type 37 and PNG export uses 38, while both print actions use
                    // 46 and differ only in the extension.
                    fileType = 46;
                    break;
                case 5:
                    fileName = StandardUtils.sanitizeFileName(currentChart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        if (currentChart.fallbackName == null)
                            currentChart.fallbackName = String.valueOf(System.currentTimeMillis());
                        fileName = currentChart.fallbackName;
                    }
                    fileName = StandardUtils.concatIfNotEmpty(fileName, ".png");
                    fileType = 46;
                    break;
                default:
                    // An unknown action gives an empty name and type -1.
                    fileName = "";
                    fileType = -1;
                    break;
            }

            File directory;
            // Type 2 writes to the public Downloads folder and 5 to the app directory returned for
            // ColumnNames.get(8); any other value writes to the public Pictures folder.
            switch (type) {
                case 2:
                    directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    break;
                case 5:
                    directory = new File(StorageHelper.getAppDirectory(getSafeContext(), ColumnNames.get(8), null, false));
                    break;
                default:
                    directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    break;
            }

            final File file = new File(directory, fileName);
            removeFileThenRun(action, type, notify, grants, file, fileType, currentChart);
            // Dropped after handing it over, so a second call without a new load shows the error
            // toast instead of reusing the chart.
            currentChart = null;
        } else {
            final int messageId;
            switch (action) {
                case 2:
                    messageId = R.string.error_create_pdf;
                    break;
                case 3:
                    messageId = R.string.error_create_png;
                    break;
                case 4:
                    messageId = R.string.error_print_pdf;
                    break;
                case 5:
                    messageId = R.string.error_print_png;
                    break;
                default:
                    messageId = R.string.error_create_file;
                    break;
            }
            Toast.makeText(getHostActivity(true), messageId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDialogDismissed(BaseProgressDialog dialog) {
        // Only the nearby dialog is tied to pendingSelector, so other dialogs leave it set.
        if (dialog instanceof NearbySendDialog) {
            pendingSelector = null;
        }
    }

    @Override
    public final void finishRefresh() {
        // Each refresh prepares a fresh Chart and a NewChartDialog bound to it; if that dialog
        // finishes with success, onFinished opens the editor for this chart.
        currentChart = new Chart(getHostActivity(true));
        new NewChartDialog(getHostActivity(true), this, currentChart).updateRadioSelection(false);
        super.finishRefresh();
    }

    @Override
    public final void onExportOptions(int preselectType, int confirm, boolean paperOrientation, boolean usePolicy, boolean notifyMedia) {
        pendingType = preselectType;
        pendingFlagA = paperOrientation;
        pendingFlagB = usePolicy;
        // A confirm value of 4 means printing and runs as action 5 (print picture); any other
        // value runs as action 3 (PNG export). This path passes no grants.
        onPendingAction(confirm == 4 ? 5 : 3,
                BaseFragment.mapRequestCode(confirm), notifyMedia, null);
    }

    /** A chart is shared only while this fragment is still attached to its activity. */
    private boolean canShare() {
        return attached;
    }

    @Override
    public final void onLoaded(List documents) {
        // Only the first element is used, so the list must hold at least one; a null entry skips
        // the dispatch but still resets pendingAction.
        currentChart = ((Chart) documents.get(0));
        if (currentChart != null) {
            final String fileName = currentChart.getFileName();
            final FragmentActivity context = getHostActivity(true);
            // Export and print dialogs get this as their listener, so those cases go on in
            // onExportOptions or deliverResult; the share cases save the chart first and go on in
            // their listener.
            switch (pendingAction) {
                case 2:
                    new PdfExportFileDialog(context, R.string.action_exporting_as_pdf, fileName,
                            true, this, this).restoreSelection();
                    break;
                case 3:
                    new PngFileExportDialog(context, R.string.action_exporting_as_png, fileName,
                                            this, this, this).showSavedFileDialog();
                    break;
                case 6:
                    // Sharing is skipped if the fragment was detached while the chart was loading.
                    if (canShare())
                        ShareUtils.saveChart(context, currentChart, new ShowShareDialogListener(this));
                    break;
                case 7:
                    if (canShare())
                        ShareUtils.saveChart(context, currentChart, new ShareFileListener(this, context));
                    break;
                case 8:
                    // The copy dialog is shown through the activity's support fragment manager,
                    // and its result goes through an ActionDispatcher with code 12.
                    if (context instanceof BaseActivity) {
                        ChartCopyDialog copyDialog = new ChartCopyDialog();
                        copyDialog.name = currentChart.getName();
                        copyDialog.useDefaultKeys = currentChart.useDefaultGroup;
                        copyDialog.listener = new ActionDispatcher(this, 12, context);
                        copyDialog.setTitle(R.string.action_create_copy, null);
                        copyDialog.show(context.getSupportFragmentManager(), null);
                     }
                     break;
                case 4:
                    new PdfExportPrintDialog(context, R.string.action_printing_document, fileName,
                                             true, this, this).restoreSelection();
                    break;
                case 5:
                    new PngPrintExportDialog(context, R.string.action_printing_picture, fileName,
                                             this, this, this).showSavedPrintDialog();
                default:
                    break;
            }

        }
        // Reset in every case, so a load that did not start from a menu choice does nothing.
        pendingAction = 1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("loadCharts");
        // Paired with the unregister in onDestroyView, so each view creation registers the
        // receiver once.
        LocalBroadcastManager.getInstance(getSafeContext()).registerReceiver(chartsReceiver, filter);
        return view;
    }

    @Override
    public final boolean isDragEnabled() {
        return true;
    }

    @Override
    public final void onFinished(ListItem what, boolean ok) {
        // A successful export dialog returns early and keeps currentChart, because onPendingAction
        // still needs it; every other outcome clears it, a cancelled export included.
        if (currentChart != null) {
            if (ok) {
                if (what instanceof NewChartDialog) {
                    final FragmentActivity context = getHostActivity(true);
                    if (context instanceof BaseActivity)
                        EditChartActivity.start((BaseActivity) context, this, null,
                                currentChart.getName(), true,
                                currentChart.columnCount, currentChart.rowCount,
                                currentChart.rowStep);
                } else if (what instanceof PdfExportFileDialog) {
                    return;
                } else if (what instanceof PngFileExportDialog) {
                    return;
                }
            }
            currentChart = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getSafeContext()).unregisterReceiver(chartsReceiver);
    }

    @Override
    public final ItemListAdapter createAdapter() {
        return new ChartListAdapter(getHostActivity(true), this, this, 0);
    }

    @Override
    public final boolean canDeleteItem(BaseListAdapterItem item) {
        BaseActivity activity = (BaseActivity) getHostActivity(true);
        // The in-use check runs in the background, and true is returned before it has run.
        new ChartInUseCheck(activity, this, R.string.async_data_removing, 0)
                .execute(new IdNamePair[]{new IdNamePair(item.itemId, ((ChartsListAdapterItem) item).title)});
        return true;
    }

    @Override
    public final Chart getChartData() {
        // Lets dialogs bound to this fragment read the chart in progress; the value is null
        // between flows.
        return currentChart;
    }

    @Override
    public final int getEmptyMessageRes() {
        return R.string.info_empty_chart_list;
    }

    @Override
    public final void deliverResult(int type, boolean notify, Bundle grants) {
        // Type 4 selects print document (action 4); any other type is PDF export (action 2), and
        // the grants are passed on as they are.
        onPendingAction(type != 4 ? 2 : 4,
                BaseFragment.mapRequestCode(type), notify, grants);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSubTitleRes(R.string.name_charts);
        // Stores this screen's navigation id in the static App.dbVersion.
        App.dbVersion = R.id.nav_chart_list;
    }

    @Override
    public final String getItemTitle(BaseListAdapterItem item) {
        // Puts the chart title into the removal question and strips HTML from the formatted text
        // for the confirmation.
        return CodecUtils.stripHtml(getString(R.string.query_remove_chart_name,
                                              ((ChartsListAdapterItem) item).title));
    }

    @Override
    public final int getTitleRes() {
        return R.string.info_remove_chart;
    }

    @Override
    public final void onClick(View view) {
        // Only views tagged with a ValueItem react to clicks; other views are ignored.
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ValueItem) {
                ((ValueItem) tag).onRefresh();
            }
        }
    }

    @Override
    public final int getSearchHintRes() {
        return R.string.lbl_search_chart;
    }

    @Override
    public final void collapseSearch(boolean leaveFilter) {
        super.collapseSearch(leaveFilter);
        BaseActivity activity = (BaseActivity) getHostActivity(true);
        int kind = ChartGroupTable.KIND_DEFAULT;
        // After the search collapses, charts are reloaded with an empty argument array, so no
        // filter applies; the result arrives in onResult.
        new LoadChartsTask(activity, this, "BEA821D3-14A5-4F0B-85E6-43767222906E")
                .execute(new PathArgs[]{new PathArgs(new String[0])});
    }

    @Override
    public final void onQueryChanged(String s) {
        BaseActivity activity = (BaseActivity) getHostActivity(true);
        int kind = ChartGroupTable.KIND_DEFAULT;
        // Each change of the query starts a new load with the text as its only argument, using the
        // same key string as collapseSearch.
        new LoadChartsTask(activity, this, "BEA821D3-14A5-4F0B-85E6-43767222906E")
                .execute(new PathArgs[]{new PathArgs(new String[]{s})});
    }

    @Override
    public final void onResult(ChartListItemBase items) {
        // A null result leaves the current items and the empty view as they are.
        if (items != null) {
            getAdapter().setItems(items);
            updateEmptyViewVisibility();
        }
    }
}
