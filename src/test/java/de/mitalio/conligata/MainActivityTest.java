package de.mitalio.conligata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.charts.fragments.ChartListFragment;
import de.mitalio.conligata.gui.brand.EditBrandActivity;
import de.mitalio.conligata.gui.pictures.manager.PictureManActivity;
import de.mitalio.conligata.gui.preferences.SettingsActivity;
import de.mitalio.conligata.gui.share.nearby.receive.NearbyReceivingActivity;

/** The main screen's sections, drawer items and options, each through MainActivity's own code. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void startTheMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int id) {
        main.onNavigationItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Class<?> startedScreen() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void eachSectionShowsItsList() {
        int[] sections = {R.id.nav_material_list, R.id.nav_pattern_list, R.id.nav_landano_list, R.id.nav_chart_list};
        String[] lists = {"MaterialListFragment", "PatternListFragment", "LandanoListFragment", "ChartListFragment"};
        for (int i = 0; i < sections.length; i++) {
            select(sections[i]);
            Fragment shown = main.currentFragment;
            assertNotNull(shown);
            assertEquals(lists[i], shown.getClass().getSimpleName());
        }
        assertTrue(main.currentFragment instanceof ChartListFragment);
    }

    @Test
    public void eachBottomBarItemShowsItsWordAndOpensItsList() {
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.nav_material_list, R.id.nav_landano_list, R.id.nav_pattern_list, R.id.nav_chart_list};
        String[] lists = {"MaterialListFragment", "LandanoListFragment", "PatternListFragment", "ChartListFragment"};
        for (int i = 0; i < items.length; i++) {
            View item = bar.findViewById(items[i]);
            String word = bar.getMenu().findItem(items[i]).getTitle().toString();
            assertTrue(word, shows(item, word));
            item.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(lists[i], main.currentFragment.getClass().getSimpleName());
        }
    }

    /** True when the view, or a view inside it, is visible with that text. */
    private static boolean shows(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), word)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        select(R.id.nav_brand_info);
        assertEquals(EditBrandActivity.class, startedScreen());
        select(R.id.nav_picture_manage);
        assertEquals(PictureManActivity.class, startedScreen());
        select(R.id.nav_settings);
        assertEquals(SettingsActivity.class, startedScreen());
    }

    @Test
    public void drawerItemsOpenTheirDialogs() {
        int[] dialogs = {R.id.nav_system_info, R.id.nav_privacy_policy, R.id.nav_imprint,
                R.id.nav_open_source_licenses, R.id.nav_db_backup};
        for (int id : dialogs) {
            ShadowDialog.reset();
            select(id);
            shownDialog().dismiss();
        }
    }

    /** Waits for a background task of the screen to hand its result to the main thread. */
    private Intent awaitStartedScreen() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void nearbyOpensTheReceivingScreen() throws Exception {
        select(R.id.nav_nearby);
        Intent next = awaitStartedScreen();
        assertNotNull(next);
        assertEquals(NearbyReceivingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void optionsOpenTheirDialogsAndPages() {
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_buy_no_ads)));
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog().dismiss();

        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_buy_cancel_subs)));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().toString().contains("sku=no_ad"));

    }
}
