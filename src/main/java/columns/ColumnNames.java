package columns;

/**
 * Names of the app's storage folders, by folder code, and the crash reporter that the app shares
 * at start. Codes 3, 5 and 7 are the former places of pictures, exports and backups, from which the
 * database import moves files to codes 2, 4 and 6.
 */
public abstract class ColumnNames {
    /**
     * Set once by the application at start.
     */
    public static Object crashReporter;

    /**
     * The last value of the date COALESCEs that sort the lists by their newest date: rows without
     * any date (stored as INTEGER milliseconds) count as 0 and come last.
     */
    public static final String CREATED_AT = "0", CHANGED_AT = "0";

    /**
     * Any other code returns the text "null".
     */
    public static String get(int folder) {
        switch (folder) {
            case 1:
                return "database";
            case 2:
                return "pictures";
            case 3:
                return "old_pictures";
            case 4:
                return "exports";
            case 5:
                return "old_exports";
            case 6:
                return "backups";
            case 7:
                return "old_backups";
            case 8:
                return "cache";
            default:
                return "null";
        }
    }

    public static String folderName(int folder) {
        return get(folder);
    }

    public static String directoryName(int folder) {
        return get(folder);
    }
}
