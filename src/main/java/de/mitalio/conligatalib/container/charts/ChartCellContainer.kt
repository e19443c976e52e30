/*
 * Describes one cell of a chart grid as a Gson-mapped record. The cell is located by column and
 * row and carries an item type, visibility, foreground and background colors and a change
 * timestamp.
 */
package de.mitalio.conligatalib.container.charts

import app.json.JsonModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

/**
 * The adds list nests ChartCellAddContainer entries, so one cell can carry several extra items,
 * each with its own position, type and color. The list itself may be null rather than empty.
 */
data class ChartCellContainer(
    @Expose
    @SerializedName("changedAt")
    @Since(1.0)
    val changedAt: Long?,

    @Expose
    @SerializedName("col")
    @Since(1.0)
    val column: Int?,

    @Expose
    @SerializedName("row")
    @Since(1.0)
    val row: Int?,

    @Expose
    @SerializedName("type")
    @Since(1.0)
    val itemType: Byte?,

    @Expose
    @SerializedName("visible")
    @Since(1.0)
    val visible: Boolean?,

    @Expose
    @SerializedName("color")
    @Since(1.0)
    val color: Int?,

    @Expose
    @SerializedName("background")
    @Since(1.0)
    val colorBackground: Int?,

    @Expose
    @SerializedName("adds")
    @Since(1.0)
    val adds: List<ChartCellAddContainer>?
) : JsonModel()
