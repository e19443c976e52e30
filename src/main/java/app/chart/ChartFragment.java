/*
 * Hosts the chart pager and turns its export and print menu items into background PDF or PNG
 * export tasks for the chart held by the first page. A menu item opens an export dialog with this
 * fragment as its listener. The dialog's answer comes back through deliverResult or
 * onExportOptions, and both build a target file in onPendingAction and hand it to
 * removeFileThenRun. The tasks themselves are started from onActionFinished for PDF and from
 * onActionCancelled for PNG, and the PNG task reads the header, grid and data-version choices that
 * onExportOptions stored in fields. The legend flag survives recreation through the saved-state
 * bundle and is passed to the pager adapter when the adapter is created.
 */
package app.chart;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import java.io.File;
import java.util.List;

import app.chart.editor.ChartDataHolder;
import app.core.ListItem;
import app.chart.editor.KnittingChartFragment;
import app.chart.touch.ChartViewPager;
import app.dialogs.DialogListener;
import app.export2.ExportOptionsListener;
import app.export2.PdfExportFileDialog;
import app.export2.PdfExportPrintDialog;
import app.export2.PngFileExportDialog;
import app.export2.PngPrintExportDialog;
import app.export2.ResultListener;
import app.fragments.BaseController;
import app.fragments.BaseFragment;
import app.fragments.StatefulFragment;
import app.support.StorageHelper;
import app.task2.PdfExportTask;
import app.task2.PngExportTask;
import app.util.StandardUtils;
import app.widgets.LogUtils;
import app.widgets.ViewHelper;
import dialog.CallbackDialogFragment;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.PagerFragment;

