package app.nearby2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
 * loads and advertises through the nearby link.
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
        Robolectric.buildActivity(NearbyReceivingActivity.class, receive).setup();
        NearbyHelper helper = App.instance.getNearbyClient();
        for (int i = 0; i < 100 && helper.advertisingState != 2; i++) {
            idle(1);
        }
        // 2: advertising has started.
        assertEquals(2, helper.advertisingState);
    }
}
