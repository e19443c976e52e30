/*
 * Base for tables that are looked up by a single default row. findIdOrDefault reads the first id
 * from getViewName, filtered by language when getLanguageColumn names a column, and falls back on
 * findDefaultId. Both hooks return null here, so a subclass that overrides neither gets no filter
 * and a null fallback. updateByColumn rewrites stored values that match a given value except in
 * letter case.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.mitalio.conligata.R;

import java.util.Locale;

import app.sqlite.DatabaseTable;
import app.sqlite.WhereClause;

public abstract class TextRecordTable extends LoggedQueryTable {
    public TextRecordTable(Context context) {
        super(context);
    }

    /**
     * Null means there is no default; ChartGroupTable overrides this.
     */
    public Long findDefaultId(SQLiteDatabase db) {
        return null;
    }

    public String getLanguageColumn() {
        return null;
    }

    /**
     * The view or table that findIdOrDefault reads. By default it is the table itself, as it is
     * named in a SELECT.
     */
    public String getViewName() {
        return getTable(1);
    }

    public final Long findIdOrDefault(SQLiteDatabase db) {
        WhereClause where = new WhereClause(0);
        String languageColumn = getLanguageColumn();
        if (!TextUtils.isEmpty(languageColumn)) {
            where.addStringEquals(languageColumn, context.getString(R.string.mdt_language));
        }
        StringBuilder sql = new StringBuilder("   SELECT ");
        sql.append(getTableName2());
        sql.append(DatabaseTable.NEWLINE);
        sql.append("     FROM ");
        sql.append(getViewName());
        sql.append(DatabaseTable.NEWLINE);
        // With no language column, the WHERE is left out altogether.
        sql.append(where.clauses.isEmpty() ? "" : where.toString());
        sql.append("    LIMIT 1");
        String query = sql.toString();
        try (Cursor cursor = db.rawQuery(query, null)) {
            int col = cursor.getColumnIndex(getTableName2());
            // A row whose id is null counts as no row.
            if (cursor.moveToFirst() && !cursor.isNull(col)) {
                return cursor.getLong(col);
            }
        }
        return findDefaultId(db);
    }

    public final void updateByColumn(SQLiteDatabase db, String column, String value) {
        if (value != null) {
            String table = getTable(3);
            String newline = DatabaseTable.NEWLINE;
            // Quotes are doubled so the value stays inside the SQL string literal.
            String assignment = String.format(Locale.getDefault(), "%s = '%s'", column, value.replace("'", "''"));
            // The WHERE matches rows equal to the value when case is ignored but not equal
            // exactly. With the value 'Red', rows 'red' and 'RED' become 'Red', and a row that is
            // already 'Red' is left alone. A null value does nothing.
            WhereClause where = new WhereClause(0);
            String columnRef = DatabaseTable.lower(column);
            String valueLower = value.toLowerCase(Locale.ROOT);
            where.addStringEquals(columnRef, valueLower);
            where.addNullableStringNotEquals(column, value);
            String sql = "UPDATE " + table + newline + "   SET " + assignment + newline + where.buildWhere(true);
            execute(db, sql, 3);
        }
    }
}
