/*
 * Message holding two strings, a name and a value, both starting empty, with a presence mask and
 * an initialization flag. getSharedInstance and getDefaultInstance return the same single
 * instance: Barcode2.getLabel falls back to it when no label is set, and MessageSelector(2) builds
 * on it. o answers requests by number: 1 gives the flag, 3 the field layout, 4 a new instance, 5 a
 * MessageSelector and 6 the default; anything else records whether p was non-null.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;

public final class LabelPair extends p0_2 implements r1_2
{
    private static final LabelPair defaultInstance;
    private String value;
    private int presenceBits;
    private String name;
    private byte initState;

    public LabelPair() {
        this.initState = 2;
        this.name = "";
        this.value = "";
    }

    public final String getName() {
        return this.name;
    }

    public static LabelPair getSharedInstance() {
        return LabelPair.defaultInstance;
    }

    public final String getValue() {
        return this.value;
    }

    public static LabelPair getDefaultInstance() {
        return LabelPair.defaultInstance;
    }

    static {
        defaultInstance = new LabelPair();
        p0_2.i(LabelPair.class, defaultInstance);
    }

    @Override
    public final Object o(final p0_2 p, final int n) {
        // The flag defaults to 1 and becomes 0 only for a null p.
        byte b = 1;
        switch (n - 1) {
            case 0: {
                return this.initState;
            }
            case 2: {
                return new a2_2(LabelPair.defaultInstance, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new LabelPair();
            }
            case 4: {
                return new MessageSelector(2);
            }
            case 5: {
                return LabelPair.defaultInstance;
            }
            default: {
                if (p == null) {
                    b = 0;
                }
                this.initState = b;
                return null;
            }
        }
    }
}
