/*
 * Message holding an integer x and y with a two-bit presence mask. setX sets bit 0x1 and setY sets
 * bit 0x2 along with the value, so a coordinate set to 0 is still marked present. Unlike most
 * messages here it has its own PointBuilder, returned by o for n == 5 and by newBuilder. Barcode2
 * names Point2.class in its layout, and setPointAt stores Point2 values in its point list.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;

public final class Point2 extends p0_2 implements r1_2
{
    private static final Point2 defaultInstance;
    private byte initState;
    private int presenceBits;
    private int x;
    private int y;

    public Point2() {
        this.initState = 2;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public static Point2 getDefaultInstance() {
        return Point2.defaultInstance;
    }

    static {
        defaultInstance = new Point2();
        p0_2.i(Point2.class, defaultInstance);
    }

    /**
     * The cast relies on c() yielding a PointBuilder; o constructs a PointBuilder for request 5.
     */
    public static PointBuilder newBuilder() {
        return (PointBuilder)Point2.defaultInstance.c();
    }

    @Override
    public final Object o(final p0_2 p, final int n) {
        byte b = 1;
        switch (n - 1) {
            case 0: {
                return this.initState;
            }
            case 2: {
                return new a2_2(Point2.defaultInstance, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new Point2();
            }
            case 4: {
                return new PointBuilder(Point2.defaultInstance);
            }
            case 5: {
                return Point2.defaultInstance;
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

    public static void setX(final int x, final Point2 point2) {
        point2.presenceBits |= 0x1;
        point2.x = x;
    }

    public static void setY(final int y, final Point2 point2) {
        point2.presenceBits |= 0x2;
        point2.y = y;
    }
}
