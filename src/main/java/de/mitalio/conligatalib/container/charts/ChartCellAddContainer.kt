/*
 * Holds one extra item attached to a chart cell as a Gson-mapped record, with a change timestamp,
 * a Byte position, a Byte item type and an Int color, all nullable.
 */
package de.mitalio.conligatalib.container.charts

import app.json.JsonModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class ChartCellAddContainer(
    @Expose
    @SerializedName("changedAt")
    @Since(1.0)
    val changedAt: Long?,

    @Expose
    @SerializedName("pos")
    @Since(1.0)
    val position: Byte?,

    @Expose
    @SerializedName("type")
    @Since(1.0)
    val itemType: Byte?,

    @Expose
    @SerializedName("color")
    @Since(1.0)
    val color: Int?
) : JsonModel()
