/*
 * Loads legend rows for a set of chart IDs and groups them by chart. compute takes
 * App.sessionLock, opens a transaction, casts its arguments to Long? and calls loadLegends.
 * loadLegends builds one SELECT over view_legends per chart, with two joins and a where clause. It
 * turns every cursor row into a LegendContainer and stores the list under the chart ID in a
 * LongKeyListMap. onResult passes a LongKeyListMap to the callback.
 */
package app.legend

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.catalog.tables.ChartTable
import appbar.TypedDispatcher
import app.parcel.AppHelpers
import app.sqlite.DatabaseTable
import app.sqlite.JoinClause
import app.sqlite.ValueCondition
import app.sqlite.WhereClause
import app.task.Task
import de.mitalio.conligata.App
import de.mitalio.conligatalib.container.charts.legends.LegendContainer

class LegendLoader(
    val context: Context,
    val callback: ResultListener,
) : Task() {

    override fun compute(vararg params: Any?): LongKeyListMap {

        val listMap: LongKeyListMap = synchronized(App.sessionLock){
            val db = App.getDatabase(context)

            db.beginTransaction()
            try {

                // Each argument is cast to Long?, so a non-null argument of another type throws
                // ClassCastException before any query runs. The finally block then ends the
                // transaction without marking it successful, so it rolls back.
                val listMap = loadLegends(db, *params.map { it as Long? }.toTypedArray())
                db.setTransactionSuccessful()
                listMap

            } finally {
                db.endTransaction()

            }
        }
        return listMap;
    }

    /**
     * The cast is to a non-null type, so a null result throws here rather than reaching the
     * callback.
     */
    override suspend fun onResult(result: Any?): Any? = deliver(result as LongKeyListMap)

    suspend fun deliver(result: LongKeyListMap) {
        callback.onResult(result)
    }


    fun loadLegends(
        db: SQLiteDatabase,
        vararg params: Long?
    ): LongKeyListMap {

        val listMap = LongKeyListMap()


        val table = ChartTable(context)


        // Null IDs are dropped, and each remaining ID runs its own query. For arguments (3, null,
        // 7), queries run for 3 and 7 only.
        for (chartID in params.filterNotNull()) {

            // The uuid and changed_at values are combined from their cpx_ and cyx_ columns through
            // DatabaseTable.ifNull. They are exposed as id_uuid and changed_at, the names the
            // cursor lookups below depend on.
            val columns = TypedDispatcher(
                arrayOf(
                    "txt_id",
                    "token",
                    DatabaseTable.alias(
                        DatabaseTable.ifNull("cpx_uuid", "cyx_uuid", false),
                        "id_uuid"
                    ),
                    DatabaseTable.alias(
                        DatabaseTable.ifNull("cpx_changed_at", "cyx_changed_at", false),
                        "changed_at"
                    ),
                    "txt_language",
                    "ptp_list",
                    "prt_list",
                    "column_list",
                    "txt_sort",
                    "txt_is_visible",
                    "txt_name",
                    "txt_description",
                    "cps_background"

                )
            )

            val stat = StringBuilder("   SELECT ")
            stat.append(columns)
            stat.append("     FROM view_legends")

            // This join is created through AppHelpers.appendAndCreateHelper with
            // DatabaseTable.NEWLINE, while the second join is built directly. Both are appended to
            // stat in this order, after the FROM clause.
            val positionTypeJoin =
                AppHelpers.appendAndCreateHelper(stat, DatabaseTable.NEWLINE, 2, "cht_pos_type_texts", null)
            positionTypeJoin.addQuotedStringEquals("txt_id", "PK_cpx", false)
            positionTypeJoin.addStringEquals("token", "cpx")
            stat.append(positionTypeJoin)

            val propertyTypeJoin = JoinClause(2, "cht_prp_type_texts", null)
            propertyTypeJoin.addQuotedStringEquals("txt_id", "PK_cyx", false)
            propertyTypeJoin.addStringEquals("token", "cyx")
            stat.append(propertyTypeJoin)

            // The where clause is appended last, so it follows both joins in the generated SQL.
            val whereClause = WhereClause(0)
            whereClause.addLongEquals("PK_cht", chartID)
            whereClause.add(ValueCondition("txt_id", 5))
            stat.append(whereClause)


            val legends = mutableListOf<LegendContainer>()
            // use closes the cursor even if reading a row throws. On an empty result moveToFirst
            // returns false, and legends stays empty.
            db.rawQuery(stat.toString(), null).use { c ->
                if (c.moveToFirst()) {

                    // Column indexes are looked up once per query, before the row loop. They must
                    // match the aliases in the column list above, because getColumnIndex returns
                    // -1 for an unknown name.
                    val cptTextIDIx = c.getColumnIndex("txt_id")
                    val cptTokenIx = c.getColumnIndex("token")
                    val uuidIx = c.getColumnIndex("id_uuid")
                    val changedIx = c.getColumnIndex("changed_at")
                    val languageIx = c.getColumnIndex("txt_language")
                    val ptpListIx = c.getColumnIndex("ptp_list")
                    val prtListIx = c.getColumnIndex("prt_list")
                    val columnsListIx = c.getColumnIndex("column_list")
                    val sortIx = c.getColumnIndex("txt_sort")
                    val isVisibleIx = c.getColumnIndex("txt_is_visible")
                    val nameIx = c.getColumnIndex("txt_name")
                    val descriptionIx = c.getColumnIndex("txt_description")
                    val cpsBgIx = c.getColumnIndex("cps_background")

                    do {
                        // isVisible maps to isExporting: NULL or 0 gives false, and any other
                        // value, such as 1, gives true.
                        val isVisible = if (c.isNull(isVisibleIx)) null else c.getInt(isVisibleIx)

                        // Each column is checked with isNull first, because getString, getLong and
                        // getInt do not return a Kotlin null for a SQL NULL.
                        val container = LegendContainer(
                            uuid = if (c.isNull(uuidIx)) null else c.getString(uuidIx),
                            token = if (c.isNull(cptTokenIx)) null else c.getString(cptTokenIx),
                            changedAt = if (c.isNull(changedIx)) null else c.getLong(changedIx),
                            language = if (c.isNull(languageIx)) null else c.getString(languageIx),

                            ptpList = if (c.isNull(ptpListIx)) null else c.getString(ptpListIx),
                            prtList = if (c.isNull(prtListIx)) null else c.getString(prtListIx),
                            columnList = if (c.isNull(columnsListIx)) null else c.getString(
                                columnsListIx
                            ),
                            sortId = if (c.isNull(sortIx)) null else c.getInt(sortIx),

                            isExporting = isVisible != null && isVisible != 0,
                            name = if (c.isNull(nameIx)) null else c.getString(nameIx),
                            description = if (c.isNull(descriptionIx)) null else c.getString(
                                descriptionIx
                            ),
                            background = if (c.isNull(cpsBgIx)) null else c.getInt(cpsBgIx)

                        ).also {
                            // textID is filled from txt_id after construction. A NULL txt_id
                            // leaves it null.
                            val chartPositionTypeTextID: Long? =
                                if (c.isNull(cptTextIDIx)) null else c.getLong(cptTextIDIx)
                            it.textID = chartPositionTypeTextID
                        }

                        legends.add(container)

                    } while (c.moveToNext())
                }
            }

            // Charts without legend texts get no entry.
            if(legends.size > 0){
                listMap.put(chartID, legends)
            }


        }


        // The map holds only charts whose query returned at least one row, so callers must handle
        // a missing key.
        return listMap
    }



}
