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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.preferences.SettingsActivity.SettingsFragment;

/** Settings opened from the main screen's drawer, a changed value kept, and the system info dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    private SharedPreferences prefs;

    @Before
    public void startTheMainScreen() {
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
    public void debugReportSettingAddsTheReportButtonToSystemInfo() {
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
    }
}
