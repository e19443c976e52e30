/*
 * Bundles a pattern, its ordered list of steps and an artist id into one Gson model under the keys
 * "pattern", "steps" and "artistUUID", each marked @Since(1.2). Equality is structural and relies
 * on PatternContainer.equals and on element-by-element list equality for the steps.
 */
package de.mitalio.conligatalib.container.patterns

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import app.json.JsonModel

/**
 * Combined class of a pattern and its pattern steps
 * @param [pattern] [PatternContainer]
 * @param [steps] [List] of [PatternStepContainer]
 * @constructor
 */
data class PatternInstructionContainer (
    @Expose @SerializedName("pattern") @Since(1.2) val pattern: PatternContainer?,
    @Expose @SerializedName("steps") @Since(1.2) val steps: List<PatternStepContainer>?,
    @Expose @SerializedName("artistUUID") @Since(1.2) val artistUUID: String?

) : JsonModel() {

    override fun toString(): String {
        return "PatternInstructionContainer(pattern=$pattern, steps=$steps, " +
                "artistUUID=$artistUUID)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PatternInstructionContainer) return false
        if (pattern != other.pattern) return false
        if (steps != other.steps) return false
        if (artistUUID != other.artistUUID) return false
        return true
    }

    /**
     * Computes pattern, then steps, then artistUUID with the factor 31, and a null adds 0. The
     * order matters because swapping values between fields changes the hash.
     */
    override fun hashCode(): Int {
        var result = pattern?.hashCode() ?: 0
        result = 31 * result + (steps?.hashCode() ?: 0)
        result = 31 * result + (artistUUID?.hashCode() ?: 0)
        return result
    }
}
