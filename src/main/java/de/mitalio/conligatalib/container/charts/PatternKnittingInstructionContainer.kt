/*
 * Holds the same chart, texts and legends as KnittingInstructionContainer, but refers to the
 * artist only through an artistUUID string instead of embedding the artist record.
 */
package de.mitalio.conligatalib.container.charts

import android.content.Context

import de.mitalio.conligatalib.container.charts.legends.LegendContainer
import de.mitalio.conligatalib.container.texts.ChartTextContainer

import app.json.JsonModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class PatternKnittingInstructionContainer(
    @Expose
    @SerializedName("chart")
    @Since(1.0)
    val chart: ChartContainer?,

    @Expose
    @SerializedName("texts")
    @Since(1.0)
    val texts: List<ChartTextContainer>?,

    @Expose
    @SerializedName("legends")
    @Since(1.0)
    val legends: List<LegendContainer>?,

    @Expose
    @SerializedName("artistUUID")
    @Since(1.0)
    val artistUUID: String?
) : JsonModel() {

    /**
     * Renews the chart, text and legend identifiers in that order. artistUUID is left unchanged,
     * so it still names the same artist afterwards.
     */
    fun renewUUID(context: Context) {
        this.chart?.renewUUID(context)
        // Texts receive null in place of a Context, unlike the chart. A null list is skipped.
        this.texts?.forEach { item ->
            item.renewUUID(null)
        }
        this.legends?.forEach { item ->
            item.renewUUID()
        }
    }

}
