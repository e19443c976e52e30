/*
 * Records how a picture is cut as a cut type, two coordinate pairs (x0, y0) and (x1, y1), an angle
 * and a flip value. All are nullable Ints that Gson maps under their own names from version 1.2.
 */
package de.mitalio.conligatalib.container.pictures

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import app.json.JsonModel

data class PictureCutContainer(
    @Expose @SerializedName("cutType")
    @Since(1.2)
    val cutType: Int?,
    @Expose @SerializedName("x0")
    @Since(1.2)
    val x0: Int?,
    @Expose @SerializedName("y0")
    @Since(1.2)
    val y0: Int?,
    @Expose @SerializedName("x1")
    @Since(1.2)
    val x1: Int?,
    @Expose @SerializedName("y1")
    @Since(1.2)
    val y1: Int?,
    @Expose @SerializedName("angle")
    @Since(1.2)
    val angle: Int?,
    @Expose @SerializedName("flip")
    @Since(1.2)
    val flip: Int?,
) : JsonModel()
