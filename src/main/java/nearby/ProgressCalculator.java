/*
 * Supplies two three-argument functions for LiveData mediators, chosen by mode. roundedProgress
 * turns three numbers into a clamped, rounded int, and statusOrEmpty picks one of two texts by a
 * state code.
 */
package nearby;

import kotlin.jvm.functions.Function3;

public final class ProgressCalculator extends kotlin.jvm.internal.Lambda implements Function3 {
    public static final ProgressCalculator roundedProgress = new ProgressCalculator(0);
    public static final ProgressCalculator statusOrEmpty = new ProgressCalculator(1);
    public final int mode;

    public ProgressCalculator(int mode) {
        super(3);
        this.mode = mode;
    }

    public final Object invoke(Object obj, Object status, Object transferredBytes) {
        switch (mode) {
            case 0: {
                Long speed = (Long) obj;
                Long totalBytes = (Long) status;
                Integer chunkSize = (Integer) transferredBytes;
                // A null in any of the three arguments gives 0 instead of an error.
                if (speed != null) {
                    double time = speed.longValue();
                    Integer rounded = null;
                    if (totalBytes != null) {
                        double total = totalBytes.longValue();
                        if (chunkSize != null) {
                            // The divisor is the first value capped at 1.0, so 1, 5 and 10000 give
                            // 50000. A first value of 0 divides by zero: the result is infinity,
                            // clamped to Integer.MAX_VALUE, or NaN when the product is also 0, and
                            // NaN throws.
                            double pctComplete = chunkSize.intValue() * total / (time > 1.0d ? 1.0d : time);
                            if (Double.isNaN(pctComplete)) {
                                throw new IllegalArgumentException("Cannot round NaN value.");
                            }
                            rounded = pctComplete > 2.147483647E9d ? Integer.MAX_VALUE
                                    : pctComplete < -2.147483648E9d ? Integer.MIN_VALUE : (int) Math.round(pctComplete);
                        }
                    }
                    return rounded != null ? rounded.intValue() : 0;
                }
                return 0;
            }
            default: {
                Integer code = (Integer) obj;
                String firstText = (String) status;
                String secondText = (String) transferredBytes;
                String chosen = null;
                // Code 1 selects the first text and code 2 the second; any other or null code, or
                // a null selected text, gives an empty string.
                if (code == null || code.intValue() != 1) {
                    if (code != null && code.intValue() == 2) {
                        chosen = secondText;
                    }
                } else {
                    chosen = firstText;
                }
                return chosen != null ? chosen : "";
            }
        }
    }
}
