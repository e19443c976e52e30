/*
 * Gson-serializable data holder for one language's pattern text, with every field exposed from
 * version 1.2 and no defaults, so all five values must be passed. A separate dbID sits beside
 * them, and renewUUID swaps only the identifier.
 */
package de.mitalio.conligatalib.container.texts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import app.json.JsonModel
import java.util.UUID

data class PatternTextContainer(
    @Expose
    @SerializedName("uuid")
    @Since(1.2)
    var uuid: String?,
    @Expose
    @SerializedName("changedAt")
    @Since(1.2)
    val changedAt: Long?,
    @Expose
    @SerializedName("language")
    @Since(1.2)
    val language: String?,
    @Expose
    @SerializedName("name")
    @Since(1.2)
    var name: String?,
    @Expose
    @SerializedName("text")
    @Since(1.2)
    val description: String?,
) : JsonModel() {

    var dbID: Long? = null

    override fun toString(): String {
        return "PatternTextContainer(uuid=$uuid, changedAt=$changedAt, language=$language, name=$name, description=$description)"
    }

    fun renewUUID() {
        // Unlike the chart container, no name appendix is applied here.
        this.uuid = UUID.randomUUID().toString().uppercase()
    }
}
