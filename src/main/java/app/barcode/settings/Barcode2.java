/*
 * Holds one barcode result as a message object, with text fields, a score, a validity flag, lists
 * of points and codes, and several nested sub-messages. A bit mask records which optional parts
 * are present. Nested getters never return null: an unset sub-message is replaced by that class's
 * shared default instance. The o method is the single entry point through which callers ask, by
 * request number, for the initialization flag, the field layout, a fresh instance, a
 * BarcodeBuilder or the shared default. setPointAt replaces one entry of the point list, first
 * swapping in a larger list when needed.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

import app.ads2.FormatNumbers;
import app.ads2.ValueTypeNumbers;

public final class Barcode2 extends p0_2 implements r1_2
{
    private double score;
    private BarcodeScanResult extra;
    private u0_2 codes;
    private boolean valid;
    private a0_2 secondaryState;
    private Coordinates coordinates;
    /**
     * Presence mask tested by the has* methods, one bit each: 0x10 detail, 0x20 location, 0x40
     * header, 0x80 coordinates, 0x100 meta, 0x200 group, 0x400 extra, 0x800 score, 0x1000 valid.
     * has* reports the bit, not whether the field holds a non-default value.
     */
    private int presenceBits;
    /**
     * Starts at 2 in the constructor and is overwritten with 0 or 1 by the default branch of o; o
     * returns it for request 1.
     */
    private byte initState;
    private a0_2 state;
    private StringPair header;
    private w0_2 points;
    private LabelPair label;
    private ScanFormat location;
    private int kind;
    private s_2 boundingBox;
    private ScanGroup group;
    private String rawValue;
    private w0_2 sources;
    private int format;
    private String content;
    private BarcodeMeta meta;
    private BarcodeSettings detail;
    private DetailedResult details;

    public Barcode2() {
        this.initState = 2;
        this.state = a0_2.X;
        this.content = "";
        this.points = z1_2.Z;
        this.codes = q0_2.Z;
        this.rawValue = "";
        this.sources = z1_2.Z;
        this.valid = true;
        // Copies the reference just assigned to state, so both fields start with the same a0_2.X
        // value.
        this.secondaryState = state;
    }

    public final a0_2 getState() {
        return this.state;
    }

    public final String getContent() {
        return this.content;
    }

    public final w0_2 getPointsList() {
        return this.points;
    }

    public final boolean hasScore() {
        return (this.presenceBits & 0x800) != 0x0;
    }

    private static final Barcode2 defaultInstance;

    /**
     * An unset box yields s_2.q() instead of null, so callers can read it without a null check.
     */
    public final s_2 getBoundingBox() {
        if (this.boundingBox == null) {
            return s_2.q();
        }
        return this.boundingBox;
    }

    public final boolean hasDetail() {
        return (this.presenceBits & 0x10) != 0x0;
    }

    public final boolean hasValid() {
        return (this.presenceBits & 0x1000) != 0x0;
    }

    public final int getPointsCount() {
        return this.points.size();
    }

    public final boolean hasLocation() {
        return (this.presenceBits & 0x20) != 0x0;
    }

    /**
     * Passes the stored number through ValueTypeNumbers and reports a lookup result of 0 as 1, so
     * this getter never returns 0; getFormat applies the same rule with FormatNumbers.
     */
    public final int getKind() {
        final int a = ValueTypeNumbers.fromNumber(this.kind);
        if (a == 0) {
            return 1;
        }
        return a;
    }

    public final BarcodeScanResult getExtra() {
        if (this.extra == null) {
            return BarcodeScanResult.getSharedInstance();
        }
        return this.extra;
    }

    public final BarcodeSettings getDetail() {
        if (this.detail == null) {
            return BarcodeSettings.getDefaultInstance();
        }
        return this.detail;
    }

    public final boolean hasExtra() {
        return (this.presenceBits & 0x400) != 0x0;
    }

    public final BarcodeMeta getMeta() {
        if (this.meta == null) {
            return BarcodeMeta.getSharedInstance();
        }
        return this.meta;
    }

    public final ScanFormat getLocation() {
        if (this.location == null) {
            return ScanFormat.getSharedInstance();
        }
        return this.location;
    }

    public final int getFormat() {
        final int a = FormatNumbers.fromNumber(this.format);
        if (a == 0) {
            return 1;
        }
        return a;
    }

    public final boolean hasHeader() {
        return (this.presenceBits & 0x40) != 0x0;
    }

    public final boolean hasCoordinates() {
        return (this.presenceBits & 0x80) != 0x0;
    }

    public final boolean hasGroup() {
        return (this.presenceBits & 0x200) != 0x0;
    }

    public final Coordinates getCoordinates() {
        if (this.coordinates == null) {
            return Coordinates.getSharedInstance();
        }
        return this.coordinates;
    }

    public final StringPair getHeader() {
        if (this.header == null) {
            return StringPair.getSharedInstance();
        }
        return this.header;
    }

    public final double getScore() {
        return this.score;
    }

    public final LabelPair getLabel() {
        if (this.label == null) {
            return LabelPair.getSharedInstance();
        }
        return this.label;
    }

    public final boolean hasMeta() {
        return (this.presenceBits & 0x100) != 0x0;
    }

    public final DetailedResult getDetails() {
        if (this.details == null) {
            return DetailedResult.getSharedInstance();
        }
        return this.details;
    }

    /**
     * Dispatches on n - 1: n == 1 returns initState, n == 3 the field layout built on the default
     * instance, n == 4 a new empty Barcode2, n == 5 a BarcodeBuilder, and n == 6 the shared
     * default. Any other n, including 2, stores 1 in initState when p is non-null and 0 when it is
     * null, then returns null.
     */
    @Override
    public final Object o(final p0_2 p, final int n) {
        switch (n - 1) {
            case 0: {
                return this.initState;
            }
            case 2: {
                // The array carries FormatVerifier and ValueTypeVerifier, whose a methods accept a
                // number only when the matching lookup is non-zero, and lists Point2.class twice.
                return new a2_2(Barcode2.defaultInstance, "", new Object[] { "", "", FormatVerifier.INSTANCE, "", "", "", ValueTypeVerifier.INSTANCE, "", "", "", "", "", "", "", Point2.class, "", "", Point2.class, "", "", "", "", "", "", "", "" });
            }
            case 3: {
                return new Barcode2();
            }
            case 4: {
                return new BarcodeBuilder(Barcode2.defaultInstance);
            }
            case 5: {
                return Barcode2.defaultInstance;
            }
            default: {
                byte b;
                if (p == null) {
                    b = 0;
                }
                else {
                    b = (byte)1;
                }
                this.initState = b;
                return null;
            }
        }
    }

    public static void setPointAt(final Barcode2 barcode2, final int n, final Point2 point2) {
        w0_2 points = barcode2.points;
        // Copy the list into a growable one before modifying it
        if (!((v_2)points).q) {
            points = barcode2.points;
            int size = points.size();
            // Size of the replacement list: an empty list gets 10, otherwise the size doubles, so
            // 4 entries become 8.
            if (size == 0) {
                size = 10;
            }
            else {
                size *= 2;
            }
            barcode2.points = points.b(size);
        }
        barcode2.points.set(n, point2);
    }

    static {
        // Created once at class initialization and passed to p0_2.i together with the class; o
        // returns it for n == 6 and builds the field layout and the BarcodeBuilder on it.
        defaultInstance = new Barcode2();
        p0_2.i(Barcode2.class, defaultInstance);
    }
}
