/*
 * Wraps an optional knitting instruction for versioned transfer under the token "cht". The caption
 * is the chart name, with a fallback to the inherited caption. renewUUIDs gives fresh UUIDs to the
 * chart and its texts and legends, and toJson stamps type 2.
 */
package de.mitalio.conligatalib.container

import android.content.Context
import de.mitalio.conligatalib.container.charts.KnittingInstructionContainer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class TransferKnittingInstructionContainer(
    @Expose @SerializedName("knittingInstruction") @Since(1.0)
    val knittingInstruction: KnittingInstructionContainer?,
) : VersionedContainer<TransferKnittingInstructionContainer>() {
    override fun getDefToken(): String = "cht"

    override fun getCaption(lng: String): String =
        knittingInstruction?.chart?.name ?: super.getCaption(lng)

    /**
     * The chart is renewed first, then each text receives the chart's dateTimeStr read after that
     * renewal. This value is null when there is no chart. Legends are renewed without arguments,
     * and a null instruction leaves everything unchanged.
     */
    fun renewUUIDs(context: Context) {
        this.knittingInstruction?.let { instr ->
            instr.chart?.renewUUID(context)
            instr.texts?.forEach { container ->
                container.renewUUID(instr.chart?.dateTimeStr)
            }
            instr.legends?.forEach { container ->
                container.renewUUID()
            }
        }
    }

    override fun toJson(version: Double): String {
        type = 2
        return super.toJson(version)
    }
}
