/*
 * Holds a settings message with name, label and version strings, an optional header of type q_2
 * and four w0_2 list fields, all registered with p0_2 through one shared DEFAULT_INSTANCE. Unlike
 * the other messages here, o keeps a memoized byte: it starts at 2, is returned for request 1, and
 * is overwritten by requests outside 1 and 3 to 6. getHeader substitutes q_2.q() when no header is
 * set, while the list getters return the fields as they stand.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class BarcodeSettings extends p0_2 implements r1_2 {
    private static final BarcodeSettings DEFAULT_INSTANCE = new BarcodeSettings();
    private int flags;
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.q_2 header;
    private byte memoizedInit = 2;
    private String name = "";
    private String label = "";
    private w0_2 options;
    private w0_2 rules;
    private w0_2 tags;
    private w0_2 extras;
    private String version = "";

    static {
        p0_2.i(BarcodeSettings.class, DEFAULT_INSTANCE);
    }

    {
        // Every new instance, DEFAULT_INSTANCE included, starts with all four list fields pointing
        // at the same z1_2.Z object, so the list getters never return null on a fresh message.
        w0_2 emptyList = z1_2.Z;
        this.options = emptyList;
        this.rules = emptyList;
        this.tags = emptyList;
        this.extras = emptyList;
    }

    public static BarcodeSettings getSharedInstance() { return DEFAULT_INSTANCE; }

    public static BarcodeSettings getDefaultInstance() { return DEFAULT_INSTANCE; }

    public final com.google.android.gms.internal.mlkit_vision_barcode_bundled.q_2 getHeader() {
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.q_2 header = this.header;
        return header == null ? com.google.android.gms.internal.mlkit_vision_barcode_bundled.q_2.q() : header;
    }

    public final String getLabel() { return this.label; }

    public final String getName() { return this.name; }

    public final w0_2 getExtras() { return this.extras; }

    public final w0_2 getOptions() { return this.options; }

    public final w0_2 getRules() { return this.rules; }

    public final w0_2 getTags() {
        return this.tags;
    }

    // Per-message operations requested by the protobuf runtime.
    @Override
    public final Object o(p0_2 message, int method) {
        int index = method - 1;
        if (index != 0) {
            int initialized = 1;
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            // Reached for request 2 and any number outside 1 to 6: a null message
                            // stores 0, any other stores 1, and the next request 1 returns that
                            // stored value instead of the initial 2.
                            memoizedInit = message == null ? (byte) 0 : (byte) initialized;
                            return null;
                        }
                        return BarcodeSettings.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(8);
                }
                return new BarcodeSettings();
            }
            // Besides strings, the array carries the s_2, ScanFormat and p_2 classes, which the
            // a2_2 built below receives together with the default instance.
            Object[] objects = {"", "", "", "", "",
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.s_2.class, "", ScanFormat.class, "",
                    "", com.google.android.gms.internal.mlkit_vision_barcode_bundled.p_2.class, ""};
            BarcodeSettings defaultInstance = BarcodeSettings.DEFAULT_INSTANCE;
            return new a2_2(defaultInstance,
                    "",
                    objects);
        }
        return memoizedInit;
    }
}
