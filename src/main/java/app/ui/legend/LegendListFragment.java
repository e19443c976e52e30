/*
 * Fragment showing a chart's legends through LegendAdapter variant 0 and offering, from each row's
 * context menu, to save that legend as a symbol group. The save runs in steps:
 * onContextItemSelected rebuilds a one-row Chart from the legend's stored symbol, border and
 * column strings and starts a CreateThumbnailTask. setTask, handed that task, opens a
 * SymbolGroupDialog, and onFinished then saves the chart with SaveDataTask or deletes the
 * thumbnail file. When setTask is handed the SaveDataTask it broadcasts loadSymbolGroups, and
 * selectedItem carries the chosen legend across all these steps.
 */
package app.ui.legend;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.MenuItem;

import app.chart.Cell;
import app.chart.Chart;
import app.core.ListItem;
import app.dialogs.DialogListener;
import app.fragments.ClickableListFragment;
import app.task2.CreateThumbnailTask;
import app.task2.DataLoadingTask;
import app.task2.DeleteFilesTask;
import app.task2.SaveDataTask;
import app.widgets.TaskHolder;
import app.util.StandardUtils;
import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;
import app.widgets.ChangeMode;
import app.widgets.ChartUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import chart.symbolgroup.SymbolGroupDialog;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.charts.data.legends.list.ChartLegendsListAdapterItem;

import listadapter.ItemListAdapter;

import java.io.File;
import java.util.ArrayList;

