/*
 * Holds one optional string that Gson reads and writes under the JSON key "name";
 * TransferInitDataContainer nests it under the key "metaData".
 */
package de.mitalio.mdnearby.json.container.init

import app.json.JsonModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class InitDataContainer(
    @field:Since(1.0)
    @field:Expose
    @field:SerializedName("name")
    val toEndpointID: String? = null
) : JsonModel() {
    override fun toString(): String {
        return "InitDataContainer(toEndpointID=$toEndpointID)"
    }

}
