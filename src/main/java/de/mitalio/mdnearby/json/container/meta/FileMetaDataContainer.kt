/*
 * Describes one file in a transfer with an optional name, MIME type and two sizes, each written
 * under its own Gson key; MetaDataContainer holds a list of these.
 */
package de.mitalio.mdnearby.json.container.meta

import app.json.JsonModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

/**
 * The Kotlin names differ from the JSON keys: unpackedSize is written as "dataSize" and packedSize
 * as "transferSize", the same keys MetaDataContainer uses for its totals.
 */
data class FileMetaDataContainer(
    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("name")
    val name: String? = null,

    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("mimeType")
    val mimeType: String? = null,

    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("dataSize")
    val unpackedSize: Long? = null,

    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("transferSize")
    val packedSize: Long? = null
) : JsonModel() {
    override fun toString(): String {
        return "FileMetaDataContainer(" +
                "name=$name, " +
                "mimeType=$mimeType, " +
                "unpackedSize=$unpackedSize, " +
                "packedSize=$packedSize)"
    }
}