public final class LegendListFragment extends ClickableListFragment
        implements TaskHolder, DialogListener {

    /**
     * Set in onContextItemSelected and read again when the dialog opens and closes; it stays null
     * until a legend is chosen.
     */
    public ChartLegendsListAdapterItem selectedItem;

    @Override
    public final int getListId() {
        return 3;
    }

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_chart_legend_list;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the code LegendEditRequest starts the editor with, so the list is reloaded after
        // an edit.
        if (requestCode == 17) {
            collapseSearch(false);
        }
    }

    @Override
    public final ItemListAdapter createAdapter() {
        return new LegendAdapter(getHostActivity(true),
                this,
                this, 0);
    }

    @Override
    public final int getColumnCountRes() {
        return R.integer.view_columns_legend_list;
    }

    @Override
    public final void collapseSearch(boolean loading) {
        super.collapseSearch(loading);
        // Reloads only when an id was saved; without one nothing is loaded.
        Long id = getSavedId();
        if (id != null) {
            new DataLoadingTask(
                    (BaseActivity) getHostActivity(true),
                    this,
                    0)
                    .execute(new Long[]{id});
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setSubTitleRes(R.string.lbl_legend);
            updateActivityToolbar();
        }
    }

    @Override
    public final void setTask(AsyncTask task) {
        if (task instanceof CreateThumbnailTask) {
            // The dialog edits the first chart the thumbnail task holds and takes the legend's
            // text as its default name; selectedItem was set before the task started.
            CreateThumbnailTask t = (CreateThumbnailTask) task;
            SymbolGroupDialog dlg = new SymbolGroupDialog(getHostActivity(true),
                    R.string.lbl_save_as_symbol_group,
                    (Chart) t.thumbnails.get(0), this);
            dlg.symbolGroupName = selectedItem.text;
            dlg.showEditDialog(false);
        } else if (task instanceof SaveDataTask) {
            LocalBroadcastManager.getInstance(getSafeContext()).sendBroadcast(
                    new Intent("loadSymbolGroups"));
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // The menu item id carries the row's adapter position, set in
        // LegendViewHolder.populateContextMenu, so it is checked against the current item count.
        if (item.getGroupId() == R.id.action_save_as_symbol_group) {
            final int position = item.getItemId();
            ItemListAdapter adapter = getAdapter();
            if ((position >= 0) && (position < adapter.items.size())) {
                selectedItem = (ChartLegendsListAdapterItem) adapter.getItem(
                        position);
                String[] symbols = ChartUtils.splitOrDefault(selectedItem.text2);
                String[] borders = ChartUtils.splitOrDefault(selectedItem.subtitle2);
                String[] columns = ChartUtils.splitOrDefault(selectedItem.detail);
                // Symbols or columns beyond the shorter list are ignored; when either list is
                // empty nothing is built and false is returned.
                int len = Math.min(symbols.length, columns.length);
                if (len > 0) {
                    // The last column entry sets the chart width, so the code relies on the
                    // entries being ordered by column.
                    int maxColumn = Integer.parseInt(columns[len - 1]) + 1;
                    Chart chart = new Chart(getSafeContext());
                    chart.columnCount = maxColumn;
                    chart.rowCount = 1;
                    chart.rowStep = 1;
                    chart.initCellMatrix2();
                    chart.useDefaultGroup = false;
                    chart.setName(selectedItem.text);
                    int displayMode = selectedItem.badgeCount;
                    final ArrayList<Byte> tmp = new ArrayList<>();
                    int lastColumn = -1;
                    Cell currentCell = null;
                    // Entries that share a column fill one cell: only the first sets the cell
                    // type, and all of their borders go to that cell. With columns 0, 0, 2 and
                    // three borders, cell 0 gets borders 0 and 1, cell 2 gets border 2, and the
                    // chart is three columns wide.
                    for (int s = 0; s < len; s++) {
                        int column = Integer.parseInt(columns[s]);
                        if (column != lastColumn) {
                            // Flushes the borders gathered for the previous cell; on the first
                            // change currentCell is null and only the still empty list is cleared.
                            submitSymbols(chart, currentCell, lastColumn,
                                    tmp, displayMode);
                            currentCell = chart.cells[0][column];
                            currentCell.setEnabled(true);
                            if (!currentCell.hidden) {
                                currentCell.hidden = true;
                            }
                            currentCell.setType(CellBorderStyle.fromCode(
                                    Byte.parseByte(symbols[s])));
                            lastColumn = column;
                        }
                        // Fewer borders than symbols are allowed; entries without one add nothing.
                        if (s < borders.length) {
                            tmp.add(Byte.valueOf(Byte.parseByte(
                                    borders[s])));
                        }
                    }
                    // The last cell's borders are flushed only here, after the loop.
                    submitSymbols(chart, currentCell, lastColumn, tmp,
                            displayMode);
                    new CreateThumbnailTask(
                            (BaseActivity) getHostActivity(true), this)
                            .execute(new Chart[]{chart});
                    return true;
                }
            }
        }
        return false;
    }

    public static void submitSymbols(Chart chart, Cell cell,
            int column, final ArrayList<Byte> list,
            final int displayMode) {
        // Each border gets an action decoded from its byte and a count of 0; an empty list passes
        // null arrays instead of empty ones.
        if (cell != null) {
            int size = list.size();
            BorderAction[] actions;
            int[] counts;
            if (size > 0) {
                actions = new BorderAction[size];
                counts = new int[size];
                for (int i = 0; i < size; i++) {
                    actions[i] = BorderAction.fromByte(list.get(i));
                    counts[i] = 0;
                }
            } else {
                actions = null;
                counts = null;
            }
            cell.apply(chart, column, 0, cell.getType(), 0,
                    displayMode, ChangeMode.Add, actions, counts);
        }
        // Cleared whether or not a cell was given, so borders never carry over to the next cell.
        list.clear();
    }

    @Override
    public final void onFinished(ListItem item, boolean confirmed) {
        if (confirmed) {
            // Saving needs selectedItem for its parent id; if it is null, a confirmed dialog does
            // nothing.
            if (item instanceof SymbolGroupDialog && selectedItem != null) {
                // The chart saved is the dialog's callback chart, the same one whose thumbnail
                // file is deleted on cancel.
                new SaveDataTask(
                        (BaseActivity) getHostActivity(true),
                        this, "", null, selectedItem.parentId).execute(
                        new Chart[]{((SymbolGroupDialog) item).callback});
            }
        } else if (item instanceof SymbolGroupDialog) {
            // clean up the thumbnail file
            new DeleteFilesTask((BaseActivity) getHostActivity(true),
                    R.string.lbl_delete)
                    .execute(new String[]{
                            new File(getHostActivity(true).getCacheDir(),
                                    StandardUtils.concatIfNotEmpty(
                                            ((SymbolGroupDialog) item).callback.getOrCreateUuid(),
                                            ".png")).getAbsolutePath()});
        }
    }
}
