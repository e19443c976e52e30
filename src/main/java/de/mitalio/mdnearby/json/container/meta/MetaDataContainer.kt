package de.mitalio.mdnearby.json.container.meta

import app.json.JsonModel
import jsonannotations.Exported
import jsonannotations.JsonKey
import jsonannotations.SinceVersion

/**
 * dataSize and transferSize are var so they can be set after construction. files may be null
 * rather than empty.
 */
data class MetaDataContainer(
    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("name")
    val name: String? = null,

    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("dataSize")
    var dataSize: Long? = null,

    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("transferSize")
    var transferSize: Long? = null,

    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("files")
    val files: MutableList<FileMetaDataContainer>? = null
) : JsonModel() {

    override fun toString(): String {
        return "MetaDataContainer(name=$name, dataSize=$dataSize, transferSize=$transferSize, files=$files)"
    }
}
