/*
 * Wraps a list of knitting instructions for transfer and shares the "cht" token with the
 * single-instruction container. toJson stamps type 3 to tell the two apart.
 */
package de.mitalio.conligatalib.container

import de.mitalio.conligatalib.container.charts.KnittingInstructionContainer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class TransferKnittingInstructionListContainer(
    @Expose @SerializedName("knittingInstructions") @Since(1.0)
    val knittingInstructions: List<KnittingInstructionContainer>?
) :
    VersionedContainer<TransferKnittingInstructionListContainer>() {
    override fun getDefToken(): String = "cht"

    /**
     * Only the first instruction names the list, so an empty or null list falls back to the
     * inherited caption.
     */
    override fun getCaption(lng: String): String =
        knittingInstructions?.firstOrNull()?.chart?.name ?: super.getCaption(lng)

    override fun toJson(version: Double): String {
        type = 3
        return super.toJson(version)
    }
}
