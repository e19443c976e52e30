/*
 * Turns a single counter value into display text or a flag, as the mapping function for
 * CounterViewModel's derived LiveData. Each of the eighteen shared instances carries a variant.
 * invoke uses the variant to cast the argument and choose a helper, and the helper checks the same
 * variant again. Variants 0, 1, 16 and 17 take a Long and produce text through ByteCountFormatter.
 * Even variants 2 to 14 turn an Integer into a string, and odd variants 3 to 15 pass whether an
 * Integer is above zero to booleanFlag.
 */
package app.counter;

import app.ads2.ByteCountFormatter;
import app.signin.SignInClientFactory;

public final class NumberFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * COUNT_LONG with BYTES_LONG, and COUNT_LONG_B with BYTES_LONG_B, format Longs. Each
     * STRING_INT_x and POSITIVE_INT_x pair covers one Integer count.
     */
    public static final NumberFormatter COUNT_LONG = new NumberFormatter(0);
    public static final NumberFormatter BYTES_LONG = new NumberFormatter(1);
    public static final NumberFormatter STRING_INT_A = new NumberFormatter(2);
    public static final NumberFormatter POSITIVE_INT_A = new NumberFormatter(3);
    public static final NumberFormatter STRING_INT_B = new NumberFormatter(4);
    public static final NumberFormatter POSITIVE_INT_B = new NumberFormatter(5);
    public static final NumberFormatter STRING_INT_C = new NumberFormatter(6);
    public static final NumberFormatter POSITIVE_INT_C = new NumberFormatter(7);
    public static final NumberFormatter STRING_INT_D = new NumberFormatter(8);
    public static final NumberFormatter POSITIVE_INT_D = new NumberFormatter(9);
    public static final NumberFormatter STRING_INT_E = new NumberFormatter(10);
    public static final NumberFormatter POSITIVE_INT_E = new NumberFormatter(11);
    public static final NumberFormatter STRING_INT_F = new NumberFormatter(12);
    public static final NumberFormatter POSITIVE_INT_F = new NumberFormatter(13);
    public static final NumberFormatter STRING_INT_G = new NumberFormatter(14);
    public static final NumberFormatter POSITIVE_INT_G = new NumberFormatter(15);
    public static final NumberFormatter COUNT_LONG_B = new NumberFormatter(16);
    public static final NumberFormatter BYTES_LONG_B = new NumberFormatter(17);
    /**
     * Fixed at construction. In invoke, a value outside 0 to 17 falls to the default branch and is
     * treated like variant 17.
     */
    public final int variant;

    public NumberFormatter(int variant) {
        super(1);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast matches the variant, so passing an Integer to a Long variant, or a Long to an
        // Integer variant, throws ClassCastException.
        switch (this.variant) {
            case 0:
                return formatLong((Long) obj);
            case 1:
                return formatLong((Long) obj);
            case 2:
                return formatInt((Integer) obj);
            case 3:
                return positiveFlag((Integer) obj);
            case 4:
                return formatInt((Integer) obj);
            case 5:
                return positiveFlag((Integer) obj);
            case 6:
                return formatInt((Integer) obj);
            case 7:
                return positiveFlag((Integer) obj);
            case 8:
                return formatInt((Integer) obj);
            case 9:
                return positiveFlag((Integer) obj);
            case 10:
                return formatInt((Integer) obj);
            case 11:
                return positiveFlag((Integer) obj);
            case 12:
                return formatInt((Integer) obj);
            case 13:
                return positiveFlag((Integer) obj);
            case 14:
                return formatInt((Integer) obj);
            case 15:
                return positiveFlag((Integer) obj);
            case 16:
                return formatLong((Long) obj);
            default:
                return formatLong((Long) obj);
        }
    }

    /**
     * Every branch is identical. A null value throws NullPointerException; otherwise value > 0 is
     * passed on, so 0 and negative counts give one flag and 1 gives the other.
     */
    public final Integer positiveFlag(Integer value) {
        switch (this.variant) {
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return SignInClientFactory.booleanFlag(value.intValue() > 0);
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return SignInClientFactory.booleanFlag(value.intValue() > 0);
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return SignInClientFactory.booleanFlag(value.intValue() > 0);
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return SignInClientFactory.booleanFlag(value.intValue() > 0);
            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return SignInClientFactory.booleanFlag(value.intValue() > 0);
            case 13:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return SignInClientFactory.booleanFlag(value.intValue() > 0);
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return SignInClientFactory.booleanFlag(value.intValue() > 0);
        }
    }

    /**
     * All branches do the same thing. An Integer binds to String.valueOf(Object), so 12 gives "12"
     * and null gives "null" instead of throwing.
     */
    public final String formatInt(Integer value) {
        switch (this.variant) {
            case 2:
                return String.valueOf(value);
            case 4:
                return String.valueOf(value);
            case 6:
                return String.valueOf(value);
            case 8:
                return String.valueOf(value);
            case 10:
                return String.valueOf(value);
            case 12:
                return String.valueOf(value);
            default:
                return String.valueOf(value);
        }
    }

    /**
     * A null value throws before any formatting. Variants 0 and 16 use formatCount with false; 1,
     * 17 and any other variant use formatBytesWithUnit with the unit "B" and false.
     */
    public final String formatLong(Long value) {
        switch (this.variant) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return ByteCountFormatter.formatCount(false, value);
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return ByteCountFormatter.formatBytesWithUnit(value, "B", false);
            case 16:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return ByteCountFormatter.formatCount(false, value);
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                return ByteCountFormatter.formatBytesWithUnit(value, "B", false);
        }
    }
}
