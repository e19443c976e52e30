/*
 * Bundles pattern instructions, knitting instructions, pictures and artists into one versioned
 * container that Gson serializes under the given names. toJson sets type 5 before delegating to
 * the base class. renewUUIDs walks only the two instruction lists.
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

data class TransferPatternInstructionListContainer(
  @Expose @SerializedName("patternInstructions") @Since(1.2)
  val patternInstructions: List<PatternInstructionContainer>?,

  @Expose @SerializedName("knittingInstructions") @Since(1.2)
  val knittingInstructions: List<PatternKnittingInstructionContainer>?,

  @Expose @SerializedName("pictures") @Since(1.2)
  val pictures: List<PictureContainer>?,

  @Expose @SerializedName("artists") @Since(1.2)
  val artists: List<ArtistContainer>?
) : VersionedContainer<TransferPatternInstructionListContainer>() {

  override fun toJson(version: Double): String {
    setType(5)
    return super.toJson(version)
  }

  // Caption of the first instruction that has a pattern, else the default caption
  override fun getCaption(lng: String): String? =
    patternInstructions
      ?.firstOrNull { it.pattern != null }
      ?.pattern?.getCaption(lng)
      ?: super.getCaption(lng)

  override fun getDefToken(): String = "pat"

  /**
   * Null lists and null patterns are skipped. Patterns and knitting instructions get the context,
   * steps get none, and pictures and artists are not visited.
   */
  fun renewUUIDs(context: Context) {
    patternInstructions?.forEach { patternInstruction ->
      patternInstruction.pattern?.renewUUID(context)
      patternInstruction.steps?.forEach { step ->
        step.renewUUID()
      }
    }
    knittingInstructions?.forEach { knittingInstruction ->
      knittingInstruction.renewUUID(context)
    }
  }
}
