/*
 * Message with a title, a description, an enabled flag and a numeric kind, plus a presence mask
 * and an initialization flag. The field layout names ModeVerifier for a number field, and
 * getKindCode reads the stored kind back shifted up by one. Its o method follows the request
 * numbering shared by these messages, with MessageSelector(3) as its builder.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;

public final class DetailedResult extends p0_2 implements r1_2
{
    private String description;
    private int presenceBits;
    private byte initState;
    private boolean enabled;
    private String title;
    private int kind;

    public static DetailedResult getDefaultInstance() {
        return DetailedResult.defaultInstance;
    }

    public final String getDescription() {
        return this.description;
    }

    static {
        // Assigns the field declared at the bottom of the class; that declaration has no
        // initializer, so this value is kept.
        defaultInstance = new DetailedResult();
        p0_2.i(DetailedResult.class, DetailedResult.defaultInstance);
    }

    public static DetailedResult getSharedInstance() {
        return DetailedResult.defaultInstance;
    }

    @Override
    public final Object o(final p0_2 p, final int n) {
        switch (n - 1) {
            case 0: {
                return this.initState;
            }
            case 2: {
                return new a2_2(DetailedResult.defaultInstance, "", new Object[] { "", "", "", ModeVerifier.INSTANCE, "", "" });
            }
            case 3: {
                return new DetailedResult();
            }
            case 4: {
                return new MessageSelector(3);
            }
            case 5: {
                return DetailedResult.defaultInstance;
            }
            default: {
                byte b2 = 0;
                if (p != null) {
                    b2 = 1;
                }
                this.initState = b2;
                return null;
            }
        }
    }

    /**
     * Shifts the stored kind up by one: 0 gives 1, 1 gives 2, 2 gives 3, 3 gives 4. Any other
     * number first becomes 0 and is then reported as 1, so kind 7 and kind 0 both read as 1, and
     * the result always lies between 1 and 4.
     */
    public final int getKindCode() {
        int n;
        switch (this.kind) {
            default: {
                n = 0;
                break;
            }
            case 3: {
                n = 4;
                break;
            }
            case 2: {
                n = 3;
                break;
            }
            case 1: {
                n = 2;
                break;
            }
            case 0: {
                n = 1;
                break;
            }
        }
        if (n == 0) {
            n = 1;
        }
        return n;
    }

    public final String getTitle() {
        return this.title;
    }

    public DetailedResult() {
        this.initState = 2;
        this.title = "";
        this.description = "";
    }

    private static final DetailedResult defaultInstance;
}
