/*
 * Builds the SQL for one of three row sets, picked by mVariant: usage rows (mat_usages) for 0,
 * material rows (materials) for 1, and needlework rows (needleworks) for any other value. Each
 * override switches on that one value to supply columns, join suffix, default order, key columns
 * and table name to the superclass. The search builders then fill a WhereClause and a SortClause
 * and hand both to selectWithWhere. mVariant is final, so an instance keeps producing the same
 * shape for its whole life.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.camera.ColumnFormatter;
import app.chart.editor.CheckBoxList;
import app.parcel.AppHelpers;
import columns.ColumnNames;
import app.sqlite.CompoundClause;
import app.sqlite.DatabaseTable;
import app.sqlite.HavingClause;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.ValueCondition;
import app.sqlite.WhereClause;
import app.alias.ColumnAliasHelper;
import appbar.TypedDispatcher;

import de.mitalio.conligata.R;

public final class MaterialSchema extends PictureTable
{
	/**
	 * The variant is stored unchecked. Values other than 0 and 1 take the default branches, except
	 * in addDefaultOrder, which reacts only to 1 and 2.
	 */
	public MaterialSchema(final Context context, final int variant)
	{
		super(context);

		mVariant = variant;
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public void addExtraColumns(final TypedDispatcher list)
	{
		// Every branch adds the superclass columns first and then the columns that the joins from
		// getSuffix make available for that variant.
		switch (mVariant)
		{
		case 0:
			super.addExtraColumns(list);

			list.addNonBlank("mat_name", "nwk_name", "nwk_starting_at", "nwk_done_at",
					"mct_intake_date", "mct_count", "mct_color_number", "mct_lot_number",
					"mcl_color_name", "mgr_name", "man_name", "mtc_code", "cdt_token");

			break;

		case 1:
			super.addExtraColumns(list);

			// kgg_count and nmt_count are wrapped in ifNull with "0" and aliased back to their own
			// names, so a material with NULL there from the joined view still shows 0 under the
			// usual column name. usg_use_count is qualified with "usg" because the mct2 and mct3
			// subqueries also expose a column named usg_use_count.
			list.addNonBlank("mtt_token", "mtt_unit", "mtx_name",
					"mtx_description", "mcl_color_name", "rgb_r",
					"rgb_g", "rgb_b", "rgb_a", "rgb_color",
					"mgr_name", DatabaseTable.alias(DatabaseTable.ifNull("kgg_count", String.valueOf(0), false), "kgg_count"),
					"mct_price_min_list", "mct_price_max_list",
					"mct_price_avg_list", "mct_price_sum_list",
					"mct_sum_avg_list", "mct_currency_list",
					"mct_count_list", "usg_reservation_count", "usg_reservation_current",
					DatabaseTable.qualify("usg", "usg_use_count"),
					"usg_stock", "usg_freely",
					DatabaseTable.alias(DatabaseTable.ifNull("nmt_count", String.valueOf(0), false), "nmt_count"),
					"cdt_token", "PK_mtc", "mtc_code",
					"mtc_count", "man_name", "mct_color_number", "mct_lot_number");

			break;

		default:
			super.addExtraColumns(list);

			// These columns come from the nwk_pic_cuts join that the default branch of getSuffix
			// adds.
			list.addNonBlank("PK_npc", "npc_uuid", "npc_sort_id");

			break;
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public void addColumns(final TypedDispatcher list)
	{
		switch (mVariant)
		{
		case 0:
			super.addColumns(list);

			list.addNonBlank("FK_usg_mat", "FK_usg_mct", "FK_usg_res", "FK_usg_nwk", "usg_uuid", "usg_description", "usg_reservation_date", "usg_reservation_count", "usg_use_date", "usg_use_count");

			break;

		case 1:
			super.addColumns(list);

			list.addNonBlank("FK_mat_mtt", "FK_mat_mcl", "FK_mat_rgb", "FK_mat_mgr", "FK_mat_mtc", "mat_uuid", "mat_name", "mat_description", "mat_weight", "mat_weight_unit", "mat_length", "mat_length_unit");

			break;

		default:
			super.addColumns(list);

			list.addNonBlank("nwk_name", "nwk_description", "nwk_starting_at", "nwk_done_at");

			break;
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public void addDefaultOrder(final SortClause clause)
	{
		// desc is built from descIf(false) and descR from descIf(true). The suffix each one yields
		// is decided in DatabaseTable.
		final var desc = DatabaseTable.descIf(false);

		switch (mVariant)
		{
		case 1:
			// Names sort with localized collation, then by change date and primary key, so rows
			// with equal names still get a fixed order.
			final var collate = DatabaseTable.collateLocalized();

			clause.addNonBlank(new String[] {ColumnFormatter.formatColumn("man_name", collate), ColumnFormatter.formatColumn("mgr_name", collate), ColumnFormatter.formatColumn("mat_name", collate), ColumnFormatter.formatColumn("mcl_color_name", collate), "mat_changed_at" + desc, getTableName2() + desc});

			break;

		case 2:
			// COALESCE takes the first non-null of start, done and change dates. A needlework with
			// no start date but a done date therefore sorts by its done date.
			final var coalesce = String.format("COALESCE(%s)", TextUtils.join(", ", new String[] {"nwk_starting_at", "nwk_done_at", "nwk_changed_at", ColumnNames.CHANGED_AT}));

			final var descR = DatabaseTable.descIf(true);

			// Only a variant of exactly 2 reaches this case. Variant 0 and any value other than 1
			// or 2 add no default order.
			clause.addNonBlank(new String[] {coalesce + desc, "nwk_name" + descR, getTableName2() + descR});

			break;
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public String getSuffix()
	{
		switch (mVariant)
		{
		case 0:
		{
			// The joins run from the usage row to materials first, because the later joins on
			// FK_mat_* need the material columns and those on FK_mtc_* need mat_codes. Moving a
			// join ahead of the table it references would break the SQL.
			final var material = new JoinClause(1, "materials", null);

			material.addQuotedStringEquals("FK_usg_mat", "PK_mat", false);

			final var materialSql = material.toString();

			final var color = new JoinClause(1, "mat_color_names", null);

			color.addQuotedStringEquals("FK_mat_mcl", "PK_mcl", false);

			final var colorSql = color.toString();

			final var group = new JoinClause(2, "mat_groups", null);

			group.addQuotedStringEquals("FK_mat_mgr", "PK_mgr", false);

			final var groupSql = group.toString();

			final var code = new JoinClause(2, "mat_codes", null);

			code.addQuotedStringEquals("FK_mat_mtc", "PK_mtc", false);

			final var codeSql = code.toString();

			final var type = new JoinClause(2, "mtc_types", null);

			type.addQuotedStringEquals("FK_mtc_cdt", "PK_cdt", false);

			final var typeSql = type.toString();

			final var manufacturer = new JoinClause(2, "manufacturers", null);

			manufacturer.addQuotedStringEquals("FK_mtc_man", "PK_man", false);

			final var manufacturerSql = manufacturer.toString();

			final var landano = new JoinClause(2, "needleworks", null);

			landano.addQuotedStringEquals("FK_usg_nwk", "PK_nwk", false);

			final var landanoSql = landano.toString();

			final var count = new JoinClause(2, "mat_counts", null);

			count.addQuotedStringEquals("FK_usg_mct", "PK_mct", false);

			// The superclass suffix goes last here, while variant 1 places it before its first
			// join.
			return materialSql + colorSql + groupSql + codeSql + typeSql + manufacturerSql + landanoSql + count.toString() + super.getSuffix();
		}

		case 1:
		{
			final var buffer = new StringBuilder();

			// The superclass suffix goes to appendAndCreateHelper with the buffer, ahead of the
			// mat_types join the helper returns.
			final var materialType = AppHelpers.appendAndCreateHelper(buffer, super.getSuffix(), 1, "mat_types", null);

			materialType.addQuotedStringEquals("FK_mat_mtt", "PK_mtt", false);

			buffer.append(materialType.toString());

			final var materialText = new JoinClause(2, "mat_type_texts", null);

			materialText.addQuotedStringEquals("FK_mtx_mtt", "PK_mtt", false);

			// The type texts are limited to the language string from resources, so each type
			// matches only its text in that language.
			materialText.addStringEquals("mtx_language", context.getString(R.string.mdt_language));

			buffer.append(materialText.toString());

			final var materialColor = new JoinClause(1, "mat_color_names", null);

			materialColor.addQuotedStringEquals("FK_mat_mcl", "PK_mcl", false);

			buffer.append(materialColor.toString());

			final var materialRgb = new JoinClause(2, "mat_rgb_a", null);

			materialRgb.addQuotedStringEquals("FK_mat_rgb", "PK_rgb", false);

			buffer.append(materialRgb.toString());

			final var materialGroup = new JoinClause(2, "mat_groups", null);

			materialGroup.addQuotedStringEquals("FK_mat_mgr", "PK_mgr", false);

			buffer.append(materialGroup.toString());

			final var view = new JoinClause(2, "view_knitting_gauges", null);

			view.addQuotedStringEquals("FK_kgg_mgr", "PK_mgr", false);

			buffer.append(view.toString());

			// The count view is aliased mct1, and its key is qualified, because mct2 and mct3
			// below expose the same FK_mct_mat column.
			final var materialCount = new JoinClause(2, "view_mat_counts", "mct1");

			materialCount.addQuotedStringEquals(DatabaseTable.qualify("mct1", "FK_mct_mat"), "PK_mat", false);

			final var materialUsage = AppHelpers.appendAndCreateHelper(buffer, materialCount.toString(), 2, "view_mat_usages", "usg");

			materialUsage.addQuotedStringEquals("FK_usg_mat", "PK_mat", false);

			buffer.append(materialUsage.toString());

			final var landanoMaterial = new JoinClause(2, "view_nwk_materials", null);

			landanoMaterial.addQuotedStringEquals("FK_nmt_mat", "PK_mat", false);

			buffer.append(landanoMaterial.toString());

			// Adds two grouped subqueries per material, one for color numbers (mct2) and one for
			// lot numbers (mct3).
			buffer.append(buildGroupedCountSubquery("mct_color_number", "mct2"));

			buffer.append(buildGroupedCountSubquery("mct_lot_number", "mct3"));

			final var code = new JoinClause(2, "mat_codes", null);

			code.addQuotedStringEquals("FK_mat_mtc", "PK_mtc", false);

			buffer.append(code.toString());

			final var codeType = new JoinClause(2, "mtc_types", null);

			codeType.addQuotedStringEquals("FK_mtc_cdt", "PK_cdt", false);

			buffer.append(codeType.toString());

			final var manufacturer = new JoinClause(2, "manufacturers", null);

			manufacturer.addQuotedStringEquals("FK_mtc_man", "PK_man", false);

			buffer.append(manufacturer.toString());

			return buffer.toString();
		}

		default:
		{
			final var tableName = getTableName2();

			final var buffer2 = new StringBuilder();

			// Builds a subquery giving, for each landano, its lowest npc_sort_id as order_col.
			final var npcAlias = DatabaseTable.alias(String.format("(%s)", new StringBuilder().append(DatabaseTable.NEWLINE).append("   SELECT ").append(new TypedDispatcher(new String[] {DatabaseTable.alias("FK_npc_nwk", "FK_id"), String.format("MIN(%s) AS %s", "npc_sort_id", "order_col")})).append("     FROM ").append("nwk_pic_cuts").append(DatabaseTable.NEWLINE).append(" GROUP BY ").append("FK_npc_nwk").toString()), "npc");

			// The subquery becomes a join whose FK_id must equal this row's primary key.
			final var npcHelper = new JoinClause(2, npcAlias, null);

			npcHelper.addQuotedStringEquals(DatabaseTable.qualify("npc", "FK_id"), tableName, false);

			// Joins the cut on both the landano key and that lowest sort id, so only the first
			// cut matches. If two cuts share the lowest sort id, both join and the landano
			// appears twice.
			final var nwkPicCut = AppHelpers.appendAndCreateHelper(buffer2, npcHelper.toString(), 2, "nwk_pic_cuts", null);

			// Both conditions go on the same join: the needlework key, and the sort id equal to
			// the subquery's minimum.
			nwkPicCut.addQuotedStringEquals("FK_npc_nwk", tableName, false);

			nwkPicCut.addQuotedStringEquals(DatabaseTable.qualify("npc", "order_col"), "npc_sort_id", false);

			buffer2.append(nwkPicCut.toString());

			// The superclass suffix follows the cut joins.
			return buffer2.append(super.getSuffix()).toString();
		}
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public String getTableName2()
	{
		// Returns the primary key column of the variant's main table. It serves as the last sort
		// key and as the target of the subquery joins.
		switch (mVariant)
		{
		case 0:
			return "PK_usg";

		case 1:
			return "PK_mat";

		default:
			return "PK_nwk";
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public String getPrefix()
	{
		switch (mVariant)
		{
		case 0:
			return "usg";

		case 1:
			return "mat";

		default:
			return "nwk";
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public String getKeyName()
	{
		switch (mVariant)
		{
		case 0:
			// getCutKeyName handles variant 0 itself, so this call and the reverse call from
			// getCutKeyName in other variants cannot loop.
			return DatabaseTable.alias(getCutKeyName(), "FK_pcc");

		case 1:
			return "FK_mat_pcc";

		default:
			return "FK_npc_pcc";
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public String getCutKeyName()
	{
		switch (mVariant)
		{
		case 0:
			// Takes the count's cut key when set and falls back to the material's cut key.
			return DatabaseTable.ifNull("FK_mct_pcc", "FK_mat_pcc", false);

		default:
			return getKeyName();
		}
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public boolean isKeyEnabled()
	{
		// Only the material variant turns the key on.
		switch (mVariant)
		{
		case 1:
			return true;
		}

		return false;
	}

	@Override
	@SuppressWarnings("Single-Statement-Switch")
	public String getTable(final int id)
	{
		// The id argument is ignored; the result depends only on mVariant.
		switch (mVariant)
		{
		case 0:
			return "mat_usages";

		case 1:
			return "materials";
		}

		return "needleworks";
	}

	/**
	 * Returns the distinct non-empty values of a column in the main table, merged with the entries
	 * of a string-array resource and an optional localized entry. Values come back sorted by
	 * localized collation. For example, a column holding "g" and "m" with resource entries "g" and
	 * "kg" yields three values, because UNION drops the duplicate "g".
	 */
	public String[] queryDistinctValues(final SQLiteDatabase reference, final String name, final int entryResource, final String entryLocalized)
	{
		final var buffer = new StringBuilder().append("   SELECT DISTINCT ").append(name).append(DatabaseTable.NEWLINE).append("     FROM ").append(getTable(1)).append(DatabaseTable.NEWLINE);

		for (final var entryEnglish : context.getResources().getStringArray(entryResource))
		{
			buffer.append("UNION").append(DatabaseTable.NEWLINE).append("   SELECT ").append(DatabaseTable.literalAlias(entryEnglish, name)).append(DatabaseTable.NEWLINE);
		}

		if (!TextUtils.isEmpty(entryLocalized))
		{
			buffer.append("UNION").append(DatabaseTable.NEWLINE).append("   SELECT ").append(DatabaseTable.literalAlias(entryLocalized, name)).append(DatabaseTable.NEWLINE);
		}

		// The sort applies to the whole UNION, not only its last SELECT.
		buffer.append(new SortClause(new String[] {ColumnAliasHelper.buildAliasPrefix(name).append(DatabaseTable.collateLocalized()).toString()}));

		final var query = buffer.toString();

		final var helper = new CheckBoxList(2);

		// try-with-resources closes the cursor, even when reading a row throws.
		try (var cursor = reference.rawQuery(query, null))
		{
			if (cursor.moveToFirst())
			{
				final var position = cursor.getColumnIndex(name);

				do
				{
					final var token = cursor.getString(position);

					// Empty and NULL values are skipped, so a UNION row of empty text never
					// reaches the result.
					if (!TextUtils.isEmpty(token))
					{
						helper.add(token);
					}
				}
				while (cursor.moveToNext());
			}
		}

		return helper.toStringArray();
	}

	/**
	 * Finds materials by code id, optionally narrowed by a prefix of the code type. The UNION has
	 * two halves: the first matches codes stored on the material (FK_mat_mtc), the second codes
	 * stored on its counts (FK_mct_mtc).
	 */
	public String buildCodeSearchQuery(final String id, final String type)
	{
		final var list = new TypedDispatcher(new String[] {getTableName2(), "mat_name", "man_name"});

		final var where = new WhereClause(0);

		where.addStringEquals("mtc_code", id);

		if (type != null)
		{
			// Underscores become spaces and only the text before the first space is kept. "EAN_13"
			// becomes "EAN 13" and then "EAN", which gives the pattern "EAN%". A type starting
			// with an underscore leaves an empty token and adds no type filter.
			var token = type.replace("_", " ");

			final var last = token.indexOf(' ');

			if (last >= 0)
			{
				token = token.substring(0, last);
			}

			if (token.length() > 0)
			{
				where.addLike("cdt_token", token.concat("%"));
			}
		}

		final var collate = DatabaseTable.collateLocalized();

		final var buffer = new StringBuilder().append("   SELECT DISTINCT ").append(list).append("     FROM ").append(getTable(1));

		final var materialCode = AppHelpers.appendAndCreateHelper(buffer, DatabaseTable.NEWLINE, 1, "mat_codes", null);

		materialCode.addQuotedStringEquals("FK_mat_mtc", "PK_mtc", false);

		buffer.append(materialCode.toString());

		final var materialType = new JoinClause(1, "mtc_types", null);

		materialType.addQuotedStringEquals("FK_mtc_cdt", "PK_cdt", false);

		buffer.append(materialType.toString());

		final var manufacturer = new JoinClause(2, "manufacturers", null);

		manufacturer.addQuotedStringEquals("FK_mtc_man", "PK_man", false);

		// The same where object is appended to both halves, so the code and type filter apply to
		// each.
		buffer.append(manufacturer.toString()).append(where)
		      .append("UNION").append(DatabaseTable.NEWLINE)
		      .append("   SELECT DISTINCT ")
		      .append(list)
		      .append("     FROM ")
		      .append(getTable(1));

		final var materialCount = AppHelpers.appendAndCreateHelper(buffer, DatabaseTable.NEWLINE, 1, "mat_counts", null);

		materialCount.addQuotedStringEquals("FK_mct_mat", "PK_mat", false);

		buffer.append(materialCount.toString());

		final var countCode = new JoinClause(1, "mat_codes", null);

		countCode.addQuotedStringEquals("FK_mct_mtc", "PK_mtc", false);

		buffer.append(countCode.toString());

		final var countType = new JoinClause(1, "mtc_types", null);

		countType.addQuotedStringEquals("FK_mtc_cdt", "PK_cdt", false);

		buffer.append(countType.toString());

		final var countManufacturer = new JoinClause(2, "manufacturers", null);

		countManufacturer.addQuotedStringEquals("FK_mtc_man", "PK_man", false);

		// The sort at the end orders the combined UNION result by manufacturer and then material
		// name.
		buffer.append(countManufacturer.toString()).append(where).append(new SortClause(new String[] {ColumnFormatter.formatColumn("man_name", collate), ColumnFormatter.formatColumn("mat_name", collate)}).describe(false));

		return buffer.toString();
	}

	/**
	 * Each non-empty term becomes a "%term%" pattern checked against eight text columns, all added
	 * to one compound clause. For example, "wool" becomes "%wool%". Any % or _ inside a term stays
	 * as written and acts as a LIKE wildcard. listBacklog must not be null, or the loop throws.
	 */
	public String buildMaterialSearchQuery(final boolean useBacklog, final String[] listBacklog)
	{
		final var complex = new CompoundClause(1);

		var hasBacklog = false;

		for (final var item: listBacklog)
		{
			if (!TextUtils.isEmpty(item))
			{
				final var search = String.format("%%%s%%", item);

				complex.addLike("mtt_token", search);
				complex.addLike("mtx_name", search);
				complex.addLike("mtx_description", search);
				complex.addLike("mat_name", search);
				complex.addLike("mat_description", search);
				complex.addLike("mtc_code", search);
				complex.addLike("mcl_color_name", search);
				complex.addLike("mgr_name", search);

				hasBacklog = true;
			}
		}

		final WhereClause where;

		// With no non-empty term and useBacklog false, where stays null, so selectWithWhere gets
		// no filter.
		if (hasBacklog || useBacklog)
		{
			where = new WhereClause(0);

			if (hasBacklog)
			{
				where.add(complex);
			}

			if (useBacklog)
			{
				where.add(new ValueCondition(0, 7, "usg_freely"));
			}
		}
		else
		{
			where = null;
		}

		final var order = new SortClause(1);

		// The default order depends on the variant, so this query sorts as intended only on a
		// variant-1 instance.
		addDefaultOrder(order);

		return selectWithWhere(where, order);
	}

	/**
	 * Works like the material search, but matches only needlework name and description and has no
	 * extra usage condition.
	 */
	public String buildLandanoSearchQuery(final String[] listBacklog)
	{
		final var complex = new CompoundClause(1);

		var hasBacklog = false;

		for (final var item: listBacklog)
		{
			if (!TextUtils.isEmpty(item))
			{
				final var search = String.format("%%%s%%", item);

				complex.addLike("nwk_name", search);
				complex.addLike("nwk_description", search);

				hasBacklog = true;
			}
		}

		final WhereClause where;

		if (hasBacklog)
		{
			where = new WhereClause(0);

			where.add(complex);
		}
		else
		{
			where = null;
		}

		final var order = new SortClause(1);

		addDefaultOrder(order);

		return selectWithWhere(where, order);
	}

	// Joins a per-material grouped subquery over the given count column under the given alias.
	public String buildGroupedCountSubquery(final String type, final String name)
	{
		final var rule = String.valueOf(new TypedDispatcher(new String[] {"FK_mct_mat", String.format("GROUP_CONCAT(%s, '%s') AS %s", type, ", ", type), DatabaseTable.sumAs("mct_count", "mct_count"), DatabaseTable.sumAs("usg_use_count", "usg_use_count")}));

		final var exclude = new WhereClause(0);

		// This condition on the column against null filters which rows feed the grouping and
		// concatenation.
		exclude.addNullableStringNotEquals(type, null);

		final var having = new HavingClause(0);

		// The HAVING clause compares the two sums with operator code 1, so materials are kept or
		// dropped by their total count against total use.
		having.add(new ValueCondition(String.format("SUM(%s)", "mct_count"), 1, String.format("SUM(%s)", "usg_use_count"), false));

		final var query = new StringBuilder().append(DatabaseTable.NEWLINE).append("   SELECT ").append(rule).append("     FROM ").append("view_mat_count_usages").append(DatabaseTable.NEWLINE).append(exclude.buildWhere(true)).append(" GROUP BY ").append("FK_mct_mat").append(DatabaseTable.NEWLINE).append(having.toString()).append(new SortClause(new String[] {DatabaseTable.qualify("view_mat_count_usages", "FK_mct_mat"), DatabaseTable.qualify("view_mat_count_usages", ColumnAliasHelper.buildAliasPrefix(type).append(DatabaseTable.collateLocalized()).toString())}));

		final var content = String.format("(%s)", query);

		final var lead = new JoinClause(2, content, name);

		// The alias is qualified on FK_mct_mat so it cannot clash with the other count subqueries
		// that share that column name.
		lead.addQuotedStringEquals(DatabaseTable.qualify(name, "FK_mct_mat"), getTableName2(), false);

		return lead.toString();
	}

	/**
	 * Public and final: set once in the constructor and read by every override.
	 */
	public final int mVariant;
}
