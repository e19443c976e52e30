/*
 * Message holding a pair of double coordinates, x and y, with a presence mask and an
 * initialization flag. Its o method follows the same request numbering as the other messages here.
 * For n == 5 it returns MessageSelector(0), which falls into the selector's default branch and so
 * is built on Coordinates' own default.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;

public final class Coordinates extends p0_2 implements r1_2
{
    private double xCoord;
    private byte initState;
    private int presenceBits;
    private double yCoord;

    public final double getXCoord() {
        return this.xCoord;
    }

    public Coordinates() {
        this.initState = 2;
    }

    public final double getYCoord() {
        return this.yCoord;
    }

    private static final Coordinates defaultInstance;

    public static Coordinates getDefaultInstance() {
        return Coordinates.defaultInstance;
    }

    /**
     * Returns the same object as getDefaultInstance; Barcode2.getCoordinates uses it as the
     * fallback when no coordinates are set.
     */
    public static Coordinates getSharedInstance() {
        return Coordinates.defaultInstance;
    }

    static {
        defaultInstance = new Coordinates();
        p0_2.i(Coordinates.class, defaultInstance);
    }

    @Override
    public final Object o(final p0_2 p, final int n) {
        // The flag starts at 1 and drops to 0 only when p is null, so any non-null p stores 1.
        byte b = 1;
        switch (n - 1) {
            case 0: {
                return this.initState;
            }
            case 2: {
                return new a2_2(Coordinates.defaultInstance, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new Coordinates();
            }
            case 4: {
                return new MessageSelector(0);
            }
            case 5: {
                return Coordinates.defaultInstance;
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
