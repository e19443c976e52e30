/*
 * Gson-serializable data holder for one language's chart text, mapping nullable fields to JSON
 * keys from version 1.0. Only uuid and name are mutable, so renewUUID can replace the identifier
 * and extend the name in place.
 */
package de.mitalio.conligatalib.container.texts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import app.json.JsonModel
import java.util.UUID

/**
 * Kotlin names differ from JSON keys: "order" becomes sortId, "export" isExporting, "text"
 * description.
 */
data class ChartTextContainer(
    @Expose
    @SerializedName("uuid")
    @Since(1.0)
    var uuid: String? = null,
    @Expose
    @SerializedName("changedAt")
    @Since(1.0)
    val changedAt: Long? = null,
    @Expose
    @SerializedName("language")
    @Since(1.0)
    val language: String? = null,
    @Expose
    @SerializedName("order")
    @Since(1.0)
    val sortId: Int? = null,
    @Expose
    @SerializedName("export")
    @Since(1.0)
    val isExporting: Boolean? = null,
    @Expose
    @SerializedName("name")
    @Since(1.0)
    var name: String? = null,
    @Expose
    @SerializedName("text")
    @Since(1.0)
    val description: String? = null,
    @Expose
    @SerializedName("background")
    @Since(1.0)
    val background: Int? = null,

    ) : JsonModel() {
    // Assigns a fresh upper-case UUID; for the entry with order 0 the appendix is added to the name.
    fun renewUUID(appendix: String?) {
        this.uuid = UUID.randomUUID().toString().uppercase()
        // A null order or appendix leaves the name unchanged, and so does any order other than 0.
        if (this.sortId != null && this.sortId == 0 && appendix != null)
            // Example: name "Chart" with appendix " copy" gives "Chart copy"; a null name with "
            // copy" gives "copy" after trim.
            this.name = ((this.name ?: "") + appendix).trim()
    }
}
