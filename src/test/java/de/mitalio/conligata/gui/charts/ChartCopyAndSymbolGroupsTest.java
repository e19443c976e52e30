package de.mitalio.conligata.gui.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.chart.Cell;
import app.chart.editor.KnittingChartFragment;
import app.charts.fragments.ChartListFragment;
import app.task2.BaseTask;
import app.widgets.BorderAction;
import app.widgets.ChangeMode;
import charts.symbolgroups.SymbolGroupsAdapter;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import listadapter.ValueItem;

/**
 * The chart jobs around the editor's history and a chart's copies: undo after a tap, a symbol
 * group made from selected cells and deleted through its row's context menu, a copy made through
 * the chart list's context menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartCopyAndSymbolGroupsTest extends ChartScreens {

    /** The screens close, and the charts and symbol groups of this test are removed through their lists. */
    @After
    public void removeTheChartsAndCloseTheScreens() throws InterruptedException {
        if (editorScreen != null && !editorScreen.get().isDestroyed()) {
            KnittingChartFragment page = page(editorScreen.get().getSupportFragmentManager(), KnittingChartFragment.class);
            for (int n = page.symbolGroupsList.getAdapter() == null ? 0 : page.symbolGroupsList.getAdapter().getItemCount(); n > 0; n--) {
                page.symbolGroupsList.scrollToPosition(0);
                idle();
                contextMenuItem(page.symbolGroupsList.getChildAt(0), R.id.nav_symbol_group_delete);
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
                int left = n - 1;
                awaitTrue(() -> BaseTask.activeTasks == 0 && page.symbolGroupsList.getAdapter().getItemCount() == left);
            }
            editorScreen.pause().stop().destroy();
        }
        if (mainScreen.get().currentFragment instanceof ChartListFragment) {
            ChartListFragment list = (ChartListFragment) mainScreen.get().currentFragment;
            for (Object item : new ArrayList<>(list.getAdapter().items)) {
                list.canDeleteItem((BaseListAdapterItem) item);
            }
            awaitTrue(() -> BaseTask.activeTasks == 0);
        }
        mainScreen.pause().stop().destroy();
        App.dbVersion = -1;
    }

    /**
     * A 12 x 8 chart from the list's add button and new-chart dialog, in the editor, with the big
     * plus symbol set by a tap on its first cell.
     */
    private KnittingChartFragment newChartWithFirstCellSet(String name) {
        KnittingChartFragment page = newChartInTheEditor(name, "12", "8");
        page.getView().findViewById(R.id.cellEditAdd).performClick();
        page.getView().findViewById(R.id.cellPlusBig).performClick();
        touch(page.chartView, 50);
        assertFalse(page.chart.cells[0][0].isBlank());
        return page;
    }

    /** Touches the chart view at its first cell for the given time: a tap, or a long press. */
    private static void touch(View view, long millis) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Long-clicks a row and clicks the item of the given group in the context menu it shows. */
    private static void contextMenuItem(View row, int groupId) {
        assertTrue(row.performLongClick());
        idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getGroupId() == groupId) {
                menu.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item of group " + groupId);
    }

    private static long chartsWithId(long chartId) {
        try (Cursor c = App.getDatabase(RuntimeEnvironment.getApplication()).rawQuery(
                "SELECT COUNT(*) FROM charts WHERE PK_cht = ?", new String[] {String.valueOf(chartId)})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The first view in the tree of the given type (and, with a chart id, that list row). */
    private static <T extends View> T find(View view, Class<T> type, Long chartId) {
        if (type.isInstance(view) && (chartId == null
                || view.getTag() instanceof ValueItem && chartId.equals(((ValueItem) view.getTag()).value))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, chartId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void undoTakesBackTheCellSetByTapping() throws Exception {
        KnittingChartFragment page = newChartWithFirstCellSet("Zopf");
        page.getView().findViewById(R.id.btnUndo).performClick();
        idle();
        assertTrue(page.chart.cells[0][0].isBlank());
    }

    @Test
    public void undoTakesBackALineColourAlone() throws Exception {
        KnittingChartFragment page = newChartWithFirstCellSet("Zopf");
        Cell cell = page.chart.cells[0][0];
        int colour = cell.parts[0].value;
        // the colour tool alone, as the touch handler hands it on: the type, value and weight stay
        cell.apply(page.chart, 0, 0, cell.getType(), cell.value, cell.weight, ChangeMode.None,
                new BorderAction[]{BorderAction.ToolColorAdd}, new int[]{colour + 5});
        assertEquals(colour + 5, cell.parts[0].value);
        page.getView().findViewById(R.id.btnUndo).performClick();
        idle();
        // the undo takes back the colour, not the earlier tap
        assertEquals(colour, cell.parts[0].value);
        assertFalse(cell.isBlank());
    }

    /** A symbol group "Masche" of the chart's first cell, made from the select card and shown. */
    private static SymbolGroupsListAdapterItem newSymbolGroup(KnittingChartFragment page) throws Exception {
        // a long press opens the rows card, its switch the select card; a tap selects the cell
        touch(page.chartView, 1000);
        page.addDelRowsColsCard.findViewById(R.id.btnSwitchSelectCells).performClick();
        idle();
        touch(page.chartView, 50);
        page.selectCellsCard.findViewById(R.id.btnSymbolGroupAdd).performClick();
        awaitTrue(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtSymbolGroupName) != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtSymbolGroupName)).setText("Masche");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        awaitTrue(() -> page.symbolGroupsList.getAdapter() != null && page.symbolGroupsList.getAdapter().getItemCount() == 1);
        page.getView().findViewById(R.id.chkSymbolGroups).performClick();
        idle();
        return (SymbolGroupsListAdapterItem) ((SymbolGroupsAdapter) page.symbolGroupsList.getAdapter()).items.get(0);
    }

    @Test
    public void aSymbolGroupOfSelectedCellsIsListedAndDeleted() throws Exception {
        KnittingChartFragment page = newChartWithFirstCellSet("Zopf");
        SymbolGroupsListAdapterItem group = newSymbolGroup(page);

        // the group holds the selected cell and is shown with its name
        assertEquals(1, chartsWithId(group.itemId));
        assertEquals(1, group.symbols.length);
        assertFalse(group.symbols[0][0].isBlank());
        assertTrue(shownTexts(page.symbolGroupsList).contains("Masche"));

        // the row's context menu deletes it after the question
        contextMenuItem(page.symbolGroupsList.getChildAt(0), R.id.nav_symbol_group_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitTrue(() -> BaseTask.activeTasks == 0 && page.symbolGroupsList.getAdapter().getItemCount() == 0);
        assertEquals(0, chartsWithId(group.itemId));
    }

    @Test
    public void aSymbolGroupOpensInTheEditorWithItsChart() throws Exception {
        KnittingChartFragment page = newChartWithFirstCellSet("Zopf");
        SymbolGroupsListAdapterItem group = newSymbolGroup(page);

        // the row's "edit" opens the editor with the group's chart: its name and its cell
        contextMenuItem(page.symbolGroupsList.getChildAt(0), R.id.nav_symbol_group_edit);
        Intent request = shadowOf(editorScreen.get()).getNextStartedActivity();
        ActivityController<EditChartActivity> chartEditor = editorScreen;
        KnittingChartFragment groupPage = openEditor(request);
        ActivityController<EditChartActivity> groupEditor = editorScreen;
        editorScreen = chartEditor;
        awaitTrue(() -> groupPage.chart != null && groupPage.chart.chartId != null);
        assertEquals(group.itemId, (long) groupPage.chart.chartId);
        assertEquals("Masche", groupPage.chart.getName());
        assertEquals(1, groupPage.chart.cells.length);
        assertFalse(groupPage.chart.cells[0][0].isBlank());
        groupEditor.pause().stop().destroy();
    }

    @Test
    public void aSymbolGroupsCopyHasItsCellsAndIsListed() throws Exception {
        KnittingChartFragment page = newChartWithFirstCellSet("Zopf");
        SymbolGroupsListAdapterItem group = newSymbolGroup(page);

        // the row's "create copy" opens the copy dialog with the group's name, which is changed
        contextMenuItem(page.symbolGroupsList.getChildAt(0), R.id.action_create_copy);
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class, null);
        assertEquals("Masche", name.getText().toString());
        name.setText("Masche Kopie");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // a second group with the same cell is stored and listed
        awaitTrue(() -> page.symbolGroupsList.getAdapter().getItemCount() == 2);
        // the first row's thumbnail may fill the screen: the copy's row is scrolled to
        page.symbolGroupsList.scrollToPosition(1);
        awaitTrue(() -> shownTexts(page.symbolGroupsList).contains("Masche Kopie"));
        for (Object item : ((SymbolGroupsAdapter) page.symbolGroupsList.getAdapter()).items) {
            SymbolGroupsListAdapterItem copy = (SymbolGroupsListAdapterItem) item;
            assertEquals(1, chartsWithId(copy.itemId));
            assertEquals(1, copy.symbols.length);
            assertFalse(copy.symbols[0][0].isBlank());
        }
    }

    @Test
    public void aCopyFromTheListsContextMenuHasTheChartsCells() throws Exception {
        KnittingChartFragment page = newChartWithFirstCellSet("Zopf");
        shadowOf(editorScreen.get()).clickMenuItem(R.id.action_save);
        awaitTrue(() -> page.chart.chartId != null);
        Intent request = editorScreen.get().getIntent();
        editorScreen.pause().stop().destroy();
        mainScreen.start().resume();
        shadowOf(mainScreen.get()).receiveResult(request, Activity.RESULT_OK, null);
        ChartListFragment list = (ChartListFragment) mainScreen.get().currentFragment;
        awaitTrue(() -> list.getAdapter().items.size() == 1);
        idle();

        // the row's "create copy" opens the copy dialog with the chart's name, which is changed
        contextMenuItem(find(list.getView(), View.class, page.chart.chartId), R.id.action_create_copy);
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class, null);
        assertEquals("Zopf", name.getText().toString());
        name.setText("Zopf Kopie");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTrue(() -> list.getAdapter().items.size() == 2);
        // the first row's thumbnail may fill the screen: the copy's row is scrolled to
        find(list.getView(), RecyclerView.class, null).scrollToPosition(1);
        awaitTrue(() -> shownTexts(list.getView()).contains("Zopf Kopie"));

        // the copy, a chart of its own, opens in the editor with the chart's cells
        long copyId = list.getAdapter().items.stream().mapToLong(item -> ((BaseListAdapterItem) item).itemId)
                .filter(id -> id != page.chart.chartId).findFirst().getAsLong();
        find(list.getView(), View.class, copyId).performClick();
        KnittingChartFragment copy = openEditor(shadowOf(mainScreen.get()).getNextStartedActivity());
        awaitTrue(() -> copy.chart != null && copy.chart.chartId != null);
        assertEquals("Zopf Kopie", copy.chart.getName());
        assertFalse(copy.chart.cells[0][0].isBlank());
        assertTrue(copy.chart.cells[0][1].isBlank());
    }
}
