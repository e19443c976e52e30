/*
 * Singleton whose getId reports the value of ViewMetrics.getSize.
 */
package app.device;

import app.view.ViewMetrics;

public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    public final int getId() {
        return ViewMetrics.getSize();
    }
}
