/*
 * Turns the result of a NearbyHelper permission launcher into a single call of onGranted or
 * onNotGranted, passing the helper to the latter. Mode 0 handles the activity result from the
 * registerLegacyPermissionLauncher launcher. Mode 1 handles the permission-to-boolean map from the
 * registerPermissionLauncher launcher.
 */
package app.nearby2;

import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final int mode;
    public final NearbyPermissionListener listener;
    public final NearbyHelper helper;

    public PermissionResultCallback(NearbyPermissionListener nearbyPermissionListener, NearbyHelper nearbyHelper, int i) {
        this.mode = i;
        this.listener = nearbyPermissionListener;
        this.helper = nearbyHelper;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (this.mode) {
            case 0:
                ActivityResult activityResult = (ActivityResult) o;
                NearbyHelper nearbyHelper = this.helper;
                // -1 is Activity.RESULT_OK; any other code, including a cancel, is reported as not
                // granted.
                if (activityResult.getResultCode() == -1) {
                    this.listener.onGranted();
                    break;
                } else {
                    this.listener.onNotGranted(nearbyHelper);
                    break;
                }
            default:
                // Granted only when every requested Bluetooth permission (and from API 33 the Wi-Fi one) was granted
                Map permissions = (Map) o;
                NearbyHelper nearbyHelper2 = this.helper;
                Map.Entry entry = null;
                // Each permission is found by a linear scan of the entry set. A key absent from
                // the map counts as denied, because entry stays null.
                Iterator iterator = permissions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Objects.equals(((Map.Entry) next).getKey(), "android.permission.BLUETOOTH_SCAN")) {
                        entry = (Map.Entry) next;
                        break;
                    }
                }
                // The checks run in the order SCAN, CONNECT, ADVERTISE, then NEARBY_WIFI_DEVICES,
                // and the first missing or false one ends in onNotGranted. Example: {SCAN=true,
                // CONNECT=false, ADVERTISE=true} stops at CONNECT.
                if (entry != null && ((Boolean) entry.getValue()).booleanValue()) {
                    Map.Entry entry2 = null;
                    Iterator iterator2 = permissions.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        Object next2 = iterator2.next();
                        if (Objects.equals(((Map.Entry) next2).getKey(), "android.permission.BLUETOOTH_CONNECT")) {
                            entry2 = (Map.Entry) next2;
                            break;
                        }
                    }
                    if (entry2 != null && ((Boolean) entry2.getValue()).booleanValue()) {
                        Map.Entry entry3 = null;
                        Iterator iterator3 = permissions.entrySet().iterator();
                        while (iterator3.hasNext()) {
                            Object next3 = iterator3.next();
                            if (Objects.equals(((Map.Entry) next3).getKey(), "android.permission.BLUETOOTH_ADVERTISE")) {
                                entry3 = (Map.Entry) next3;
                                break;
                            }
                        }
                        if (entry3 != null && ((Boolean) entry3.getValue()).booleanValue()) {
                            // Below API 33 the Wi-Fi permission is not checked even if the map
                            // holds it. This matches the three-permission array that
                            // requestNearbyPermissions requests there.
                            if (Build.VERSION.SDK_INT < 33) {
                                this.listener.onGranted();
                                break;
                            } else {
                                Map.Entry entry4 = null;
                                Iterator iterator4 = permissions.entrySet().iterator();
                                while (iterator4.hasNext()) {
                                    Object next4 = iterator4.next();
                                    if (Objects.equals(((Map.Entry) next4).getKey(), "android.permission.NEARBY_WIFI_DEVICES")) {
                                        entry4 = (Map.Entry) next4;
                                        break;
                                    }
                                }
                                if (entry4 != null && ((Boolean) entry4.getValue()).booleanValue()) {
                                    this.listener.onGranted();
                                    break;
                                } else {
                                    // From API 33 a denied or absent NEARBY_WIFI_DEVICES alone
                                    // leads to onNotGranted, even when every Bluetooth permission
                                    // was granted.
                                    this.listener.onNotGranted(nearbyHelper2);
                                    break;
                                }
                            }
                        } else {
                            this.listener.onNotGranted(nearbyHelper2);
                            break;
                        }
                    } else {
                        this.listener.onNotGranted(nearbyHelper2);
                        break;
                    }
                } else {
                    this.listener.onNotGranted(nearbyHelper2);
                    break;
                }
        }
    }
}
