package de.mitalio.conligatalib.container

import android.content.Context
import de.mitalio.conligatalib.container.artists.ArtistContainer
import de.mitalio.conligatalib.container.charts.PatternKnittingInstructionContainer
import de.mitalio.conligatalib.container.patterns.PatternInstructionContainer
import de.mitalio.conligatalib.container.pictures.PictureContainer
import z9.a_2
import z9.c_2
import z9.d_2

data class TransferPatternInstructionListContainer(
  @a_2 @c_2("patternInstructions") @d_2(1.2)
  val patternInstructions: List<PatternInstructionContainer>?,

  @a_2 @c_2("knittingInstructions") @d_2(1.2)
  val knittingInstructions: List<PatternKnittingInstructionContainer>?,

  @a_2 @c_2("pictures") @d_2(1.2)
  val pictures: List<PictureContainer>?,

  @a_2 @c_2("artists") @d_2(1.2)
  val artists: List<ArtistContainer>?
) : VersionedContainer<TransferPatternInstructionListContainer>() {

  override fun toJson(version: Double): String {
    // Set on every call, before delegating, so super.toJson always runs with this type in place.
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
   * Assigns new UUIDs to every pattern, pattern step and knitting instruction. Pictures and
   * artists keep their UUIDs. Null lists and null patterns are skipped.
   */
  fun renewUUIDs(context: Context) {
    patternInstructions?.forEach { patternInstruction ->
      patternInstruction.pattern?.renewUUID(context)
      // Steps are renewed even when the instruction has no pattern.
      patternInstruction.steps?.forEach { step ->
        step.renewUUID()
      }
    }
    knittingInstructions?.forEach { knittingInstruction ->
      knittingInstruction.renewUUID(context)
    }
  }
}
