/*
 * Describes the mat_counts table: the parent's columns plus the mct count fields, extra columns
 * read from joined tables, and a join suffix that attaches materials, codes, code types, per-count
 * usage totals and locations. getSuffix builds that suffix in one StringBuilder, so each join is
 * appended after the text that supplies its key. The key column is FK_mct_pcc and is always
 * enabled, and getTable returns mat_counts whatever type it is given.
 */
package app.catalog.tables;

import android.content.Context;
import app.parcel.AppHelpers;
import app.sqlite.CompoundClause;
import app.sqlite.ConditionBuilder;
import app.sqlite.DatabaseTable;
import app.sqlite.HavingClause;
import app.sqlite.JoinClause;
import appbar.TypedDispatcher;

@SuppressWarnings("WeakerAccess")
public final class MaterialUsageTable extends PictureTable {
    /**
     * Both count expressions wrap the raw usg column in DatabaseTable.ifNull with 0 as the
     * fallback. The same expressions feed the SUM columns and the HAVING tests in getSuffix, so
     * the two uses must stay in step.
     */
    public static final String reservationCountColumn = DatabaseTable.ifNull("usg_reservation_count", String.valueOf(0), false);
    public static final String useCountColumn = DatabaseTable.ifNull("usg_use_count", String.valueOf(0), false);

    public MaterialUsageTable(final Context context) {
        super(context);
    }

    @Override
    public void addExtraColumns(final TypedDispatcher dispatcher) {
        super.addExtraColumns(dispatcher);
        // Each name here comes from a joined table or from the usg subquery built in getSuffix, so
        // a name added here needs a matching join there.
        dispatcher.addNonBlank("mat_name",
                               "cdt_token",
                               "PK_mtc",
                               "mtc_code",
                               "usg_reservation_count",
                               "usg_use_count",
                               "mlc_path");
    }

    @Override
    public void addColumns(final TypedDispatcher dispatcher) {
        super.addColumns(dispatcher);
        dispatcher.addNonBlank("FK_mct_mat",
                               "FK_mct_mtc",
                               "FK_mct_mlc",
                               "mct_uuid",
                               "mct_price",
                               "mct_intake_date",
                               "mct_currency",
                               "mct_count",
                               "mct_color_number",
                               "mct_lot_number",
                               "mct_note");
    }

    @Override
    public String getSuffix() {
        final StringBuilder buf = new StringBuilder();
        final JoinClause materialJoin = AppHelpers.appendAndCreateHelper(buf, super.getSuffix(), 1, "materials", null);
        materialJoin.addQuotedStringEquals("FK_mct_mat", "PK_mat", false);
        buf.append(materialJoin.toString());
        // mat_codes is joined after materials, and mtc_types after mat_codes, because FK_mtc_cdt
        // comes from mat_codes. Moving a join ahead of the one that supplies its key would leave
        // that column unresolved.
        final JoinClause codeJoin = new JoinClause(2, "mat_codes", null);
        codeJoin.addQuotedStringEquals("FK_mct_mtc", "PK_mtc", false);
        buf.append(codeJoin.toString());
        final JoinClause typeJoin = new JoinClause(2, "mtc_types", null);
        typeJoin.addQuotedStringEquals("FK_mtc_cdt", "PK_cdt", false);
        buf.append(typeJoin.toString());

        // Usage totals per material count, limited to counts that have any usage
        final Object[] args = new Object[1];
        final String newline = DatabaseTable.NEWLINE;
        final String[] columns = new String[3];
        columns[0] = "FK_usg_mct";
        columns[1] = DatabaseTable.sumAs(reservationCountColumn, "usg_reservation_count");
        columns[2] = DatabaseTable.sumAs(useCountColumn, "usg_use_count");
        final String select = new TypedDispatcher(columns).toString();
        final HavingClause having = new HavingClause(0);
        final ConditionBuilder condition = new CompoundClause(1);
        condition.addIntNotEquals(0, String.format("SUM(%s)", reservationCountColumn));
        condition.addIntNotEquals(0, String.format("SUM(%s)", useCountColumn));
        having.add(condition);
        args[0] = newline + "   SELECT " + select + "     FROM mat_usages" + newline +
                  " GROUP BY FK_usg_mct" + newline + having.toString();
        // String.format takes args as its varargs array, so the whole grouped SELECT lands inside
        // the parentheses and can be joined as a derived table named usg.
        final String subQuery = String.format("(%s)", args);
        final JoinClause usageJoin = new JoinClause(2, subQuery, "usg");
        // The subquery's key is qualified with usg, the only name the derived table has, and it is
        // matched against PK_mct of mat_counts.
        usageJoin.addQuotedStringEquals(DatabaseTable.qualify("usg", "FK_usg_mct"), "PK_mct", false);

        // The usage join text goes through appendAndCreateHelper, as the parent suffix did at the
        // start, and the location join then follows it.
        final JoinClause locationJoin = AppHelpers.appendAndCreateHelper(buf, usageJoin.toString(), 2, "view_mat_locations", null);
        locationJoin.addQuotedStringEquals("FK_mct_mlc", "PK_mlc", false);
        return buf.append(locationJoin.toString()).toString();
    }

    @Override
    public String getTableName2() {
        return "PK_mct";
    }

    @Override
    public String getPrefix() {
        return "mct";
    }

    @Override
    public String getKeyName() {
        return "FK_mct_pcc";
    }

    @Override
    public boolean isKeyEnabled() {
        return true;
    }

    @Override
    public String getTable(final int type) {
        return "mat_counts";
    }
}
