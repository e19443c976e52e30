package enums;

/**
 * Enum constants coded as ints: the constant at ordinal n has the value n + 1, so 0 stands for
 * no constant.
 */
public final class Ordinals {

    private Ordinals() {
    }

    /**
     * The ordinal of an int-coded constant, e.g. 1 gives 0.
     */
    public static int ordinal(int value) {
        return value - 1;
    }

    /**
     * The values of all constants of an enum with the given count, in order: 3 gives 1, 2, 3.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
