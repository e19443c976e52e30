package de.mitalio.conligatalib.container

import de.mitalio.conligatalib.container.charts.KnittingInstructionContainer
import z9.a_2
import z9.c_2
import z9.d_2

data class TransferKnittingInstructionListContainer(
    @a_2 @c_2("knittingInstructions") @d_2(1.0)
    val knittingInstructions: List<KnittingInstructionContainer>?
) :
    VersionedContainer<TransferKnittingInstructionListContainer>() {
    override val defToken: String
        get() = "cht"

    /**
     * Takes the first chart's name. An empty or null list falls back to the base caption.
     */
    override fun getCaption(lng: String): String =
        knittingInstructions?.firstOrNull()?.chart?.name ?: super.getCaption(lng)

    override fun toJson(version: Double): String {
        // Set before super.toJson so the output records the list form.
        type = 3
        return super.toJson(version)
    }
}
