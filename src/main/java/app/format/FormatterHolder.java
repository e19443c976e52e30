package app.format;

import java.text.DecimalFormat;

/**
 * Number formats kept per thread, because a DecimalFormat must not be shared between threads.
 */
public final class FormatterHolder {

    /** Scaled byte counts with at most one decimal, for example 1.5 or 1,023.9. */
    public static final ThreadLocal<DecimalFormat> formatter = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return new DecimalFormat("#,##0.#");
        }
    };

    private FormatterHolder() {
    }
}