public class ChartFragment extends PagerFragment implements ChartDataHolder, DialogListener, ResultListener,
 ExportOptionsListener {
    /**
     * These three fields are written only by onExportOptions and read only when onActionCancelled
     * builds the PNG task, so they carry the last PNG option choice from the dialog to the task.
     */
    public boolean showHeader;
    public boolean showGrid;
    public int dataVersion;
    /**
     * Restored in onViewCreated and saved in onSaveInstanceState; createAdapter passes it to the
     * pager adapter as its showValues flag.
     */
    public boolean showLegend;

    /**
     * Nothing happens when no chart is loaded on the first page. The base name is the sanitized
     * chart file name; when that is empty, a fallback built from the current time in milliseconds
     * is used instead, so a time value of 12345 with action 3 gives 12345.png.
     */
    @Override
    public final void onPendingAction(final int action, final int method, final boolean ignoreErrors,
                                      @Nullable final Bundle options) {
        updateActivityToolbar();
        Chart chart = getChartData();
        if (null != chart) {
            String fileName = "";
            String fullFileName = "";
            // For any action other than 2 to 5 these keep their initial values, and the target
            // file and removeFileThenRun call below still go ahead with them.
            int requestCode = -1;
            // actions 2 and 4 export a PDF, actions 3 and 5 a PNG
            switch (action) {
                case 2: {
                    fileName = StandardUtils.sanitizeFileName(chart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        // The fallback is stored on the chart and created only once per chart
                        // object, so later PDF or PNG exports of the same unnamed chart reuse the
                        // same base name.
                        if (null == chart.fallbackName) {
                            chart.fallbackName = String.valueOf(System.currentTimeMillis());
                        }
                        fileName = chart.fallbackName;
                    }
                    // This is the code removeFileThenRun receives; actions 4 and 5 share code 46,
                    // while actions 2 and 3 each have their own.
                    requestCode = 37;
                    fullFileName = StandardUtils.concatIfNotEmpty(fileName, ".pdf");
                    break;
                }
                case 3: {
                    fileName = StandardUtils.sanitizeFileName(chart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        if (null == chart.fallbackName) {
                            chart.fallbackName = String.valueOf(System.currentTimeMillis());
                        }
                        fileName = chart.fallbackName;
                    }
                    requestCode = 38;
                    fullFileName = StandardUtils.concatIfNotEmpty(fileName, ".png");
                    break;
                }
                case 4: {
                    fileName = StandardUtils.sanitizeFileName(chart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        if (null == chart.fallbackName) {
                            chart.fallbackName = String.valueOf(System.currentTimeMillis());
                        }
                        fileName = chart.fallbackName;
                    }
                    requestCode = 46;
                    fullFileName = StandardUtils.concatIfNotEmpty(fileName, ".pdf");
                    break;
                }
                case 5: {
                    fileName = StandardUtils.sanitizeFileName(chart.getFileName());
                    if (TextUtils.isEmpty(fileName)) {
                        if (null == chart.fallbackName) {
                            chart.fallbackName = String.valueOf(System.currentTimeMillis());
                        }
                        fileName = chart.fallbackName;
                    }
                    requestCode = 46;
                    fullFileName = StandardUtils.concatIfNotEmpty(fileName, ".png");
                    break;
                }
            }
                // A method of 2 writes into the public Downloads directory, and every other method
                // value writes into the public Pictures directory, whatever format is exported.
                final File target = new File(
                        (2 == method) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        fullFileName);
                removeFileThenRun(action, method, ignoreErrors, options, target, requestCode, chart);

        }
    }

    /**
     * Starts the PNG export with the dataVersion, showHeader and showGrid stored by
     * onExportOptions. data must be a Chart, otherwise the cast throws.
     */
    @Override
    public final void onActionCancelled(final int actionCode, final boolean ignoreErrors, final Bundle options, final Object data) {
        // The directory lookup gets actionCode after BaseFragment.unmapRequestCode, while the task
        // itself is given the unconverted actionCode.
        BaseGuiActivity hostActivity = (BaseGuiActivity) getHostActivity(true);
        String exportPath = StorageHelper.resolveActivityDirectory(BaseFragment.unmapRequestCode(actionCode), hostActivity);
        // The task gets the host activity's barcode helper together with the options stored by
        // onExportOptions, and it exports the single chart passed in as data.
        new PngExportTask(hostActivity, actionCode, exportPath, ignoreErrors, options, hostActivity.getBarcodeHelper(), dataVersion, showHeader, showGrid).execute(new Chart[]{(Chart) data});
    }

    /**
     * Starts the PDF export, and data must be a Chart or the cast throws. Unlike the PNG path, the
     * directory comes from the activity's database helper, and no stored header, grid or version
     * options are passed, only the fixed value 1.
     */
    @Override
    public final void onActionFinished(final int actionCode, final boolean ignoreErrors, final Bundle options, final Object data) {
        BaseGuiActivity hostActivity = (BaseGuiActivity) getHostActivity(true);
        String exportPath = hostActivity.getDatabaseHelper().resolveActivityDirectory(BaseFragment.unmapRequestCode(actionCode), hostActivity);
        new PdfExportTask(hostActivity, actionCode, exportPath, ignoreErrors, options,
                hostActivity.getBarcodeHelper(), 1).execute(new Chart[]{(Chart) data});
    }

    /**
     * The three options are stored before anything else because onPendingAction does not pass them
     * on, and the PNG task reads them from the fields later. Option 4 selects action 5, any other
     * option selects action 3, and the options bundle is null.
     */
    @Override
    public final void onExportOptions(final int dataVersion, final int option, final boolean showHeader,
                                         final boolean showGrid, final boolean ignoreErrors) {
        this.dataVersion = dataVersion;
        this.showHeader = showHeader;
        this.showGrid = showGrid;
        onPendingAction(option == 4 ? 5 : 3, BaseFragment.mapRequestCode(option), ignoreErrors, null);
    }

    /**
     * Option 4 selects action 4, any other option selects action 2, and the options bundle is
     * passed through unchanged.
     */
    @Override
    public final void deliverResult(final int option, final boolean ignoreErrors, final Bundle options) {
        onPendingAction(option != 4 ? 2 : 4, BaseFragment.mapRequestCode(option), ignoreErrors, options);
    }

    /**
     * Left empty, in line with createModel returning null, so this fragment loads no model of its
     * own.
     */
    @Override
    public final void loadModel(final Bundle options, final Long prevId, final Long currentId) {
    }


    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        // Only the legend flag is written to the bundle here.
        outState.putBoolean(ViewHelper.STATE_SHOW_LEGEND, showLegend);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without saved state, or when the key is missing, the flag keeps its current value.
        if (null != savedInstanceState) {
            showLegend = savedInstanceState.getBoolean(ViewHelper.STATE_SHOW_LEGEND, showLegend);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_pager_chart_knitting;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Stores this screen's navigation item id in the app-wide App.dbVersion field on every
        // resume.
        App.dbVersion = R.id.nav_chart;
    }


    @Override
    public final String getTitle() {
        return ViewHelper.CHART_TITLE;
    }

    @Override
    public final String getSubtitle() {
        return getString(R.string.lbl_chart);
    }

    /**
     * Returns true when either the chart page (id 0) or the description page (id 1) is a
     * StatefulFragment that reports read-only. A missing pager, adapter or page counts as not
     * read-only.
     */
    @Override
    public final boolean isReadOnly() {
        if (null == pager) {
            return false;
        }
        AbstractFragmentPagerAdapter adapter = (AbstractFragmentPagerAdapter) pager.getAdapter();
        if (null != adapter) {
            Fragment fragment = adapter.findFragment(0L);
            Fragment descriptionFragment = adapter.findFragment(1L);
            if ((fragment instanceof StatefulFragment && ((StatefulFragment) fragment).isReadOnly())
                    || (descriptionFragment instanceof StatefulFragment && ((StatefulFragment) descriptionFragment).isReadOnly())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the chart page decides the result. Unlike isReadOnly, this reads pager without a null
     * check, so the pager must already exist when it is called.
     */
    @Override
    public final boolean isEditable() {
        AbstractFragmentPagerAdapter adapter = (AbstractFragmentPagerAdapter) pager.getAdapter();
        if (null != adapter) {
            Fragment fragment = adapter.findFragment(0L);
            if (fragment instanceof KnittingChartFragment && ((KnittingChartFragment) fragment).isEditable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void bindValues() {
        // Every CallbackDialogFragment in the fragment list is pointed back at this fragment.
        // Errors are logged rather than thrown, so super.bindValues still runs.
        try {
            if (attached) {
                // Only this fragment's child fragment manager is scanned, so dialogs held by other
                // fragment managers keep whatever callback they had.
                for (Fragment fragment : (List<Fragment>) getChildFragmentManager().getFragments()) {
                    if (fragment instanceof CallbackDialogFragment) {
                        ((CallbackDialogFragment) fragment).callback = this;
                    }
                }
            } else {
                LogUtils.logError(logTag, "Not attached!");
            }
        } catch (Throwable e) {
            LogUtils.logException(logTag, e);
        }
        super.bindValues();
    }

    /**
     * Left empty, so list-item results are ignored on this screen.
     */
    @Override
    public final void onFinished(final ListItem result, final boolean confirmed) {
    }


    /**
     * Each export or print item opens its dialog with this fragment passed as its listeners. The
     * dialog is shown the raw chart file name, or an empty one when no chart is loaded; sanitizing
     * happens later in onPendingAction.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Chart chart = getChartData();
        String exportFileName = (null != chart) ? chart.getFileName() : "";
        int itemId = item.getItemId();
        if (itemId == R.id.action_export_pdf) {
            (new PdfExportFileDialog(getHostActivity(true), R.string.action_exporting_as_pdf, exportFileName, true, this, this)).restoreSelection();
            return true;
        }
        if (itemId == R.id.action_export_png) {
            (new PngFileExportDialog(getHostActivity(true), R.string.action_exporting_as_png, exportFileName, this, this, this)).showSavedFileDialog();
            return true;
        }
        if (itemId == R.id.action_print_document) {
            (new PdfExportPrintDialog(getHostActivity(true), R.string.action_printing_document, exportFileName, true, this, this)).restoreSelection();
            return true;
        }
        if (itemId == R.id.action_print_picture) {
            (new PngPrintExportDialog(getHostActivity(true), R.string.action_printing_picture, exportFileName, this, this, this)).showSavedPrintDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final BaseController createModel() {
        return null;
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Both export menus are inflated before the superclass adds its own items.
        inflater.inflate(R.menu.export_pdf_for_chart, menu);
        inflater.inflate(R.menu.export_png, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final AbstractFragmentPagerAdapter createAdapter(final FragmentManager fragmentManager) {
        // The pager is cast to ChartViewPager, so the layout's pager has to be one, or this
        // throws.
        return new ChartPagerAdapter(this.getHostActivity(true), fragmentManager, getArguments(), showLegend, (ChartViewPager) pager);
    }


    /**
     * Returns the chart of the page with id 0 only when that page is a KnittingChartFragment. It
     * returns null when there is no adapter or the page is absent or of another type, and in that
     * case onPendingAction does nothing. The pager itself must not be null here.
     */
    @Override
    public final Chart getChartData() {
        AbstractFragmentPagerAdapter adapter = (AbstractFragmentPagerAdapter) pager.getAdapter();
        if (null == adapter) {
            return null;
        } else {
            Fragment fragment = adapter.findFragment(0L);
            if (fragment instanceof KnittingChartFragment) {
                return ((KnittingChartFragment) fragment).chart;
            }
        }
        return null;
    }

}
