/*
 * Builds SQL text for charts. Static helpers select a chart by uuid or select its base text row,
 * and the overrides tell the LoggedQueryTable base which table, key, prefix and columns charts
 * use. getSuffix adds joins to the chart texts in the app's language, to the chart's artist and to
 * its group; addExtraColumns draws its columns from those joined tables. buildViewQuery and
 * buildSearchQuery assemble full listing and search statements over the same joins.
 */
package app.catalog.tables;

import android.content.Context;
import android.text.TextUtils;

import app.parcel.AppHelpers;
import app.sqlite.CompoundClause;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import appbar.TypedDispatcher;
import de.mitalio.conligata.R;

import java.util.Locale;

public final class ChartTable extends LoggedQueryTable {
    public static final int KIND_BARE = 0;

    /**
     * Compares lower(cht_uuid) with the lowercased value, so the match ignores case. value must
     * not be null, because toLowerCase is called on it.
     */
    public static String buildSelectByUuid(String value) {
        String columns = String.valueOf(
                new TypedDispatcher(new String[]{
                        "PK_cht",
                        "cht_uuid"
                })
        );
        WhereClause condition = new WhereClause(0);
        condition.addStringEquals(lower("cht_uuid"), value.toLowerCase(Locale.ROOT));
        return "   SELECT " + columns +
                "     FROM charts" + NEWLINE +
                condition;
    }

    /**
     * Selects the text row with ctx_sort_id 0 for one chart and one language. This is the same row
     * that getSuffix joins for the app's language.
     */
    public static String buildTextQuery(Long key, String language) {
        String columns = String.valueOf(
                new TypedDispatcher(new String[]{
                        "ctx_name",
                        "ctx_description",
                        "ctx_cht_position",
                        "ctx_cht_width",
                        "ctx_cht_width_unit",
                        "ctx_cht_border",
                        "ctx_cht_border_unit"
                })
        );
        WhereClause condition = new WhereClause(0);
        condition.addNullableLongEquals(key, "FK_ctx_cht");
        condition.addStringEquals("ctx_language", language);
        condition.addIntEquals(0, "ctx_sort_id");
        return "   SELECT " + columns +
                "     FROM cht_texts" + NEWLINE +
                condition;
    }

    /**
     * Level is not used; charts always come from one table.
     */
    @Override
    public final String getTable(int level) {
        return "charts";
    }

    @Override
    public final String getTableName2() {
        return "PK_cht";
    }

    @Override
    public final String getPrefix() {
        return "cht";
    }

    /**
     * These ctx_, art_ and cag_ columns come from the cht_texts, artists and cht_groups joins
     * added in getSuffix, so they can only be selected in queries that append that suffix.
     */
    @Override
    public final void addExtraColumns(TypedDispatcher projection) {
        projection.addNonBlank(
                "PK_ctx",
                "ctx_uuid",
                "ctx_language",
                "ctx_name",
                "ctx_description",
                "ctx_is_visible",
                "ctx_cht_position",
                "ctx_cht_width",
                "ctx_cht_width_unit",
                "ctx_cht_border",
                "ctx_cht_border_unit",
                "art_brand",
                "art_email",
                "art_mobile_number",
                "art_phone_number",
                "art_legal_notice",
                "art_masthead",
                "cag_uuid",
                "cag_is_default"
        );
    }

    @Override
    public final void addColumns(TypedDispatcher projection) {
        projection.addNonBlank(
                "FK_cht_cag",
                "FK_cht_cty",
                "FK_cht_thumbnail_flc",
                "FK_cht_art",
                "FK_cht_source_cht",
                "cht_uuid",
                "cht_changed_at",
                "cht_column_count",
                "cht_row_type",
                "cht_row_count",
                "cht_row_step",
                "cht_color_tile",
                "cht_color_add",
                "cht_background",
                "cht_view_offset_x",
                "cht_view_offset_y",
                "cht_view_scale",
                "cht_view_flags",
                "cht_number_color",
                "cht_number_background",
                "cht_number_text_color",
                "cht_columns_number_type",
                "cht_columns_number_steps",
                "cht_columns_number_last",
                "cht_columns_number_pre_last",
                "cht_columns_number_text_top",
                "cht_columns_number_text_bottom",
                "cht_rows_number_type",
                "cht_rows_number_steps",
                "cht_rows_number_last",
                "cht_rows_number_pre_last",
                "cht_rows_number_text_left",
                "cht_rows_number_text_right"
        );
    }

    /**
     * Renders three joins in a fixed order. The first joins cht_texts on the chart key, restricted
     * to the app's mdt_language and ctx_sort_id 0. The second joins artists through FK_cht_art,
     * and the third joins cht_groups through FK_cht_cag. Each JoinClause becomes text through
     * String.valueOf before the three strings are concatenated.
     */
    @Override
    public final String getSuffix() {
        JoinClause textsJoin = new JoinClause(2, "cht_texts", null);
        textsJoin.addQuotedStringEquals("FK_ctx_cht", "PK_cht", false);
        textsJoin.addStringEquals("ctx_language", context.getString(R.string.mdt_language));
        textsJoin.addIntEquals(0, "ctx_sort_id");
        String key = String.valueOf(textsJoin);
        JoinClause artistsJoin = new JoinClause(2, "artists", null);
        artistsJoin.addQuotedStringEquals("FK_cht_art", "PK_art", false);
        String key2 = String.valueOf(artistsJoin);
        JoinClause groupsJoin = new JoinClause(1, "cht_groups", null);
        groupsJoin.addQuotedStringEquals("FK_cht_cag", "PK_cag", false);
        return key + key2 + groupsJoin;
    }

