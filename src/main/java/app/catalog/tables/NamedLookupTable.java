/*
 * Serves four small name tables from one class, chosen by mKind: 0 gives manufacturers, 1 gives
 * mat_color_names, 2 gives mat_groups, and any other value gives mtc_types. The table, column, key
 * and prefix methods all switch on mKind in that same way. Besides these, the class builds a
 * ranked query for manufacturer names by code prefix, loads a sorted list of distinct manufacturer
 * names, and finds a cdt_token row by its text, inserting the row when it is absent. getTable
 * ignores its type argument, so every query method reads from the kind's own table.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import app.chart.editor.CheckBoxList;
import app.parcel.AppHelpers;
import app.sqlite.DatabaseTable;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import app.alias.ColumnAliasHelper;
import appbar.TypedDispatcher;

@SuppressWarnings("WeakerAccess")
public final class NamedLookupTable extends TextRecordTable {

    public NamedLookupTable(final Context context,
                            final int kind) {
        super(context);
        mKind = kind;
    }

    /**
     * The type argument is unused, and only mKind picks the table, so an instance gives the same
     * table for as long as it lives.
     */
    @Override
    public String getTable(final int type) {
        switch (mKind) {
            case 0:
                return "manufacturers";

            case 1:
                return "mat_color_names";

            case 2:
                return "mat_groups";

            default:
                return "mtc_types";
        }
    }

    @Override
    public void addColumns(final TypedDispatcher dispatcher) {
        switch (mKind) {
            case 0:
                dispatcher.addNonBlank("man_name");
                break;

            case 1:
                dispatcher.addNonBlank("mcl_color_name");
                break;

            case 2:
                dispatcher.addNonBlank("mgr_name");
                break;

            default:
                dispatcher.addNonBlank("cdt_token");
                break;
        }
    }

    @Override
    public String getTableName2() {
        switch (mKind) {
            case 0:
                return "PK_man";

            case 1:
                return "PK_mcl";

            case 2:
                return "PK_mgr";

            default:
                return "PK_cdt";
        }
    }

    @Override
    public String getPrefix() {
        switch (mKind) {
            case 0:
                return "man";

            case 1:
                return "mcl";

            case 2:
                return "mgr";

            default:
                return "cdt";
        }
    }

    // Manufacturer names whose codes share the first 9, 8 or 7 characters with the given code
    public String buildMatchingCodesQuery(final String colorCode) {
        // Each of the three selects tags its rows with a literal sort rank, with 1 for the longest
        // prefix. UNION drops only rows that are equal in every column, so a name that matches all
        // three prefixes appears three times, once per rank.
        final TypedDispatcher select1 = new TypedDispatcher(new String[]{
                DatabaseTable.alias("1", "sort"),
                "man_name"});

        final TypedDispatcher select2 = new TypedDispatcher(new String[]{
                DatabaseTable.alias("2", "sort"),
                "man_name"});

        final TypedDispatcher select3 = new TypedDispatcher(new String[]{
                DatabaseTable.alias("3", "sort"),
                "man_name"});

        final WhereClause where1 = new WhereClause(0);
        // colorCode needs at least 9 characters, or substring throws
        // StringIndexOutOfBoundsException. For "ABCDEFGHIJ" the three patterns are "ABCDEFGHI%",
        // "ABCDEFGH%" and "ABCDEFG%".
        where1.addLike("mtc_code", colorCode.substring(0, 9) + "%");
        where1.addNullableStringNotEquals("man_name", null);

        final WhereClause where2 = new WhereClause(0);
        where2.addLike("mtc_code", colorCode.substring(0, 8) + "%");
        where2.addNullableStringNotEquals("man_name", null);

        final WhereClause where3 = new WhereClause(0);
        where3.addLike("mtc_code", colorCode.substring(0, 7) + "%");
        where3.addNullableStringNotEquals("man_name", null);

        final StringBuilder buf = new StringBuilder("   SELECT DISTINCT ");
        buf.append(select1.toString());
        buf.append("     FROM ");
        buf.append(getTable(1));
        final String newline = DatabaseTable.NEWLINE;
        final JoinClause join1 = AppHelpers.appendAndCreateHelper(buf, newline, 1, "mat_codes", null);
        join1.addQuotedStringEquals("FK_mtc_man", "PK_man", false);
        // Every branch reads from getTable(1), which gives manufacturers only when mKind is 0, and
        // joins mat_codes on FK_mtc_man = PK_man.
        final StringBuilder buf2 = buf.append(join1.toString()).append(where1.buildWhere(true)).append("UNION").append(newline)
                .append("   SELECT DISTINCT ").append(select2.toString()).append("     FROM ").append(getTable(1)).append(newline);
        final JoinClause join2 = new JoinClause(1, "mat_codes", null);
        join2.addQuotedStringEquals("FK_mtc_man", "PK_man", false);
        final StringBuilder buf3 = buf2.append(join2.toString()).append(where2.buildWhere(true)).append("UNION").append(newline)
                .append("   SELECT DISTINCT ").append(select3.toString()).append("     FROM ").append(getTable(1)).append(newline);
        final JoinClause join3 = new JoinClause(1, "mat_codes", null);
        join3.addQuotedStringEquals("FK_mtc_man", "PK_man", false);
        // The ORDER BY applies to the whole UNION: rows sort by rank first, then by name with
        // localized collation.
        return buf3.append(join3.toString()).append(where3.buildWhere(true))
                .append(new SortClause(new String[]{"sort", "man_name" + DatabaseTable.collateLocalized()}).describe(false)).toString();
    }

    public String[] loadManufacturerNames(final SQLiteDatabase db,
                                          final String currentValue) {
        final String newline = DatabaseTable.NEWLINE;
        final String select = "   SELECT DISTINCT man_name" + newline +
                              "     FROM " + getTable(1) + newline;

        // When currentValue is non-empty, it is added as a literal man_name row, so the list holds
        // it even if no stored row has that name. UNION drops the duplicate when the name is
        // already stored.
        final String sql = ColumnAliasHelper.buildUnionQuery(!TextUtils.isEmpty(currentValue)
                        ? select + "UNION" + newline + "   SELECT " + DatabaseTable.literalAlias(currentValue, "man_name") + newline
                        : select)
                .append(new SortClause(new String[]{"man_name" + DatabaseTable.collateLocalized()}).toString()).toString();
        final CheckBoxList names = new CheckBoxList(2);

        // Try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                final int idx = cursor.getColumnIndex("man_name");
                do {
                    final String value = cursor.getString(idx);
                    // Null, empty and whitespace-only names are skipped, so a blank stored value
                    // never reaches the returned array.
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
                        names.add(value);
                    }
                } while (cursor.moveToNext());
            }
        }

        return names.toStringArray();
    }

    public Long findOrCreateToken(final SQLiteDatabase db,
                                  final String token) {
        // The id column comes from the kind's key getter, but the WHERE always tests cdt_token,
        // which matches the default kind's table.
        final String idColumn = getTableName2();
        final String newline = DatabaseTable.NEWLINE;
        final String table = getTable(1);
        final WhereClause w = new WhereClause(0);
        w.addStringEquals("cdt_token", token);

        // LIMIT 1 keeps a single id even if the token is stored more than once. A non-null id is
        // returned without inserting anything.
        final Long id = execute(db, "   SELECT " + idColumn + newline +
                                    "     FROM " + table + newline +
                                    w.buildWhere(true) + "    LIMIT 1", 1);
        if (id != null) {
            return id;
        }

        // The insert is built from this kind's columns, and the token goes in as a bind argument
        // for cdt_token instead of being written into the SQL text.
        final TypedDispatcher dispatcher = new TypedDispatcher();
        addColumns(dispatcher);
        return executeWithArgs(db, buildInsert(dispatcher), 2,
                DatabaseTable.bindArg((CheckBoxList) dispatcher.payload, "cdt_token", token));
    }

    /**
     * Set once in the constructor and read by every switch in the class. Any value other than 0, 1
     * or 2 falls to the default branch.
     */
    public final int mKind;
}
