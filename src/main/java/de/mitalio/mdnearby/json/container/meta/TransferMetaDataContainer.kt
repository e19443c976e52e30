/*
 * Wraps a MetaDataContainer in the shared versioned container. It reports the token "shr", stamps
 * type 0 on each serialization and uses the transfer's name as its caption, and its companion
 * helper parses text back into this type.
 */
package de.mitalio.mdnearby.json.container.meta

import app.json.JsonParser
import de.mitalio.mdnearby.json.container.base.BaseVersionedContainer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import kotlin.math.min

data class TransferMetaDataContainer(
    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("metaData")
    val metaData: MetaDataContainer?

) : BaseVersionedContainer<TransferMetaDataContainer>() {

    // The reported version is capped at 1.0
    override fun getVisibleVersion(): Double = min(1.0, this.version ?: 1.0)

    /**
     * Falls back to the base caption for lng when metaData or its name is null.
     */
    override fun getCaption(lng: String) = metaData?.name ?: super.getCaption(lng)

    override fun getDefToken(): String = "shr"

    override fun toJson(version: Double): String {
        // Reset on every call before delegating, so the serialized text always carries 0.
        this.type = 0
        return super.toJson(version)
    }

    override fun toString(): String {
        return "TransferMetaDataContainer(metaData=$metaData)"
    }

    companion object {
        fun fromJsonWrapper(
            version: Double, jsonText: String, c: Class<TransferMetaDataContainer>
        ) = JsonParser.fromJson(version, jsonText, c) as TransferMetaDataContainer
    }
}
