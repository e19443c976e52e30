/*
 * Holds one chart's settings as a Gson-mapped data object: the constructor properties carry
 * @Expose, @SerializedName and @Since(1.0), so they follow the JSON keys when Gson honours those
 * annotations. Nested cells come in as a list of ChartCellContainer. Only uuid and name are
 * mutable, and renewUUID is the one method that changes them. It gives the object a new identity
 * and stamps its name with a date/time suffix that it caches in dateTimeStr.
 */
package de.mitalio.conligatalib.container.charts

import android.content.Context
import app.json.JsonModel
import app.widgets.FormatUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import java.util.Date
import java.util.UUID

data class ChartContainer(

        @field:Expose
        @field:SerializedName("uuid")
        @field:Since(1.0)
        var uuid: String?,

        @field:Expose
        @field:SerializedName("changedAt")
        @field:Since(1.0)
        val changedAt: Long?,

        @field:Expose
        @field:SerializedName("type")
        @field:Since(1.0)
        val chartTypeId: Long?,

        @field:Expose
        @field:SerializedName("groupUUID")
        @field:Since(1.0)
        val groupUUID: String?,

        @field:Expose
        @field:SerializedName("name")
        @field:Since(1.0)
        var name: String?,

        @field:Expose
        @field:SerializedName("export")
        @field:Since(1.0)
        val textExport: Boolean?,

        @field:Expose
        @field:SerializedName("position")
        @field:Since(1.0)
        val position: Int?,

        @field:Expose
        @field:SerializedName("width")
        @field:Since(1.0)
        val width: Int?,

        @field:Expose
        @field:SerializedName("widthUnit")
        @field:Since(1.0)
        val widthUnit: String?,

        @field:Expose
        @field:SerializedName("border")
        @field:Since(1.0)
        val border: Int?,

        @field:Expose
        @field:SerializedName("borderUnit")
        @field:Since(1.0)
        val borderUnit: String?,

        @field:Expose
        @field:SerializedName("text")
        @field:Since(1.0)
        val description: String?,

        @field:Expose
        @field:SerializedName("cols")
        @field:Since(1.0)
        val columnCount: Int?,

        @field:Expose
        @field:SerializedName("rowType")
        @field:Since(1.0)
        val rowType: Int?,

        @field:Expose
        @field:SerializedName("rows")
        @field:Since(1.0)
        val rowCount: Int?,

        @field:Expose
        @field:SerializedName("step")
        @field:Since(1.0)
        val rowStep: Int?,

        @field:Expose
        @field:SerializedName("offsetX")
        @field:Since(1.0)
        val offsetX: Float?,

        @field:Expose
        @field:SerializedName("offsetY")
        @field:Since(1.0)
        val offsetY: Float?,

        @field:Expose
        @field:SerializedName("scale")
        @field:Since(1.0)
        val scale: Float?,

        @field:Expose
        @field:SerializedName("flags")
        @field:Since(1.0)
        val flags: Long?,

        @field:Expose
        @field:SerializedName("colorTile")
        @field:Since(1.0)
        val colorTile: Int?,

        @field:Expose
        @field:SerializedName("colorTileAdd")
        @field:Since(1.0)
        val colorTileAdd: Int?,

        @field:Expose
        @field:SerializedName("background")
        @field:Since(1.0)
        val colorBackground: Int?,

        @field:Expose
        @field:SerializedName("numberColor")
        @field:Since(1.0)
        val numberColor: Int?,

        @field:Expose
        @field:SerializedName("numberBackground")
        @field:Since(1.0)
        val numberBackground: Int?,

        @field:Expose
        @field:SerializedName("numberTextColor")
        @field:Since(1.0)
        val numberTextColor: Int?,

        @field:Expose
        @field:SerializedName("columnsNumberType")
        @field:Since(1.0)
        val columnsNumberType: Int?,

        @field:Expose
        @field:SerializedName("columnsNumberSteps")
        @field:Since(1.0)
        val columnsNumberSteps: Int?,

        @field:Expose
        @field:SerializedName("columnsNumberLast")
        @field:Since(1.0)
        val columnsNumberLast: Boolean?,

        @field:Expose
        @field:SerializedName("columnsNumberPreLast")
        @field:Since(1.0)
        val columnsNumberPreLast: Boolean?,

        @field:Expose
        @field:SerializedName("columnsNumberTextTop")
        @field:Since(1.0)
        val columnsNumberTextTop: String?,

        @field:Expose
        @field:SerializedName("columnsNumberTextBottom")
        @field:Since(1.0)
        val columnsNumberTextBottom: String?,

        @field:Expose
        @field:SerializedName("rowsNumberType")
        @field:Since(1.0)
        val rowsNumberType: Int?,

        @field:Expose
        @field:SerializedName("rowsNumberSteps")
        @field:Since(1.0)
        val rowsNumberSteps: Int?,

        @field:Expose
        @field:SerializedName("rowsNumberLast")
        @field:Since(1.0)
        val rowsNumberLast: Boolean?,

        @field:Expose
        @field:SerializedName("rowsNumberPreLast")
        @field:Since(1.0)
        val rowsNumberPreLast: Boolean?,

        @field:Expose
        @field:SerializedName("rowsNumberTextLeft")
        @field:Since(1.0)
        val rowsNumberTextLeft: String?,

        @field:Expose
        @field:SerializedName("rowsNumberTextRight")
        @field:Since(1.0)
        val rowsNumberTextRight: String?,

        @field:Expose
        @field:SerializedName("cells")
        @field:Since(1.0)
        val cells: List<ChartCellContainer>?

): JsonModel() {

    // Declared in the class body rather than the constructor, so data-class equals, hashCode,
    // toString and copy ignore it. A copy starts with it null. It has no @Expose annotation,
    // unlike the constructor fields.
    var dateTimeStr: String? = null

    // Assigns a fresh UUID and appends the (cached) current date/time to the name
    fun renewUUID(context: Context) {
        // Produces a random version-4 UUID in its 36-character hyphenated text form. The old uuid
        // is overwritten unconditionally, so any reference that used it no longer matches.
        uuid = UUID.randomUUID().toString().lowercase()
        // A null name counts as empty, and trim() drops the leading space of the suffix in that
        // case. With formatted time T, a null name becomes "(T)" and "Chart" becomes "Chart (T)".
        // The suffix is appended on every call without stripping an earlier one. A second call on
        // the same object therefore gives "Chart (T) (T)", reusing the cached T.
        name = ((name ?: "") + "" +
                (dateTimeStr ?: (" (" +
                        FormatUtils.formatDateTime(context, System.currentTimeMillis()) +
                        ")").also {
                    // Caches the whole suffix, with leading space and parentheses, so later calls
                    // on this instance reuse the same timestamp instead of reading the clock
                    // again. copy() does not carry dateTimeStr over, so a copied object computes a
                    // fresh time on its first renewUUID.
                    dateTimeStr = it
                })
                ).trim()
    }
}
