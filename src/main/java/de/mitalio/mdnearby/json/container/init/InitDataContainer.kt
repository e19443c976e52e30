package de.mitalio.mdnearby.json.container.init

import app.json.JsonModel
import jsonannotations.Exported
import jsonannotations.JsonKey
import jsonannotations.SinceVersion

/**
 * The endpoint ID is written under the JSON key "name", not under its property name.
 */
data class InitDataContainer(
    @field:SinceVersion(1.0)
    @field:Exported
    @field:JsonKey("name")
    val toEndpointID: String? = null
) : JsonModel() {
    override fun toString(): String {
        return "InitDataContainer(toEndpointID=$toEndpointID)"
    }

}
