package app.nearby2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.app.Activity;
import android.view.Window;
import android.widget.EditText;

import app.charts.fragments.ChartListFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import de.mitalio.conligata.gui.charts.EditChartActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
 * loads and advertises through the nearby link; the sending side, that the chart list's share opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyShareTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void theReceivingScreenAdvertises() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.NEARBY_WIFI_DEVICES");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_nearby));
        Intent receive = null;
        for (int i = 0; i < 100 && receive == null; i++) {
            idle(1);
            receive = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(receive);
        ActivityController<NearbyReceivingActivity> receiving =
                Robolectric.buildActivity(NearbyReceivingActivity.class, receive).setup();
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
        ((EditText) dialog.findViewById(R.id.edtChartName)).setText("Zopf");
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
        long chartId = ((BaseListAdapterItem) list.getAdapter().items.get(0)).itemId;
        // the chart's context item "send to device"
        RoboMenuItem share = new RoboMenuItem((int) chartId);
        share.setGroupId(R.id.action_share_by_nearby);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, share);
        for (int i = 0; i < 100 && list.pendingSelector == null; i++) idle(1);
        assertNotNull(list.pendingSelector);
        NearbyHelper helper = App.instance.getNearbyClient();
        for (int i = 0; i < 100 && helper.discoveryState != 2; i++) idle(1);
        // 2: discovery has started; the dialog names the chart.
        assertEquals(2, helper.discoveryState);
        android.widget.TextView title = list.pendingSelector.getDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertTrue(title.getText().toString().contains("Zopf"));
    }
}
