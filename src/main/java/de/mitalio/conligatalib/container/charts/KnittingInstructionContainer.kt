/*
 * Bundles a full knitting instruction for JSON mapping: the chart, its text blocks, its legends
 * and an embedded artist record. renewUUID walks these nested parts and asks each of them to renew
 * its identifier.
 */
package de.mitalio.conligatalib.container.charts

import android.content.Context

import de.mitalio.conligatalib.container.artists.ArtistContainer
import de.mitalio.conligatalib.container.charts.legends.LegendContainer
import de.mitalio.conligatalib.container.texts.ChartTextContainer

import app.json.JsonModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class KnittingInstructionContainer(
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
    @SerializedName("artist")
    @Since(1.0)
    val artist: ArtistContainer?

) : JsonModel() {

    /**
     * Only the chart receives the Android Context. Texts get null, legends get no argument, and
     * the artist record is never touched here.
     */
    fun renewUUID(context: Context) {
        // The safe calls skip a null chart or a null list, so a partly filled instruction does not
        // throw.
        this.chart?.renewUUID(context)
        this.texts?.forEach { item ->
            item.renewUUID(null)
        }
        this.legends?.forEach { item ->
            item.renewUUID()
        }
    }

}
