package de.mitalio.conligatalib.container.texts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName as Key
import com.google.gson.annotations.Since
import app.json.JsonModel
import java.util.UUID

data class ChartTextContainer(
    @Expose
    @Key("uuid")
    @Since(1.0)
    var uuid: String? = null,
    @Expose
    @Key("changedAt")
    @Since(1.0)
    val changedAt: Long? = null,
    @Expose
    @Key("language")
    @Since(1.0)
    val language: String? = null,
    @Expose
    @Key("order")
    @Since(1.0)
    val sortId: Int? = null,
    @Expose
    @Key("export")
    @Since(1.0)
    val isExporting: Boolean? = null,
    @Expose
    @Key("name")
    @Since(1.0)
    var name: String? = null,
    @Expose
    @Key("text")
    @Since(1.0)
    val description: String? = null,
    @Expose
    @Key("background")
    @Since(1.0)
    val background: Int? = null,

    ) : JsonModel() {
    // Assigns a fresh upper-case UUID; for the entry with order 0 the appendix is added to the name.
    fun renewUUID(appendix: String?) {
        this.uuid = UUID.randomUUID().toString().uppercase()
        // Only an order of exactly 0 with a non-null appendix renames; each call appends the
        // appendix again.
        if (this.sortId != null && this.sortId == 0 && appendix != null)
            // A null name counts as empty, so the result is the sanitized appendix alone.
            this.name = ((this.name ?: "") + appendix).trim()
    }
}
