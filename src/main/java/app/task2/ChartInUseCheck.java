/*
 * Checks whether any of the given charts is still used by rows in pat_steps or nwk_steps, and
 * builds the table object the task works on. Only queryType 0 runs the check. It builds one UNION
 * ALL query filtered by the chart ids. If any row comes back, it shows a single toast listing
 * every use and returns false. Otherwise it returns true. createUpdater maps the same queryType to
 * the table class.
 */
package app.task2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import appbar.TypedDispatcher;
import app.catalog.tables.ChartTable;
import app.catalog.tables.DataTable;
import app.catalog.tables.LoggedQueryTable;
import app.catalog.tables.MaterialSchema;
import app.catalog.tables.PatternTable;
import app.catalog.tables.ProjectTable;
import app.catalog.tables.MaterialUsageTable;
import app.parcel.AppHelpers;
import app.sqlite.ConditionBuilder;
import app.sqlite.DatabaseTable;
import app.sqlite.JoinClause;
import app.sqlite.ValueCondition;
import app.sqlite.WhereClause;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

/**
 * Prüft ob die Knitordnungen zu denen ein Musterfeld gehört in übergeordneter
 * Ebene eingesetzt werden.
 */
public final class ChartInUseCheck extends AbstractPositionUpdateTask {

    /**
     * queryType decides two things: whether shouldProcess runs the chart check (only 0 does) and
     * which table createUpdater builds.
     */
    public final int queryType;

    public ChartInUseCheck(
            final BaseActivity activity,
            final StringResultListener handler,
            int recordId,
            int queryType
    ) {
        super(activity, handler, recordId);
        this.queryType = queryType;
    }

