/*
 * Message holding a name and a list of entries, whose layout names ChartHost.class. Unlike the
 * other messages here it keeps no initialization flag: o answers request 1 with a constant 1, and
 * its default branch ignores p and returns null without storing anything. Requests 3 to 6 give the
 * layout, a new instance, MessageSelector(5) and the shared default.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class ScanGroup extends p0_2 implements r1_2
{
    private w0_2 entries;
    private int presenceBits;
    private String name;

    public static ScanGroup getDefaultInstance() {
        return ScanGroup.defaultInstance;
    }

    private static final ScanGroup defaultInstance;

    public ScanGroup() {
        this.name = "";
        this.entries = z1_2.Z;
    }

    static {
        defaultInstance = new ScanGroup();
        p0_2.i(ScanGroup.class, defaultInstance);
    }

    @Override
    public final Object o(final p0_2 p, final int n) {
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new a2_2(ScanGroup.defaultInstance, "", new Object[] { "", "", "", ChartHost.class });
            }
            case 3: {
                return new ScanGroup();
            }
            case 4: {
                return new MessageSelector(5);
            }
            case 5: {
                return ScanGroup.defaultInstance;
            }
            default: {
                return null;
            }
        }
    }
}
