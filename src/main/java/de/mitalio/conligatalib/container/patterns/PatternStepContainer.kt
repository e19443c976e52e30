/*
 * Holds one pattern step as a Gson-mapped record that links its texts, a chart and a picture by
 * UUID string, with positions and a picture cut. Each property is read and written under its
 * @SerializedName key, so sortId travels as "order", isExporting as "export" and texts as "text".
 * Every property is nullable, so a key missing from the JSON leaves null.
 */
package de.mitalio.conligatalib.container.patterns

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import de.mitalio.conligatalib.container.pictures.PictureCutContainer
import de.mitalio.conligatalib.container.pictures.PicturePositionContainer
import de.mitalio.conligatalib.container.texts.PatternTextContainer
import app.json.JsonModel
import java.util.UUID

data class PatternStepContainer(
    @Expose @SerializedName("uuid")
    @Since(1.2)
    var uuid: String?,
    @Expose @SerializedName("changedAt")
    @Since(1.2)
    val changedAt: Long?,
    @Expose @SerializedName("order")
    @Since(1.2)
    val sortId: Int?,
    @Expose @SerializedName("export")
    @Since(1.2)
    var isExporting: Boolean?,
    @Expose @SerializedName("repetitions")
    @Since(1.2)
    val repetitions: Int?,
    @Expose @SerializedName("text")
    @Since(1.2)
    val texts: List<PatternTextContainer>?,
    @Expose @SerializedName("chartUUID")
    @Since(1.2)
    val chartUUID: String?,
    @Expose @SerializedName("chtPos")
    @Since(1.2)
    var chtPosition: PicturePositionContainer?,
    @Expose @SerializedName("picUUID")
    @Since(1.2)
    val pictureUUID: String?,
    @Expose @SerializedName("picPos")
    @Since(1.2)
    var picPosition: PicturePositionContainer?,
    @Expose @SerializedName("picCut")
    @Since(1.2)
    var picCut: PictureCutContainer?
) : JsonModel() {
    /**
     * Mutates this instance in place with a fresh random lowercase UUID, so any data-class copy
     * made earlier keeps the old uuid.
     */
    fun renewUUID() {
        uuid = UUID.randomUUID().toString().lowercase()
    }
}
