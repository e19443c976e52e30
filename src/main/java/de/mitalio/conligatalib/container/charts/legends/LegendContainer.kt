/*
 * Describes one chart legend entry as a Gson model whose twelve constructor properties are each
 * mapped to a JSON key and marked @Since(1.0), so a Gson instance set to an older version leaves
 * them out. Every property is nullable, and uuid is the only mutable one, so that renewUUID can
 * replace it. The hand-written equals, hashCode and toString all cover the twelve constructor
 * properties and nothing else.
 */
package de.mitalio.conligatalib.container.charts.legends

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import app.json.JsonModel
import java.util.UUID

data class LegendContainer(
    @Expose
    @SerializedName("uuid")
    @Since(1.0)
    var uuid: String?,
    @Expose
    @SerializedName("token")
    @Since(1.0)
    val token: String?,
    @Expose
    @SerializedName("changedAt")
    @Since(1.0)
    val changedAt: Long?,
    @Expose
    @SerializedName("language")
    @Since(1.0)
    val language: String?,
    @Expose
    @SerializedName("ptp")
    @Since(1.0)
    val ptpList: String?,
    @Expose
    @SerializedName("prt")
    @Since(1.0)
    val prtList: String?,
    @Expose
    @SerializedName("cols")
    @Since(1.0)
    val columnList: String?,
    @Expose
    @SerializedName("order")
    @Since(1.0)
    val sortId: Int?,
    @Expose
    @SerializedName("export")
    @Since(1.0)
    val isExporting: Boolean?,
    @Expose
    @SerializedName("name")
    @Since(1.0)
    val name: String?,
    @Expose
    @SerializedName("text")
    @Since(1.0)
    val description: String?,
    @Expose
    @SerializedName("background")
    @Since(1.0)
    val background: Int?
) : JsonModel() {
    var textID: Long? = null

    /**
     * Replaces uuid with a new random UUID in upper case. Because equals compares uuid as a
     * case-sensitive string, a renewed container no longer equals its former state, and the same
     * id in lower case would not match either.
     */
    fun renewUUID() {
        this.uuid = UUID.randomUUID().toString().uppercase()
    }

    override fun toString(): String {
        return "LegendContainer(uuid=$uuid, token=$token, changedAt=$changedAt, language=$language, " +
                "ptpList=$ptpList, prtList=$prtList, columnList=$columnList, sortId=$sortId, " +
                "isExporting=$isExporting, name=$name, description=$description, background=$background)"
    }

    /**
     * Checks each constructor property with Kotlin's null-safe ==, so two nulls count as equal and
     * a null never equals a value; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegendContainer) return false
        if (uuid != other.uuid) return false
        if (token != other.token) return false
        if (changedAt != other.changedAt) return false
        if (language != other.language) return false
        if (ptpList != other.ptpList) return false
        if (prtList != other.prtList) return false
        if (columnList != other.columnList) return false
        if (sortId != other.sortId) return false
        if (isExporting != other.isExporting) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (background != other.background) return false
        return true
    }

    /**
     * Folds the same twelve properties as equals with the factor 31, and a null adds 0. For
     * example, if every property is null the result is 0, and a single non-null uuid gives its
     * hash times 31 to the eleventh power, overflowing as plain Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (changedAt?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (ptpList?.hashCode() ?: 0)
        result = 31 * result + (prtList?.hashCode() ?: 0)
        result = 31 * result + (columnList?.hashCode() ?: 0)
        result = 31 * result + (sortId?.hashCode() ?: 0)
        result = 31 * result + (isExporting?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        return result
    }
}
