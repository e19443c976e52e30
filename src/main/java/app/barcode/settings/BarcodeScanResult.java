/*
 * Holds one scan result message: an id, title, subtitle, description and icon URL string, each
 * starting empty, plus a primary and a secondary ScanAction that stay null until set. The static
 * block registers the single DEFAULT_INSTANCE with p0_2, and both static accessors return that
 * same object. The action getters fall back to ScanAction's default instance, so callers never get
 * null from them. o answers numbered runtime requests with new instances, builders, an a2_2 built
 * from the default, or the default itself.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;

public final class BarcodeScanResult extends p0_2 implements r1_2 {
    /**
     * Must be assigned before the static block below runs, because that block registers this
     * object and Java runs static initializers in source order.
     */
    private static final BarcodeScanResult DEFAULT_INSTANCE = new BarcodeScanResult();
    private int flags;
    private ScanAction primaryAction;
    private ScanAction secondaryAction;
    private String id = "";
    private String title = "";
    private String subtitle = "";
    private String description = "";
    private String iconUrl = "";

    static {
        p0_2.i(BarcodeScanResult.class, DEFAULT_INSTANCE);
    }

    public static BarcodeScanResult getDefaultInstance() { return DEFAULT_INSTANCE; }

    public final ScanAction getPrimaryAction() {
        ScanAction defaultScanAction = this.primaryAction;
        return defaultScanAction == null ? ScanAction.getDefaultInstance() : defaultScanAction;
    }

    public final ScanAction getSecondaryAction() {
        ScanAction defaultScanAction = this.secondaryAction;
        return defaultScanAction == null ? ScanAction.getDefaultInstance() : defaultScanAction;
    }

    public final String getDescription() { return this.description; }

    public final String getIconUrl() { return this.iconUrl; }

    public final String getId() { return this.id; }

    public final String getSubtitle() { return this.subtitle; }

    public final String getTitle() { return this.title; }

    public static BarcodeScanResult getSharedInstance() { return DEFAULT_INSTANCE; }

    // Per-message operations requested by the protobuf runtime.
    @Override
    public final Object o(p0_2 message, int method) {
        // Requests are numbered from 1: method 1 gives index 0 and returns 1, method 6 gives index
        // 5 and returns the default instance, and method 2 or any number outside 1 to 6 falls
        // through to null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return BarcodeScanResult.DEFAULT_INSTANCE;
                    }
                    // Request 5 creates a fresh MessageBuilder with the argument 7 on every call.
                    return new MessageBuilder(7);
                }
                return new BarcodeScanResult();
            }
            Object[] objects = {"", "", "", "", "", "", "", ""};
            BarcodeScanResult defaultInstance = BarcodeScanResult.DEFAULT_INSTANCE;
            return new a2_2(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}
