/*
 * Carries a pattern instruction with its knitting instructions, pictures and artists for versioned
 * transfer under the token "pat". The caption comes from the pattern's own localized caption.
 * toJson stamps type 4.
 */
package de.mitalio.conligatalib.container

import android.content.Context
import de.mitalio.conligatalib.container.artists.ArtistContainer
import de.mitalio.conligatalib.container.charts.PatternKnittingInstructionContainer
import de.mitalio.conligatalib.container.patterns.PatternInstructionContainer
import de.mitalio.conligatalib.container.pictures.PictureContainer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class TransferPatternInstructionContainer(
    @Expose @SerializedName("patternInstruction") @Since(1.2)
    val patternInstruction: PatternInstructionContainer?,
    @Expose @SerializedName("knittingInstructions") @Since(1.2)
    val knittingInstructions: List<PatternKnittingInstructionContainer>?,
    @Expose @SerializedName("pictures")  @Since(1.2)
    val pictures: List<PictureContainer>?,
    @Expose @SerializedName("artists") @Since(1.2)
    val artists: List<ArtistContainer>?
) : VersionedContainer<TransferPatternInstructionContainer>() {

    override fun getDefToken(): String = "pat"

    override fun getCaption(lng: String): String =
        patternInstruction?.pattern?.getCaption(lng) ?: super.getCaption(lng)

    /**
     * Renews the pattern with the context, then each step, then each knitting instruction with the
     * context. Pictures and artists are left unchanged, and null parts are skipped.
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
        type = 4
        return super.toJson(version)
    }
}
