/*
 * Wraps an InitDataContainer in the shared versioned container. It reports the token "init" and
 * stamps type -2 on each serialization, and its companion helper parses text back into this type.
 */
package de.mitalio.mdnearby.json.container.init

import app.json.JsonParser
import de.mitalio.mdnearby.json.container.base.BaseVersionedContainer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import kotlin.math.min

data class TransferInitDataContainer(
    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("metaData")
    val initData: InitDataContainer?

) : BaseVersionedContainer<TransferInitDataContainer>() {

    // The reported version is capped at 1.0
    override fun getVisibleVersion(): Double = min(1.0, this.version ?: 1.0)

    override fun getDefToken(): String = "init"

    override fun toJson(version: Double): String {
        // Assigned on every call before delegating, so the output carries -2 even if parsing set
        // another value.
        this.type = -2
        return super.toJson(version)
    }

    override fun toString(): String {
        return "TransferInitDataContainer(initData=$initData)"
    }


    companion object {
        fun fromJsonWrapper(
            version: Double, jsonText: String, c: Class<TransferInitDataContainer>
        ) = JsonParser.fromJson(version, jsonText, c) as TransferInitDataContainer
    }
}
