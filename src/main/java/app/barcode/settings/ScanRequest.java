/*
 * Message holding a numeric mode, a level, a code list and a token, and the only class here with a
 * parser: parseFrom decodes a byte array into a fresh ScanRequest. Its layout names Barcode2.class
 * and TypeVerifier, which accepts only 0, 1 and 2. o follows the request numbering of the other
 * messages, and parseFrom relies on it by calling o(null, 4) to get an empty instance.
 */
package app.barcode.settings;

import com.google.android.gms.internal.ads.h6_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

import java.io.IOException;

public final class ScanRequest extends p0_2 implements r1_2
{
    private a0_2 level;
    private int mode;
    private byte initState;
    private w0_2 codes;
    private int presenceBits;
    private String token;

    public ScanRequest()
    {
        initState = 2;
        level = a0_2.X;
        codes = z1_2.Z;
        token = "";
    }

    private static final ScanRequest defaultInstance;

    public static ScanRequest getDefaultInstance() {
        return ScanRequest.defaultInstance;
    }

    static {
        defaultInstance = new ScanRequest();
        p0_2.i(ScanRequest.class, defaultInstance);
    }

    /**
     * Returns the codes list, not the level field.
     */
    public final w0_2 getState() {
        return this.codes;
    }

    /**
     * The steps run in a fixed order: create an empty message, look up its schema, parse the whole
     * array from offset 0, call schema.b, then check completeness with p0_2.k. A null registry
     * fails at getClass() with a NullPointerException before parsing starts. Parser errors are
     * turned into z0_2: an existing z0_2 passes through, a k2_2 is rewrapped with its message, an
     * IOException is unwrapped when its cause is a z0_2, and an index overrun becomes z0_2.d().
     * The outer catch rethrows everything unchanged.
     */
    public static ScanRequest parseFrom(final byte[] array, final e0_2 extensionRegistryLite) {
        try {
            // n == 4 selects case 3 in o, which returns a new empty ScanRequest to parse into.
            final p0_2 parsePartialFrom = (p0_2) defaultInstance.o(null, 4);
            try {
                final d2_2 schema = y1_2.c.b(parsePartialFrom.getClass());
                final h6_2 options = new h6_2();
                extensionRegistryLite.getClass();
                options.d = extensionRegistryLite;
                schema.f(parsePartialFrom, array, 0, array.length, options);
                schema.b(parsePartialFrom);
            }
            catch (z0_2 invalid) {
                throw invalid;
            }
            catch (k2_2 uninitialized) {
                throw new z0_2(uninitialized.getMessage());
            }
            catch (IOException ex) {
                if (ex.getCause() instanceof z0_2) {
                    throw (z0_2)ex.getCause();
                }
                throw new z0_2(ex.getMessage(), ex);
            }
            catch (IndexOutOfBoundsException ex2) {
                throw z0_2.d();
            }
            // A message that parsed but fails this check is rejected with a z0_2 carrying a k2_2
            // message.
            if (p0_2.k(parsePartialFrom, true)) {
                return (ScanRequest)parsePartialFrom;
            }
            throw new z0_2(new k2_2().getMessage());
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object o(final p0_2 p, final int n) {
        byte b = 1;
        switch (n - 1) {
            case 0: {
                return this.initState;
            }
            case 2: {
                return new a2_2(ScanRequest.defaultInstance, "", new Object[] { "", "", Barcode2.class, "", TypeVerifier.INSTANCE, "", "" });
            }
            case 3: {
                return new ScanRequest();
            }
            case 4: {
                return new MessageSelector(4);
            }
            case 5: {
                return ScanRequest.defaultInstance;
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

    // Rethrows checked parser exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
