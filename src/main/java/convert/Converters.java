package convert;

/**
 * Conversions of flags into the number form that integer LiveData sources hold.
 */
public final class Converters {
    private Converters() {
    }

    /** 1 for true, 0 for false. */
    public static Integer toInteger(boolean value) {
        return value ? 1 : 0;
    }
}
