package app.nearby2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.charts.fragments.ChartListFragment;
import app.nearby3.NearbySendDialog;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.share.nearby.receive.NearbyReceivingActivity;

/** Sharing a chart with a nearby device: the receiver advertises, the sender finds it and sends, the chart is imported. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShareTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static long count(String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(App.userKey, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dumpEdits(View view) {
        if (view instanceof android.widget.EditText) {
            System.out.println("edit " + view.getResources().getResourceEntryName(view.getId() == -1 ? android.R.id.empty : view.getId()) + " text=" + ((android.widget.EditText) view).getText()
                + " parent=" + ((View) view.getParent()).getClass().getSimpleName() + " shown=" + view.isShown());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dumpEdits(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void aSentChartArrivesAndIsImported() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.NEARBY_WIFI_DEVICES", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        // Android starts the manifest's providers with the app; Robolectric only on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(40);
        // A chart to share, made in the chart editor as the chart list's new-chart dialog opens it.
        Intent newChart = new Intent(main, de.mitalio.conligata.gui.charts.EditChartActivity.class);
        android.os.Bundle args = new android.os.Bundle();
        args.putString(app.widgets.ChartUtils.KEY_NAME, "Shared chart");
        args.putBoolean(app.widgets.ChartUtils.KEY_SHOW_LEGEND, true);
        args.putInt(app.widgets.ChartUtils.KEY_STITCHES, 10);
        args.putInt(app.widgets.ChartUtils.KEY_ROWS, 10);
        args.putInt(app.widgets.ChartUtils.KEY_ROW_STEP, 1);
        newChart.putExtra(app.widgets.ChartUtils.KEY_INTENT_STATE, args);
        de.mitalio.conligata.gui.charts.EditChartActivity editor =
                Robolectric.buildActivity(de.mitalio.conligata.gui.charts.EditChartActivity.class, newChart).setup().get();
        idle(10);
        System.out.println("editor fragment=" + editor.currentFragment);
        for (androidx.fragment.app.Fragment page : editor.currentFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof ui.charttext.ChartTextMainFragment) {
                // The chart's name field of the text page.
                ((app.binding.OptionsFormBinding) page.getView().getTag(R.id.dataBinding)).titleInput.setText("Shared chart");
                idle(2);
            }
        }
        for (androidx.fragment.app.Fragment page : editor.currentFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof app.chart.editor.ChartToolsFragment) {
                page.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            }
        }
        for (int i = 0; i < 150 && count("SELECT count(*) FROM charts") == 0; i++) {
            idle(1);
        }
        System.out.println("toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        long charts = count("SELECT count(*) FROM charts");
        long chartId;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(App.userKey, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT * FROM charts", null)) {
            assertTrue(c.moveToFirst());
            System.out.println(java.util.Arrays.toString(c.getColumnNames()));
            chartId = c.getLong(0);
        }
        System.out.println("charts=" + charts + " id=" + chartId);

        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_nearby));
        Intent receive = null;
        for (int i = 0; i < 100 && receive == null; i++) {
            idle(1);
            receive = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(receive);
        NearbyReceivingActivity receiver = Robolectric.buildActivity(NearbyReceivingActivity.class, receive).setup().get();

        ChartListFragment list = (ChartListFragment) main.currentFragment;
        RoboMenuItem share = new RoboMenuItem((int) chartId);
        share.setGroupId(R.id.action_share_by_nearby);
        assertTrue(list.onOptionsItemSelected(share));
        NearbySendDialog sender = null;
        for (int i = 0; i < 100 && sender == null; i++) {
            idle(1);
            sender = (NearbySendDialog) list.pendingSelector;
        }
        assertNotNull(sender);
        idle(10);
        NearbyHelper helper = App.instance.getNearbyClient();
        System.out.println("adv=" + helper.advertisingState + " disc=" + helper.discoveryState + " found=" + helper.discoveryEndpoints.size()
                + " items=" + sender.nearbyDlgAdapter.getItemCount());
        RecyclerView endpoints = findList(sender.getDialog().getWindow().getDecorView());
        endpoints.measure(0, 0);
        endpoints.layout(0, 0, 1000, 1000);
        View item = endpoints.getChildAt(0);
        assertNotNull(item);
        ((app.binding.ItemBinding) item.getTag(R.id.dataBinding)).submitButton.performClick();
        idle(40);
        assertEquals(charts + 1, count("SELECT count(*) FROM charts"));
    }
}
