/*
 * Places a chart or picture within a pattern step. PatternStepContainer uses it for both chtPos
 * and picPos. It holds an Int position and a width and border, each paired with its own String
 * unit, and every value may be null.
 */
package de.mitalio.conligatalib.container.pictures

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import app.json.JsonModel

data class PicturePositionContainer(
    @Expose @SerializedName("position")
    @Since(1.2)
    val position: Int?,
    @Expose @SerializedName("width")
    @Since(1.2)
    val width: Int?,
    @Expose @SerializedName("widthUnit")
    @Since(1.2)
    val widthUnit: String?,
    @Expose @SerializedName("border")
    @Since(1.2)
    val border: Int?,
    @Expose @SerializedName("borderUnit")
    @Since(1.2)
    val borderUnit: String?,
) : JsonModel()
