/*
 * Message holding two strings, first and second, both starting empty, with a presence mask and an
 * initialization flag. Barcode2.getHeader falls back to its shared instance when no header is set,
 * and MessageSelector(1) builds on the same instance. o answers request 1 with the flag, 3 with
 * the field layout, 4 with a new instance, 5 with the builder and 6 with the default.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;

public final class StringPair extends p0_2 implements r1_2
{
    private String second;
    private int presenceBits;
    private byte initState;
    private String first;

    public StringPair() {
        this.initState = 2;
        this.first = "";
        this.second = "";
    }

    private static final StringPair defaultInstance;

    public static StringPair getDefaultInstance() {
        return StringPair.defaultInstance;
    }

    public final String getSecond() {
        return this.second;
    }

    public static StringPair getSharedInstance() {
        return StringPair.defaultInstance;
    }

    public final String getFirst() {
        return this.first;
    }

    static {
        defaultInstance = new StringPair();
        p0_2.i(StringPair.class, defaultInstance);
    }

    @Override
    public final Object o(final p0_2 p, final int n) {
        switch (n - 1) {
            case 0: {
                return this.initState;
            }
            case 2: {
                return new a2_2(StringPair.defaultInstance, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new StringPair();
            }
            case 4: {
                return new MessageSelector(1);
            }
            case 5: {
                return StringPair.defaultInstance;
            }
            default: {
                // The flag becomes 1 for a non-null p and 0 otherwise.
                byte b2 = 0;
                if (p != null) {
                    b2 = 1;
                }
                this.initState = b2;
                return null;
            }
        }
    }
}