    /**
     * Lists charts from view_chart_count, joined to charts, their texts, their artist and their
     * group, and keeps only charts whose group has cag_is_default not equal to 0. PK_cht and
     * cht_uuid are qualified with the view name and aliased back to their plain names, because
     * both the view and charts carry these columns and unqualified names would be ambiguous. Rows
     * are ordered by the view's cht_changed_at, with PK_cht breaking ties.
     */
    public final String buildViewQuery() {
        StringBuilder builder = new StringBuilder("   SELECT ");
        builder.append(new TypedDispatcher(new String[]{
                alias(qualify("view_chart_count", "PK_cht"), "PK_cht"),
                alias(qualify("view_chart_count", "cht_uuid"), "cht_uuid"),
                "ctx_name",
                "art_brand",
                "flc_chart_thumbnail",
                "pts_count"
        }));
        builder.append("     FROM view_chart_count");
        JoinClause chartsJoin = AppHelpers.appendAndCreateHelper(builder, NEWLINE, 1, "charts", null);
        chartsJoin.addQuotedStringEquals(qualify("view_chart_count", "PK_cht"),
                qualify("charts", "PK_cht"), false);
        builder.append(chartsJoin);
        JoinClause textsJoin = new JoinClause(2, "cht_texts", null);
        textsJoin.addQuotedStringEquals("FK_ctx_cht", qualify("view_chart_count", "PK_cht"), false);
        textsJoin.addStringEquals("ctx_language", context.getString(R.string.mdt_language));
        textsJoin.addIntEquals(0, "ctx_sort_id");
        builder.append(textsJoin);
        JoinClause artistsJoin = new JoinClause(2, "artists", null);
        artistsJoin.addQuotedStringEquals("FK_cht_art", "PK_art", false);
        builder.append(artistsJoin);
        JoinClause groupsJoin = new JoinClause(1, "cht_groups", null);
        groupsJoin.addQuotedStringEquals(qualify("charts", "FK_cht_cag"), "PK_cag", false);
        builder.append(groupsJoin);
        WhereClause condition = new WhereClause(0);
        condition.addIntNotEquals(0, "cag_is_default");
        builder.append(condition);
        builder.append(new SortClause(new String[]{
                qualify("view_chart_count", "cht_changed_at") + descIf(false),
                qualify("view_chart_count", "PK_cht") + descIf(false)
        }).describe(false));
        return builder.toString();
    }

    /**
     * Builds a search over chart names and descriptions, reusing the joins from getSuffix, and
     * sorts by name with the localized collation, then by chart and text change times, then by
     * key.
     */
    public final String buildSearchQuery(String chartUuid, String[] searchTerms) {
        WhereClause condition = new WhereClause(0);
        CompoundClause nameClause = new CompoundClause(0);
        CompoundClause descriptionClause = new CompoundClause(0);
        boolean doSetCondition = false;
        for (String term : searchTerms) {
            if (!TextUtils.isEmpty(term)) {
                // Wraps the term for LIKE, so the term red becomes %red% and matches it anywhere
                // in the text; empty terms are skipped entirely.
                String really = String.format("%%%s%%", term);
                nameClause.addLike("ctx_name", really);
                descriptionClause.addLike("ctx_description", really);
                doSetCondition = true;
            }
        }
        // With no non-empty term, no text condition is added at all and every chart passes the
        // text test.
        if (doSetCondition) {
            CompoundClause termsClause = new CompoundClause(1);
            termsClause.add(nameClause);
            termsClause.add(descriptionClause);
            condition.add(termsClause);
        }
        // An empty or null chartUuid keeps charts whose group has cag_is_default not 0. Otherwise
        // upper(cag_uuid) must equal the uppercased argument, so the case of the input does not
        // matter.
        if (TextUtils.isEmpty(chartUuid)) {
            condition.addIntNotEquals(0, "cag_is_default");
        } else {
            condition.addStringEquals(upper("cag_uuid"), chartUuid.toUpperCase(Locale.ROOT));
        }
        return buildSelect(new TypedDispatcher(new String[]{
                "PK_cht",
                "cht_changed_at",
                "ctx_name",
                "cht_uuid",
                "cht_column_count",
                "cht_row_count",
                "cht_row_step",
                "art_brand"}
        ), getSuffix(), condition, null, new SortClause(new String[]{
                "ctx_name" + collateLocalized(),
                "cht_changed_at".concat(descIf(false)),
                "ctx_changed_at".concat(descIf(false)),
                "PK_cht".concat(descIf(false))
        }));
    }

    public ChartTable(Context context) {
        super(context);
    }
}
