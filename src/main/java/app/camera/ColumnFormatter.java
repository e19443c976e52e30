package app.camera;

/**
 * Small shared helpers: column expressions with a suffix such as a collation, string joins, and the
 * int codes that stand for enum constants. A code is the constant's ordinal plus one, so 0 means
 * no constant.
 */
public abstract class ColumnFormatter {
    /**
     * The column followed by its suffix, for example "man_name COLLATE LOCALIZED".
     */
    public static String format(String column, String suffix) {
        return new StringBuilder(column).append(suffix).toString();
    }

    public static String format(String string, int n, String string2) {
        return new StringBuilder(string).append(n).append(string2).toString();
    }

    public static String formatColumn(String column, String suffix) {
        return new StringBuilder(column).append(suffix).toString();
    }

    public static String withSuffix(String column, String suffix) {
        return new StringBuilder(column).append(suffix).toString();
    }

    public static String concat(String column, String suffix) {
        return new StringBuilder(column).append(suffix).toString();
    }

    public static String join(String separator, String text) {
        return new StringBuilder(separator).append(text).toString();
    }

    public static String prepend(String prefix, String text) {
        return new StringBuilder(prefix).append(text).toString();
    }

    public static void appendAll(StringBuilder stringBuilder, String string, String string2, String string3, String string4) {
        stringBuilder.append(string);
        stringBuilder.append(string2);
        stringBuilder.append(string3);
        stringBuilder.append(string4);
    }

    /**
     * The ordinal of the constant that the code stands for: code 1 gives ordinal 0.
     */
    public static int ordinal(int code) {
        return code - 1;
    }

    public static int typeCode(int code) {
        return code - 1;
    }

    public static int toOrdinal(int code) {
        return code - 1;
    }

    /**
     * The name of a capture session state. Codes 1 to 8 follow the order of the states; any other
     * code returns the text "null".
     */
    public static String name(int state) {
        switch (state) {
            case 1:
                return "UNINITIALIZED";
            case 2:
                return "INITIALIZED";
            case 3:
                return "GET_SURFACE";
            case 4:
                return "OPENING";
            case 5:
                return "OPENED";
            case 6:
                return "CLOSED";
            case 7:
                return "RELEASING";
            case 8:
                return "RELEASED";
            default:
                return "null";
        }
    }
}
