/*
 * Summarizes a whole transfer with a name, total data and transfer sizes, and an optional mutable
 * list of FileMetaDataContainer entries, all nullable and mapped to Gson keys.
 */
package de.mitalio.mdnearby.json.container.meta

import app.json.JsonModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

/**
 * dataSize and transferSize are var, so they can be reassigned after construction, unlike name; a
 * non-null files list can also be changed in place.
 */
data class MetaDataContainer(
    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("name")
    val name: String? = null,

    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("dataSize")
    var dataSize: Long? = null,

    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("transferSize")
    var transferSize: Long? = null,

    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("files")
    val files: MutableList<FileMetaDataContainer>? = null
) : JsonModel() {

    override fun toString(): String {
        return "MetaDataContainer(name=$name, dataSize=$dataSize, transferSize=$transferSize, files=$files)"
    }
}
