package de.mitalio.conligatalib.container.charts

import android.content.Context
import app.json.JsonModel
import format.DateFormats
import com.google.gson.annotations.Expose as JsonField
import com.google.gson.annotations.SerializedName as JsonKey
import com.google.gson.annotations.Since as JsonVersion
import java.util.Date
import java.util.UUID

data class ChartContainer(

        @field:JsonField
        @field:JsonKey("uuid")
        @field:JsonVersion(1.0)
        var uuid: String?,

        @field:JsonField
        @field:JsonKey("changedAt")
        @field:JsonVersion(1.0)
        val changedAt: Long?,

        @field:JsonField
        @field:JsonKey("type")
        @field:JsonVersion(1.0)
        val chartTypeId: Long?,

        @field:JsonField
        @field:JsonKey("groupUUID")
        @field:JsonVersion(1.0)
        val groupUUID: String?,

        @field:JsonField
        @field:JsonKey("name")
        @field:JsonVersion(1.0)
        var name: String?,

        @field:JsonField
        @field:JsonKey("export")
        @field:JsonVersion(1.0)
        val textExport: Boolean?,

        @field:JsonField
        @field:JsonKey("position")
        @field:JsonVersion(1.0)
        val position: Int?,

        @field:JsonField
        @field:JsonKey("width")
        @field:JsonVersion(1.0)
        val width: Int?,

        @field:JsonField
        @field:JsonKey("widthUnit")
        @field:JsonVersion(1.0)
        val widthUnit: String?,

        @field:JsonField
        @field:JsonKey("border")
        @field:JsonVersion(1.0)
        val border: Int?,

        @field:JsonField
        @field:JsonKey("borderUnit")
        @field:JsonVersion(1.0)
        val borderUnit: String?,

        @field:JsonField
        @field:JsonKey("text")
        @field:JsonVersion(1.0)
        val description: String?,

        @field:JsonField
        @field:JsonKey("cols")
        @field:JsonVersion(1.0)
        val columnCount: Int?,

        @field:JsonField
        @field:JsonKey("rowType")
        @field:JsonVersion(1.0)
        val rowType: Int?,

        @field:JsonField
        @field:JsonKey("rows")
        @field:JsonVersion(1.0)
        val rowCount: Int?,

        @field:JsonField
        @field:JsonKey("step")
        @field:JsonVersion(1.0)
        val rowStep: Int?,

        @field:JsonField
        @field:JsonKey("offsetX")
        @field:JsonVersion(1.0)
        val offsetX: Float?,

        @field:JsonField
        @field:JsonKey("offsetY")
        @field:JsonVersion(1.0)
        val offsetY: Float?,

        @field:JsonField
        @field:JsonKey("scale")
        @field:JsonVersion(1.0)
        val scale: Float?,

        @field:JsonField
        @field:JsonKey("flags")
        @field:JsonVersion(1.0)
        val flags: Long?,

        @field:JsonField
        @field:JsonKey("colorTile")
        @field:JsonVersion(1.0)
        val colorTile: Int?,

        @field:JsonField
        @field:JsonKey("colorTileAdd")
        @field:JsonVersion(1.0)
        val colorTileAdd: Int?,

        @field:JsonField
        @field:JsonKey("background")
        @field:JsonVersion(1.0)
        val colorBackground: Int?,

        @field:JsonField
        @field:JsonKey("numberColor")
        @field:JsonVersion(1.0)
        val numberColor: Int?,

        @field:JsonField
        @field:JsonKey("numberBackground")
        @field:JsonVersion(1.0)
        val numberBackground: Int?,

        @field:JsonField
        @field:JsonKey("numberTextColor")
        @field:JsonVersion(1.0)
        val numberTextColor: Int?,

        @field:JsonField
        @field:JsonKey("columnsNumberType")
        @field:JsonVersion(1.0)
        val columnsNumberType: Int?,

        @field:JsonField
        @field:JsonKey("columnsNumberSteps")
        @field:JsonVersion(1.0)
        val columnsNumberSteps: Int?,

        @field:JsonField
        @field:JsonKey("columnsNumberLast")
        @field:JsonVersion(1.0)
        val columnsNumberLast: Boolean?,

        @field:JsonField
        @field:JsonKey("columnsNumberPreLast")
        @field:JsonVersion(1.0)
        val columnsNumberPreLast: Boolean?,

        @field:JsonField
        @field:JsonKey("columnsNumberTextTop")
        @field:JsonVersion(1.0)
        val columnsNumberTextTop: String?,

        @field:JsonField
        @field:JsonKey("columnsNumberTextBottom")
        @field:JsonVersion(1.0)
        val columnsNumberTextBottom: String?,

        @field:JsonField
        @field:JsonKey("rowsNumberType")
        @field:JsonVersion(1.0)
        val rowsNumberType: Int?,

        @field:JsonField
        @field:JsonKey("rowsNumberSteps")
        @field:JsonVersion(1.0)
        val rowsNumberSteps: Int?,

        @field:JsonField
        @field:JsonKey("rowsNumberLast")
        @field:JsonVersion(1.0)
        val rowsNumberLast: Boolean?,

        @field:JsonField
        @field:JsonKey("rowsNumberPreLast")
        @field:JsonVersion(1.0)
        val rowsNumberPreLast: Boolean?,

        @field:JsonField
        @field:JsonKey("rowsNumberTextLeft")
        @field:JsonVersion(1.0)
        val rowsNumberTextLeft: String?,

        @field:JsonField
        @field:JsonKey("rowsNumberTextRight")
        @field:JsonVersion(1.0)
        val rowsNumberTextRight: String?,

        @field:JsonField
        @field:JsonKey("cells")
        @field:JsonVersion(1.0)
        val cells: List<ChartCellContainer>?

): JsonModel() {

    // Declared in the class body rather than the constructor, so data-class equals, hashCode,
    // toString and copy ignore it. A copy starts with it null. It has no @JsonField annotation,
    // unlike the constructor fields.
    var dateTimeStr: String? = null

    // Assigns a fresh UUID and appends the (cached) current date/time to the name
    fun renewUUID(context: Context) {
        // Only uuid and name change. groupUUID and the other fields are kept, so the renewed chart
        // stays in the same group.
        uuid = UUID.randomUUID().toString().lowercase()
        // A null name counts as "". trim() drops the suffix's leading space when the name is
        // empty, so "" becomes "(date)" and "Chart" becomes "Chart (date)". The suffix is built
        // once and then cached, so a second call appends the same text again: "Chart (date)
        // (date)".
        name = ((name ?: "") + "" +
                (dateTimeStr ?: (" (" +
                        DateFormats.format(context, Date(System.currentTimeMillis())) +
                        ")").also {
                    // Caches the suffix on the first call so later calls reuse the same date
                    // rather than formatting a new one.
                    dateTimeStr = it
                })
                ).trim()
    }
}
