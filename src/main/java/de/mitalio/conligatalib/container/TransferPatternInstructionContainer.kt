package de.mitalio.conligatalib.container

import android.content.Context
import de.mitalio.conligatalib.container.artists.ArtistContainer
import de.mitalio.conligatalib.container.charts.PatternKnittingInstructionContainer
import de.mitalio.conligatalib.container.patterns.PatternInstructionContainer
import de.mitalio.conligatalib.container.pictures.PictureContainer
import z9.a_2
import z9.c_2
import z9.d_2

data class TransferPatternInstructionContainer(
    @a_2 @c_2("patternInstruction") @d_2(1.2)
    val patternInstruction: PatternInstructionContainer?,
    @a_2 @c_2("knittingInstructions") @d_2(1.2)
    val knittingInstructions: List<PatternKnittingInstructionContainer>?,
    @a_2 @c_2("pictures")  @d_2(1.2)
    val pictures: List<PictureContainer>?,
    @a_2 @c_2("artists") @d_2(1.2)
    val artists: List<ArtistContainer>?
) : VersionedContainer<TransferPatternInstructionContainer>() {

    override val defToken: String
        get() = "pat"

    override fun getCaption(lng: String): String =
        patternInstruction?.pattern?.getCaption(lng) ?: super.getCaption(lng)

    /**
     * Renews the pattern, its steps and each knitting instruction. Pictures and artists keep their
     * UUIDs. Null parts are skipped.
     */
    fun renewUUIDs(context: Context) {
        this.patternInstruction?.let { instr ->
            instr.pattern?.renewUUID(context)
            instr.steps?.forEach { container ->
                container.renewUUID()
            }
        }
        this.knittingInstructions?.forEach { container ->
            container.renewUUID(context)
        }
    }

    override fun toJson(version: Double): String {
        // Set before super.toJson so the output records the pattern form.
        type = 4
        return super.toJson(version)
    }
}
