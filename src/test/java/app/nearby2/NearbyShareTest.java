package app.nearby2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import android.app.Activity;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import app.charts.fragments.ChartListFragment;
import app.nearby3.ChartViewHolder;
import app.nearby3.NearbySendDialog;
import app.task2.BaseTask;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import de.mitalio.conligata.gui.charts.EditChartActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.share.nearby.receive.NearbyReceivingActivity;

/**
 * Sharing with a nearby device, the receiving side: the screen that the drawer's nearby item opens
 * loads and advertises through the nearby link; the sending side, that the chart list's share opens;
 * and a chart sent from one device to another in this process, imported by the receiving side.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyShareTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The drawer's nearby item, and the receiving screen that it starts. */
    private static ActivityController<NearbyReceivingActivity> openReceivingScreen(MainActivity main) throws InterruptedException {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_nearby));
        Intent receive = null;
        for (int i = 0; i < 100 && receive == null; i++) {
            idle(1);
            receive = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(receive);
        return Robolectric.buildActivity(NearbyReceivingActivity.class, receive).setup();
    }

    /** The charts list with one chart, made by the list's add button and saved in the editor. */
    private static ActivityController<MainActivity> chartsListWithChart(String name) throws InterruptedException {
        // a fresh process starts on the charts list (App keeps the last section between tests)
        App.dbVersion = -1;
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("de.mitalio.conligata.com.squareup.picasso").close();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = mainScreen.get();
        idle(10);
        // a chart from the list's add button, saved in the editor
        main.findViewById(R.id.fabAdd).performClick();
        idle(1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtChartName)).setText(name);
        ((EditText) dialog.findViewById(R.id.edtChartWidth)).setText("4");
        ((EditText) dialog.findViewById(R.id.edtChartHeight)).setText("4");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
        Intent edit = shadowOf(main).getNextStartedActivity();
        mainScreen.pause();
        ActivityController<EditChartActivity> editor = Robolectric.buildActivity(EditChartActivity.class, edit).setup().visible();
        shadowOf(editor.get()).clickMenuItem(R.id.action_save);
        idle(20);
        editor.pause().stop().destroy();
        mainScreen.start().resume();
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        ChartListFragment list = (ChartListFragment) main.currentFragment;
        for (int i = 0; i < 100 && list.getAdapter().items.isEmpty(); i++) idle(1);
        return mainScreen;
    }

    /** The send dialog, opened by the context item "send to device" of the list's first chart. */
    private static NearbySendDialog sendDialog(MainActivity main) throws InterruptedException {
        ChartListFragment list = (ChartListFragment) main.currentFragment;
        RoboMenuItem share = new RoboMenuItem((int) ((BaseListAdapterItem) list.getAdapter().items.get(0)).itemId);
        share.setGroupId(R.id.action_share_by_nearby);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, share);
        for (int i = 0; i < 100 && list.pendingSelector == null; i++) idle(1);
        assertNotNull(list.pendingSelector);
        return list.pendingSelector;
    }

    @Test
    public void theReceivingScreenAdvertises() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.NEARBY_WIFI_DEVICES");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        ActivityController<NearbyReceivingActivity> receiving = openReceivingScreen(main);
        NearbyHelper helper = App.instance.getNearbyClient();
        for (int i = 0; i < 100 && helper.advertisingState != 2; i++) {
            idle(1);
        }
        // 2: advertising has started.
        assertEquals(2, helper.advertisingState);
        // leaving the screen stops advertising (the stand-in's registry outlives the test's app)
        receiving.pause().stop();
    }

    @Test
    public void aChartSharedFromTheListOpensTheSendDialogThatSearches() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.NEARBY_WIFI_DEVICES", "android.permission.ACCESS_FINE_LOCATION");
        ActivityController<MainActivity> mainScreen = chartsListWithChart("Zopf");
        MainActivity main = mainScreen.get();
        NearbySendDialog sending = sendDialog(main);
        NearbyHelper helper = App.instance.getNearbyClient();
        for (int i = 0; i < 100 && helper.discoveryState != 2; i++) idle(1);
        // 2: discovery has started; the dialog names the chart.
        assertEquals(2, helper.discoveryState);
        android.widget.TextView title = sending.getDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertTrue(title.getText().toString().contains("Zopf"));
    }

    @Test
    public void aChartSentToANearbyDeviceIsImportedThere() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.NEARBY_WIFI_DEVICES", "android.permission.ACCESS_FINE_LOCATION");
        ActivityController<MainActivity> mainScreen = chartsListWithChart("Zopf");
        MainActivity main = mainScreen.get();
        long chartId = ((BaseListAdapterItem) ((ChartListFragment) main.currentFragment).getAdapter().items.get(0)).itemId;
        // The receiving device: its own nearby client, on a context that is its own application;
        // the app hands its code the client that App.nearbyClient holds. The receiving screen's
        // resets go through its activity, that is this process's (the sender's) client: so it
        // starts before the sender searches and is left after the send dialog has closed.
        Context device = new ContextWrapper(App.instance) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        NearbyHelper sender = App.instance.getNearbyClient();
        NearbyHelper receiver = new NearbyHelper(device, App.instance.getString(R.string.app_nearby_service_id));
        App.instance.nearbyClient = receiver;
        ActivityController<NearbyReceivingActivity> receiving = openReceivingScreen(main);
        for (int i = 0; i < 100 && receiver.advertisingState != 2; i++) idle(1);
        assertEquals(2, receiver.advertisingState);
        // the sending device finds the receiver, both accept and swap their init data
        App.instance.nearbyClient = sender;
        NearbySendDialog sending = sendDialog(main);
        for (int i = 0; i < 200 && (sending.nearbyDlgAdapter == null || sending.nearbyDlgAdapter.items.isEmpty()
                || sending.nearbyDlgAdapter.items.get(0).pendingPayload.getValue() == null); i++) idle(1);
        ShadowToast.reset();
        RecyclerView rows = sending.getDialog().findViewById(R.id.rcvPartners);
        ((ChartViewHolder) rows.findViewHolderForAdapterPosition(0)).binding.submitButton.performClick();
        // the receiving side's import reports the saved chart, and records it as received nearby (type 1)
        for (int i = 0; i < 200 && !ShadowToast.showedToast("Zopf saved."); i++) idle(1);
        assertTrue(ShadowToast.showedToast("Zopf saved."));
        long shares = DatabaseUtils.queryNumEntries(App.getDatabase(App.instance), "shares",
                "shr_type = 1 AND shr_partner = ? AND PK_shr IN (SELECT FK_shi_shr FROM share_items WHERE shi_id = ?)",
                new String[]{sender.endpointName, String.valueOf(chartId)});
        assertEquals(1, shares);
        sending.dismiss();
        App.instance.nearbyClient = receiver;
        receiving.pause().stop();
        // the import has the charts list reload; its task ends here, not in the next test's app
        for (int i = 0; i < 100 && BaseTask.activeTasks > 0; i++) idle(1);
    }
}
