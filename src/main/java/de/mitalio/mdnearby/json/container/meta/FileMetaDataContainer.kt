package de.mitalio.mdnearby.json.container.meta

import app.json.JsonModel
import jsonannotations.Exported
import jsonannotations.JsonKey
import jsonannotations.SinceVersion

/**
 * unpackedSize is written as "dataSize" and packedSize as "transferSize". Every field is optional
 * and defaults to null.
 */
data class FileMetaDataContainer(
    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("name")
    val name: String? = null,

    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("mimeType")
    val mimeType: String? = null,

    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("dataSize")
    val unpackedSize: Long? = null,

    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("transferSize")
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
