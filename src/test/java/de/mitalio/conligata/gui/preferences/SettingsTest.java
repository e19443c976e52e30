package de.mitalio.conligata.gui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.chart.Chart;
import app.charts.fragments.ChartListFragment;
import app.task2.BaseTask;
import app.task2.SaveDataTask;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.list.ChartsListAdapterItem;
import de.mitalio.conligata.gui.preferences.SettingsActivity.SettingsFragment;

/**
 * Settings opened from the main screen's drawer and a changed value kept, the system info dialog,
 * and the chart list's search and deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    private SharedPreferences prefs;

    @Before
    public void startTheMainScreen() {
        App.dbVersion = -1; // the last section shown, kept in a static: a fresh process starts with charts
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the settings as the drawer item does and returns the shown preference screen. */
    private SettingsFragment openSettings() {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        idle();
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Scrolls to the row of the preference with the given key and clicks it. */
    private static void clickRow(SettingsFragment screen, int keyId) {
        RecyclerView list = screen.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(text(keyId));
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Types into the open edit dialog of a preference and confirms it. */
    private static void typeAndConfirm(SettingsFragment screen, String value) {
        DialogFragment shown = (DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        assertNotNull(shown);
        AlertDialog dialog = (AlertDialog) shown.getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aCheckedSettingIsKeptAndShownAgain() {
        String key = text(R.string.pref_send_debug_reports_id);
        SettingsFragment screen = openSettings();
        CheckBoxPreference debugReports = screen.findPreference(key);
        assertFalse(debugReports.isChecked());
        clickRow(screen, R.string.pref_send_debug_reports_id);
        assertTrue(prefs.getBoolean(key, false));

        CheckBoxPreference reopened = openSettings().findPreference(key);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void editedNumbersAreStoredAsNumbers() {
        SettingsFragment screen = openSettings();
        clickRow(screen, R.string.pref_chart_knitting_init_row_count_id);
        typeAndConfirm(screen, "35");
        assertEquals(35, prefs.getInt(text(R.string.pref_chart_knitting_init_row_count_id), 0));

        clickRow(screen, R.string.pref_chart_scaling_min_id);
        typeAndConfirm(screen, "0.5");
        assertEquals(0.5f, prefs.getFloat(text(R.string.pref_chart_scaling_min_id), 0f), 0f);

        // text that is no number leaves the stored value as it was
        clickRow(screen, R.string.pref_chart_scaling_min_id);
        typeAndConfirm(screen, "x");
        assertEquals(0.5f, prefs.getFloat(text(R.string.pref_chart_scaling_min_id), 0f), 0f);
    }

    @Test
    public void theNewChartSizeDialogsShowTheSizeInUseBeforeAnyIsStored() {
        SettingsFragment screen = openSettings();
        for (int keyId : new int[] {R.string.pref_chart_knitting_init_column_count_id, R.string.pref_chart_knitting_init_row_count_id}) {
            clickRow(screen, keyId);
            DialogFragment shown = (DialogFragment) screen.getParentFragmentManager()
                    .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
            assertEquals("20", ((EditText) shown.getDialog().findViewById(android.R.id.edit)).getText().toString());
            shown.dismiss();
            idle();
        }
    }

    @Test
    public void debugReportSettingAddsTheReportButtonToSystemInfoThatShowsTheReport() throws InterruptedException {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_system_info));
        idle();
        Dialog plain = ShadowDialog.getLatestDialog();
        assertEquals("de.mitalio.conligata", ((TextView) plain.findViewById(R.id.SysAppID)).getText().toString());
        TextView close = plain.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultNegative);
        assertEquals(text(android.R.string.cancel), close.getText().toString());
        plain.dismiss();

        prefs.edit().putBoolean(text(R.string.pref_send_debug_reports_id), true).commit();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_system_info));
        idle();
        TextView report = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultNegative);
        assertEquals(text(R.string.pref_debug_report), report.getText().toString());

        report.performClick();
        awaitTasks();
        TextView shown = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_content);
        assertTrue(shown.getText().toString().contains(text(R.string.sys_app_id_label) + ": de.mitalio.conligata"));
    }

    /** Idles the main looper until the app's background tasks have handed on their results. */
    @After
    public void awaitTasks() throws InterruptedException {
        for (int i = 0; i < 200 && BaseTask.activeTasks > 0; i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** Saves a new chart with the given name with the save task of the chart editors. */
    private void saveChart(String name) throws InterruptedException {
        Chart chart = new Chart(main);
        chart.setName(name);
        chart.initCellMatrix2();
        new SaveDataTask(main, task -> { }, "BEA821D3-14A5-4F0B-85E6-43767222906E", null, -1L)
                .execute(new Chart[]{chart});
        awaitTasks();
    }

    /** Waits for the chart list to load, checks the names it shows and returns its list view. */
    private RecyclerView awaitCharts(ChartListFragment charts, String... names) throws InterruptedException {
        awaitTasks();
        List<String> shown = new ArrayList<>();
        for (Object item : charts.getAdapter().items) {
            shown.add(((ChartsListAdapterItem) item).title);
        }
        assertEquals(Arrays.asList(names), shown);
        return charts.getView().findViewById(android.R.id.list);
    }

    /** Swipes a row of the list right, as the list's touch helper hands the gesture on. */
    private static void swipe(RecyclerView list, int position) throws ReflectiveOperationException {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                int flags = callback.getMovementFlags(list, row);
                assertEquals(ItemTouchHelper.RIGHT, (flags >> 8) & 0xff);
                callback.onSwiped(row, ItemTouchHelper.RIGHT);
                idle();
                return;
            }
        }
        throw new AssertionError("no touch helper");
    }

    @Test
    public void searchFiltersTheChartListAndASwipeDeletesAChart() throws Exception {
        // Android creates the manifest's providers when the app starts, the host only on first use
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("de.mitalio.conligata.com.squareup.picasso").close();
        ChartListFragment charts = (ChartListFragment) main.currentFragment;
        saveChart("Cables");
        saveChart("Lace");
        SearchView search = (SearchView) charts.searchMenuItem.getActionView();
        search.setQuery("Cab", false);
        awaitCharts(charts, "Cables");
        search.setQuery("", false);
        RecyclerView list = awaitCharts(charts, "Cables", "Lace");

        swipe(list, 0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        awaitCharts(charts, "Lace");
        search.setQuery("Cab", false);
        awaitCharts(charts);
    }
}
