/*
 * Supplies the three sort keys that BarcodeCounterMap.getResults passes to compareBy: a rank
 * derived from the barcode format, the barcode's display value, and the counter id. The shared
 * static instances FORMAT, VALUE and COUNTER_ID differ only in kind. invoke forwards to selectKey,
 * which switches on kind to pick the key.
 */
package app.barcode;

import app.util.StandardUtils;

public  final class BarcodeKeySelector
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {

    public static final BarcodeKeySelector FORMAT
            = new BarcodeKeySelector(0);
    public static final BarcodeKeySelector VALUE
            = new BarcodeKeySelector(1);
    public static final BarcodeKeySelector COUNTER_ID
            = new BarcodeKeySelector(2);

    public final int kind;

    public BarcodeKeySelector(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return this.selectKey((BarcodeCounter) p1);
            case 1:
                return this.selectKey((BarcodeCounter) p1);
            default:
                return this.selectKey((BarcodeCounter) p1);
        }
    }

    public final Comparable selectKey(BarcodeCounter it) {
        switch (this.kind) {
            case 0: {
                StandardUtils.checkParameterNotNull(it, "it");
                Integer format = it.barcode.getFormat();
                // Each of the thirteen listed format codes maps to a fixed rank from 0 to 12 in
                // the order written, and any other code gets 13, so unlisted formats sort last.
                // For example, 32 gives 0, 2048 gives 11 and 128 gives 12.
                return format == null || format != 32 ? (format == null || format != 64 ? (format == null || format != 512 ? (format == null || format != 1024 ? (format == null || format != 1 ? (format == null || format != 2 ? (format == null || format != 4 ? (format == null || format != 8 ? (format == null || format != 256 ? (format == null || format != 16 ? (format == null || format != 4096 ? (format == null || format != 2048 ? (format == null || format != 128 ? 13 : 12) : 11) : 10) : 9) : 8) : 7) : 6) : 5) : 4) : 3) : 2) : 1) : 0;
            }
            case 1: {
                StandardUtils.checkParameterNotNull(it, "it");
                return it.barcode.getDisplayValue();
            }
            default: {
                StandardUtils.checkParameterNotNull(it, "it");
                // Kind 2 and any other kind return the id boxed as a Long.
                return it.counterId;
            }
        }
    }


}
