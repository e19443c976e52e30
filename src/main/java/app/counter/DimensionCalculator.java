/*
 * Formats the product of two nullable Integers for display, as the combiner of a two-source
 * mediator. invoke casts both arguments and hands them to formatProduct, where the variant picks
 * the formatting. Variants 0 and 2 pass the product to ByteCountFormatter.formatCount with true,
 * and variants 1 and 3 pass it to formatBytesWithUnit with the unit "Px" and true.
 */
package app.counter;

import app.ads2.ByteCountFormatter;

public final class DimensionCalculator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Four shared instances. CounterViewModel uses 0 and 1 for columns by rows, and 2 and 3 for
     * stitchCount by stitchTotal.
     */
    public static final DimensionCalculator COUNT_DIMENSION = new DimensionCalculator(0);
    public static final DimensionCalculator PIXEL_DIMENSION = new DimensionCalculator(1);
    public static final DimensionCalculator COUNT_DIMENSION_TOTAL = new DimensionCalculator(2);
    public static final DimensionCalculator PIXEL_DIMENSION_TOTAL = new DimensionCalculator(3);
    public final int variant;

    public DimensionCalculator(int variant) {
        super(2);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch makes the same call; only formatProduct looks at the variant. A non-Integer
        // argument fails the cast with ClassCastException.
        switch (this.variant) {
            case 0:
                return formatProduct((Integer) obj, (Integer) obj2);
            case 1:
                return formatProduct((Integer) obj, (Integer) obj2);
            case 2:
                return formatProduct((Integer) obj, (Integer) obj2);
            default:
                return formatProduct((Integer) obj, (Integer) obj2);
        }
    }

    /**
     * A null factor counts as 0, which makes the product 0: null by 5 gives 0, while 3 by 4 gives
     * 12. The multiplication is int and wraps on overflow. Any variant above 3 formats like 1 and
     * 3.
     */
    public final String formatProduct(Integer num, Integer num2) {
        switch (this.variant) {
            case 0:
                return ByteCountFormatter.formatCount(true,
                        (num != null ? num.intValue() : 0) * (num2 != null ? num2.intValue() : 0));
            case 1:
                return ByteCountFormatter.formatBytesWithUnit(
                        (num != null ? num.intValue() : 0) * (num2 != null ? num2.intValue() : 0), "Px", true);
            case 2:
                return ByteCountFormatter.formatCount(true,
                        (num != null ? num.intValue() : 0) * (num2 != null ? num2.intValue() : 0));
            default:
                return ByteCountFormatter.formatBytesWithUnit(
                        (num != null ? num.intValue() : 0) * (num2 != null ? num2.intValue() : 0), "Px", true);
        }
    }
}
