package app.color;

/**
 * Scratch space for colour conversions.
 */
public final class ColorMath {

    /** One CIE XYZ triple per thread, reused by every conversion on that thread. */
    public static final ThreadLocal<double[]> XYZ_BUFFER = new ThreadLocal<>();

    private ColorMath() {
    }
}
