package de.mitalio.conligatalib.container.texts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName as Key
import com.google.gson.annotations.Since
import app.json.JsonModel
import java.util.UUID

data class PatternTextContainer(
    @Expose
    @Key("uuid")
    @Since(1.2)
    var uuid: String?,
    @Expose
    @Key("changedAt")
    @Since(1.2)
    val changedAt: Long?,
    @Expose
    @Key("language")
    @Since(1.2)
    val language: String?,
    @Expose
    @Key("name")
    @Since(1.2)
    var name: String?,
    @Expose
    @Key("text")
    @Since(1.2)
    val description: String?,
) : JsonModel() {

    var dbID: Long? = null

    override fun toString(): String {
        return "PatternTextContainer(uuid=$uuid, changedAt=$changedAt, language=$language, name=$name, description=$description)"
    }

    fun renewUUID() {
        this.uuid = UUID.randomUUID().toString().uppercase()
    }
}
