/*
 * Describes one stored picture by uuid, file name and hash. The file's name in the archive is
 * built from the uuid plus the extension that CodecUtils takes from fileName, and srcFile resolves
 * that name under dirPath.
 */
package de.mitalio.conligatalib.container.pictures

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import app.json.JsonModel
import app.ads2.CodecUtils
import java.io.File
import java.util.UUID

data class PictureContainer(
    @Expose @SerializedName("uuid")
    @Since(1.2)
    var uuid: String?,
    @Expose @SerializedName("changedAt")
    @Since(1.2)
    val changedAt: Long?,
    @Expose @SerializedName("fileName")
    @Since(1.2)
    var fileName: String?,
    @Expose @SerializedName("hashType")
    @Since(1.2)
    val hashType: String?,
    @Expose @SerializedName("hash")
    @Since(1.2)
    val hash: String?,
) : JsonModel() {
    var cachePath: String? = null
    var dirPath: String? = null
    /**
     * Reading this calls getZipFilePath, so it can assign uuid as a side effect; a null dirPath
     * makes File use the name alone.
     */
    val srcFile: File
        get() = File(dirPath, getZipFilePath())

    // Assigns a new random uuid when none is set yet
    fun getZipFilePath(): String {
        val fileUUID = uuid ?: UUID.randomUUID().toString().also { newUuid -> uuid = newUuid }
        return fileUUID + CodecUtils.extensionOf(fileName)
    }

}
