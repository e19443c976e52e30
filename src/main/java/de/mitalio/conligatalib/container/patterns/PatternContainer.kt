package de.mitalio.conligatalib.container.patterns

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import de.mitalio.conligatalib.container.pictures.PictureCutContainer
import de.mitalio.conligatalib.container.pictures.PicturePositionContainer
import de.mitalio.conligatalib.container.texts.PatternTextContainer
import app.widgets.FormatUtils
import app.json.JsonModel
import java.util.Date
import java.util.UUID

/**
 * Pattern container class
 * @param [uuid] [String] pattern uuid
 * @param [changedAt] Long?
 * @param [isReadOnly] Boolean?
 * @param [texts] [List] of [PatternTextContainer]
 * @param [pictureUUID] [String]
 * @param [picPosition] [PicturePositionContainer]
 * @param [picCut] [PictureCutContainer]
 * @constructor
 */
data class PatternContainer(
    @Expose @SerializedName("uuid") @Since(1.2) var uuid: String?,
    @Expose @SerializedName("changedAt") @Since(1.2) val changedAt: Long?,
    @Expose @SerializedName("readOnly") @Since(1.2) val isReadOnly : Boolean?,
    @Expose @SerializedName("text") @Since(1.2) val texts: List<PatternTextContainer>?,
    @Expose @SerializedName("picUUID") @Since(1.2) val pictureUUID: String?,
    @Expose @SerializedName("picPos") @Since(1.2) val picPosition: PicturePositionContainer?,
    @Expose @SerializedName("picCut") @Since(1.2) val picCut: PictureCutContainer?

) : JsonModel() {
    /**
     * Replaces the uuid of the pattern and the uuids of all its texts and appends the
     * current date and time to the text names
     * @param [context] [Context]
     */
    fun renewUUID(context: Context) {
        // The uuid is stored in lower case, whereas LegendContainer uses upper case.
        this.uuid = UUID.randomUUID().toString().lowercase()
        // This stays null until the first text is reached, so an absent or empty text list never
        // formats a date.
        var saniTimeEx: String? = null

        this.texts?.forEach {

            // Each text also gets a fresh uuid, which means the texts list no longer equals its
            // former contents.
            it.renewUUID()

            // A missing name becomes an empty string, so that text is renamed to just the " (date
            // time)" suffix.
            val name = it.name ?: ""
            // The suffix is built once, so every text gets the same timestamp even if the clock
            // ticks during the loop.
            if (saniTimeEx == null) {
                //fill the time extension once for all texts
                saniTimeEx = " (" + FormatUtils.formatDateTime(context, System.currentTimeMillis()) + ")"
            }
            // The whole name, suffix included, is sanitized. The result replaces the old name.
            it.name = (name + saniTimeEx).trim()
        }
    }

    /**
     * Gives the title of the text version in the right language. If no text version in the right
     * language was found the first text version with a name will be given, else an empty string.
     * @param [lng] [String]
     * @return [String]
     */
    fun getCaption(lng: String): String {
        // The first named text in list order whose language matches wins. Blank names are skipped
        // even if their language matches.
        var title = texts?.find {
            val name = it.name
            name != null &&
                    !name.isBlank() &&
                    it.language.equals(lng, ignoreCase = true)
        }

        if (title == null) {

            // Fallback: the first non-blank name in any language.
            title = texts?.find {
                val name = it.name
                name != null &&
                        !name.isBlank()
            }

        }
        // This returns "" when texts is null, empty, or has no usable name.
        return title?.name ?: ""
    }


    override fun toString(): String {
        return "PatternContainer(uuid=$uuid, changedAt=$changedAt, " +
                "isReadOnly=$isReadOnly, texts=$texts, pictureUUID=$pictureUUID, " +
                "picPosition=$picPosition, picCut=$picCut)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PatternContainer) return false
        if (uuid != other.uuid) return false
        if (changedAt != other.changedAt) return false
        if (isReadOnly != other.isReadOnly) return false
        if (texts != other.texts) return false
        if (pictureUUID != other.pictureUUID) return false
        if (picPosition != other.picPosition) return false
        if (picCut != other.picCut) return false
        return true
    }

    /**
     * The hash depends on the uuid and on each text, so renewUUID changes it.
     */
    override fun hashCode(): Int {
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + (changedAt?.hashCode() ?: 0)
        result = 31 * result + (isReadOnly?.hashCode() ?: 0)
        result = 31 * result + (texts?.hashCode() ?: 0)
        result = 31 * result + (pictureUUID?.hashCode() ?: 0)
        result = 31 * result + (picPosition?.hashCode() ?: 0)
        result = 31 * result + (picCut?.hashCode() ?: 0)
        return result
    }
}
