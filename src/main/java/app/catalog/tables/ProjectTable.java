/*
 * Describes three kinds of picture-cut tables, chosen by mKind: 0 uses kgg_pic_cuts with prefix
 * kpc, 1 uses nwk_pic_cuts with npc, and any other value uses nws_pic_cuts with nsp. Each getter
 * switches on mKind to give that kind's columns, key, uuid, sort id and parent foreign key.
 * getSuffix joins the matching parent table onto the parent class's suffix. For sort-position work
 * the PatternStepSpec methods call AppHelpers and pass this table along, and every kind calls the
 * same helper with the same arguments.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.parcel.AppHelpers;
import app.sqlite.DatabaseTable;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import appbar.TypedDispatcher;

@SuppressWarnings("WeakerAccess")
public final class ProjectTable extends PictureTable implements PatternStepSpec {

    public ProjectTable(final Context context,
                        final int kind) {
        super(context);
        mKind = kind;
    }

    /**
     * The type argument is ignored here too, so only mKind chooses the table.
     */
    @Override
    public String getTable(final int type) {
        switch (mKind) {
            case 0:
                return "kgg_pic_cuts";

            case 1:
                return "nwk_pic_cuts";

            default:
                return "nws_pic_cuts";
        }
    }

    @Override
    public void addExtraColumns(final TypedDispatcher dispatcher) {
        // Every branch calls super.addExtraColumns first, so the parent's extra columns come
        // before the kind's own. The kgg, nwk and nws names are read from the parent row that
        // getSuffix joins.
        switch (mKind) {
            case 0:
                super.addExtraColumns(dispatcher);
                dispatcher.addNonBlank("kgg_needle_size",
                                       "kgg_needle_unit",
                                       "kgg_column_count",
                                       "kgg_row_count",
                                       "kgg_width",
                                       "kgg_height",
                                       "kgg_size_unit");
                break;

            case 1:
                super.addExtraColumns(dispatcher);
                dispatcher.addNonBlank("nwk_name",
                                       "nwk_description",
                                       "nwk_starting_at",
                                       "nwk_done_at");
                break;

            default:
                super.addExtraColumns(dispatcher);
                dispatcher.addNonBlank("nws_current_pattern_repetition",
                                       "nws_current_row",
                                       "nws_first_visible_column");
                break;
        }
    }

    @Override
    public void addColumns(final TypedDispatcher dispatcher) {
        // The foreign key, uuid and sort id listed here are the same columns that
        // getForeignKeyName, getGuidColumn and getSortIdColumn return, so a rename must change
        // both places.
        switch (mKind) {
            case 0:
                super.addColumns(dispatcher);
                dispatcher.addNonBlank("FK_kpc_kgg",
                                       "kpc_uuid", "kpc_sort_id");
                break;

            case 1:
                super.addColumns(dispatcher);
                dispatcher.addNonBlank("FK_npc_nwk",
                                       "npc_uuid", "npc_sort_id");
                break;

            default:
                super.addColumns(dispatcher);
                dispatcher.addNonBlank("FK_nsp_nws",
                                       "nsp_uuid", "nsp_sort_id");
                break;
        }
    }

    @Override
    public String getSuffix() {
        // Each kind joins its parent table, matching the foreign key from addColumns to the
        // parent's primary key: kgg for kind 0, nwk for kind 1, nws for any other value. The
        // parent suffix goes to appendAndCreateHelper first, and the new join is appended after
        // it.
        switch (mKind) {
            case 0: {
                final StringBuilder buf = new StringBuilder();
                final JoinClause join = AppHelpers.appendAndCreateHelper(buf, super.getSuffix(), 1, "knitting_gauges", null);
                join.addQuotedStringEquals("FK_kpc_kgg", "PK_kgg", false);
                return buf.append(join.toString()).toString();
            }

            case 1: {
                final StringBuilder buf = new StringBuilder();
                final JoinClause join = AppHelpers.appendAndCreateHelper(buf, super.getSuffix(), 1, "needleworks", null);
                join.addQuotedStringEquals("FK_npc_nwk", "PK_nwk", false);
                return buf.append(join.toString()).toString();
            }

            default: {
                final StringBuilder buf = new StringBuilder();
                final JoinClause join = AppHelpers.appendAndCreateHelper(buf, super.getSuffix(), 1, "nwk_steps", null);
                join.addQuotedStringEquals("FK_nsp_nws", "PK_nws", false);
                return buf.append(join.toString()).toString();
            }
        }
    }

    @Override
    public String getTableName2() {
        switch (mKind) {
            case 0:
                return "PK_kpc";

            case 1:
                return "PK_npc";

            default:
                return "PK_nsp";
        }
    }

    /**
     * Sorts by sort id, then change time, then primary key, so rows with equal earlier values
     * still come back in a fixed order. Change time and key use the same direction suffix. Kind 1
     * also sorts by landano name, with localized collation, before change time.
     */
    @Override
    public void addDefaultOrder(final SortClause dispatcher) {
        final String desc = DatabaseTable.descIf(false);
        switch (mKind) {
            case 0:
                dispatcher.addNonBlank("kpc_sort_id",
                               "kpc_changed_at" + desc,
                               getTableName2() + desc);
                break;

            case 1:
                // nwk_name is only reachable through the needleworks join in getSuffix, so this
                // order relies on that join being present for kind 1.
                dispatcher.addNonBlank("npc_sort_id",
                               "nwk_name" + DatabaseTable.collateLocalized(),
                               "npc_changed_at" + desc,
                               getTableName2() + desc);
                break;

            default:
                dispatcher.addNonBlank("nsp_sort_id",
                               "nsp_changed_at" + desc,
                               getTableName2() + desc);
                break;
        }
    }

    @Override
    public String getPrefix() {
        switch (mKind) {
            case 0:
                return "kpc";

            case 1:
                return "npc";

            default:
                return "nsp";
        }
    }

    @Override
    public String getPatternForeignKey() {
        // Every kind returns getForeignKeyName, so the pattern key is the parent foreign key:
        // FK_kpc_kgg, FK_npc_nwk or FK_nsp_nws.
        switch (mKind) {
            case 0:
                return getForeignKeyName();
            case 1:
                return getForeignKeyName();
            default:
                return getForeignKeyName();
        }
    }

    @Override
    public String getKeyName() {
        // These FK_*_pcc columns differ from the parent foreign keys returned by
        // getForeignKeyName, and isKeyEnabled returns true for all kinds.
        switch (mKind) {
            case 0:
                return "FK_kpc_pcc";

            case 1:
                return "FK_npc_pcc";

            default:
                return "FK_nsp_pcc";
        }
    }

    @Override
    public boolean isKeyEnabled() {
        return true;
    }

    @Override
    public String getSortIdColumn() {
        switch (mKind) {
            case 0:
                return "kpc_sort_id";

            case 1:
                return "npc_sort_id";

            default:
                return "nsp_sort_id";
        }
    }

    public int countRows(final SQLiteDatabase db,
                         final Long whereValue) {
        // All three branches call AppHelpers.queryCountOrOne with this table, the given value and
        // an empty string, so the switch makes no difference between kinds.
        switch (mKind) {
            case 0:
                return AppHelpers.queryCountOrOne(this, db, whereValue, "");
            case 1:
                return AppHelpers.queryCountOrOne(this, db, whereValue, "");
            default:
                return AppHelpers.queryCountOrOne(this, db, whereValue, "");
        }
    }

    @Override
    public String buildUpdateSql(final Long start,
                                 final String whereColumn) {
        // Each kind passes start and whereColumn unchanged to AppHelpers.buildInsertPositionQuery.
        switch (mKind) {
            case 0:
                return AppHelpers.buildInsertPositionQuery(this, start, whereColumn);
            case 1:
                return AppHelpers.buildInsertPositionQuery(this, start, whereColumn);
            default:
                return AppHelpers.buildInsertPositionQuery(this, start, whereColumn);
        }
    }

    @Override
    public String buildWhereClause(final String whereColumn) {
        // The WHERE text comes from AppHelpers.buildMaxIdQuery for every kind, with no
        // kind-specific argument.
        switch (mKind) {
            case 0:
                return AppHelpers.buildMaxIdQuery(this, whereColumn);
            case 1:
                return AppHelpers.buildMaxIdQuery(this, whereColumn);
            default:
                return AppHelpers.buildMaxIdQuery(this, whereColumn);
        }
    }

    @Override
    public String buildRelatedQuery(final Long projectId,
                                    final int listId,
                                    final String whereColumn) {
        // projectId, listId and whereColumn go straight to AppHelpers.buildMaxSortQuery for all
        // kinds.
        switch (mKind) {
            case 0:
                return AppHelpers.buildMaxSortQuery(this, projectId, listId, whereColumn);
            case 1:
                return AppHelpers.buildMaxSortQuery(this, projectId, listId, whereColumn);
            default:
                return AppHelpers.buildMaxSortQuery(this, projectId, listId, whereColumn);
        }
    }

    @Override
    public void deleteRows(final long id,
                           final SQLiteDatabase db) {
        // The switch has only a default branch, so every kind calls AppHelpers.decrementPositions
        // with this table, the database and the id.
        switch (mKind) {
            default:
                AppHelpers.decrementPositions(this, db, id);
                break;
        }
    }

    @Override
    public String getGuidColumn() {
        // Each kind's uuid column matches the one listed in addColumns.
        switch (mKind) {
            case 0:
                return "kpc_uuid";

            case 1:
                return "npc_uuid";

            default:
                return "nsp_uuid";
        }
    }

    @Override
    public String getForeignKeyName() {
        switch (mKind) {
            case 0:
                return "FK_kpc_kgg";

            case 1:
                return "FK_npc_nwk";

            default:
                return "FK_nsp_nws";
        }
    }

    /**
     * Set once in the constructor and read by every switch. Any value other than 0 or 1 takes the
     * nsp branch.
     */
    public final int mKind;
}