    @Override
    public boolean shouldProcess(final SQLiteDatabase db, final DatabaseTable queryObj, final IdNamePair... objArray) {
        return switch (queryType) {
            case 0 -> {
                // A null or empty array skips the query entirely and falls through to yield true
                // at the end of case 0.
                if (objArray != null) {
                    final int iLen = objArray.length;
                    if (iLen > 0) {
                        // The ids are copied into a long array because ValueCondition takes them
                        // that way; the same array filters both halves of the union.
                        long[] artIds = new long[iLen];
                        for (int ndx = 0; ndx < iLen; ndx++) {
                            artIds[ndx] = objArray[ndx].id;
                        }
                        ConditionBuilder wc;
                        // The cast assumes queryObj is a ChartTable when queryType is 0; its
                        // context supplies the language string below.
                        final ChartTable t = (ChartTable) queryObj;
                        // Two selects joined by UNION ALL find pattern steps and landano steps
                        // that use any of the given charts. Each row is tagged with a literal
                        // token, "pts" or "nws", so the message can tell the two sources apart.
                        StringBuilder sb = new StringBuilder("   SELECT ");
                        sb.append(new TypedDispatcher(new String[]{
                            DatabaseTable.literalAlias("pts", "token"),
                            DatabaseTable.alias("PK_pts", "PK_id"),
                            DatabaseTable.alias("FK_pts_cht", "PK_cht"),
                            DatabaseTable.alias("ptx_name", "n")
                        }
                        ));
                        sb.append("     FROM pat_steps");
                        // The helper appends the pat_texts join to the query and returns its
                        // condition builder. The two conditions added next must go in before the
                        // builder is appended to sb.
                        wc = AppHelpers.appendAndCreateHelper(sb, DatabaseTable.NEWLINE, 2, "pat_texts", null);
                        wc.addQuotedStringEquals("FK_ptx_pat", "FK_pts_pat", false);
                        // Pattern texts are restricted to the language named by the mdt_language
                        // resource, so the step's name comes from the current localisation.
                        wc.addStringEquals("ptx_language", t.context.getString(R.string.mdt_language));
                        sb.append(wc);
                        wc = new WhereClause(0);
                        wc.add(new ValueCondition("FK_pts_cht", artIds));
                        sb.append(wc).append(DatabaseTable.NEWLINE).
                                append("UNION ALL").
                                append(DatabaseTable.NEWLINE).
                                append("   SELECT ").
                                append(new TypedDispatcher(new String[]{
                                    DatabaseTable.literalAlias("nws", "token"),
                                    DatabaseTable.alias("PK_nws", "PK_id"),
                                    DatabaseTable.alias("FK_nws_cht", "PK_cht"),
                                    DatabaseTable.alias("nwk_name", "n")
                                }
                                )).
                                append("     FROM nwk_steps").
                                append(DatabaseTable.NEWLINE);
                        // The second half joins needleworks so each nwk_steps row carries nwk_name
                        // under the same alias n as the first half. The aliases must match for the
                        // UNION ALL to line up its columns.
                        wc = new JoinClause(1, "needleworks", null);
                        wc.addQuotedStringEquals("FK_nws_nwk", "PK_nwk", false);
                        sb.append(wc);
                        wc = new WhereClause(0);
                        wc.add(new ValueCondition("FK_nws_cht", artIds));
                        sb.append(wc);
                        // try-with-resources closes the cursor on every path, including the yield
                        // inside it.
                        try (Cursor c = db.rawQuery(sb.toString(), null)) {
                            // b stays true when the cursor is empty, so no matches means the
                            // caller may proceed.
                            boolean start, b = true;
                            if (c.moveToFirst()) {
                                final int iType = c.getColumnIndex("token"),
                                        iart_id = c.getColumnIndex("PK_cht"),
                                        iName = c.getColumnIndex("n");
                                // sb is reused for the user message; the query text has already
                                // been handed to rawQuery.
                                sb = new StringBuilder();
                                start = true;
                                final Context ctx = getActivity();
                                do {

                                    // The header naming the chart is written once, from the first
                                    // row only. Later rows add just a separator and their own
                                    // entry.
                                    if (start) {
                                        start = false;
                                        final long lfk_denomination_id = c.getLong(iart_id);
                                        // find the entry matching the chart id, first entry if none matches
                                        int i;
                                        // The chart's display name is looked up by id in objArray.
                                        // For example, with ids {7, 9} and a first row whose
                                        // PK_cht is 9, the loop stops at i = 1 and uses
                                        // objArray[1].name. If no id matches, the loop ends with i
                                        // == iLen and index 0 is used instead.
                                        for (i = 0; i < iLen; i++) {
                                            if (objArray[i].id == lfk_denomination_id) {
                                                break;
                                            }
                                        }
                                        if (i >= iLen) {
                                            i = 0;
                                        }
                                        sb.append(ctx.getString(R.string.error_knitting_chart_is_in_use, objArray[i].name));
                                    } else {
                                        sb.append(ctx.getString(R.string.lbl_comma_space));
                                    }
                                    String text = c.getString(iType);
                                    String name = c.getString(iName);
                                    // The literal token from each union half picks the message
                                    // template; an unexpected token appends the bare name.
                                    switch (text) {
                                        case "pts" ->
                                            sb.append(ctx.getString(R.string.error_knitting_chart_is_use_in_pat, name));
                                        case "nws" ->
                                            sb.append(ctx.getString(R.string.error_knitting_chart_is_use_in_nwk, name));
                                        default ->
                                            sb.append(name);
                                    }
                                } while (c.moveToNext());
                                showToast(1, sb.toString());
                                // Returning false once any use was found tells the caller not to
                                // go ahead.
                                b = false;
                            }
                            yield b;
                        }
                    }
                }
                yield true;
            }
            default ->
                true;
        };
    }

    @Override
    public LoggedQueryTable createUpdater() {
        // Each queryType gets its own table. Case 0 builds a ChartTable, which matches the cast in
        // shouldProcess. Any unlisted value, negative ones included, falls to PatternTable.
        return switch (queryType) {
            case 0 ->
                new ChartTable(getActivity());
            case 6 ->
                new ProjectTable(getActivity(), 1);
            case 1 ->
                new MaterialSchema(getActivity(), 1);
            case 2 ->
                new DataTable(getActivity(), 4);
            case 3 ->
                new MaterialUsageTable(getActivity());
            case 4 ->
                new MaterialSchema(getActivity(), 0);
            case 5 ->
                new MaterialSchema(getActivity(), 2);
            default ->
                new PatternTable(getActivity());
        };
    }
}
