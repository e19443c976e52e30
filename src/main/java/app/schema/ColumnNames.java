package app.schema;

/**
 * Column expressions shared by the table schemas.
 */
public final class ColumnNames {
    /**
     * Last fallback of a COALESCE over timestamps: 0, so that a row without any timestamp sorts
     * last in descending order instead of yielding NULL.
     */
    public static final String CHANGED_AT = "0";

    private ColumnNames() {
    }
}
