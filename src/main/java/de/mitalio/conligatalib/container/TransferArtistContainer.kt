/*
 * Wraps an optional artist for versioned JSON transfer under the token "art". The caption is the
 * artist's brand, or the inherited caption when either is null. toJson stamps type 1 before
 * serializing.
 */
package de.mitalio.conligatalib.container

import de.mitalio.conligatalib.container.artists.ArtistContainer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

data class TransferArtistContainer(
    @Expose @SerializedName("artist") @Since(1.0)
    val artist: ArtistContainer?
) : VersionedContainer<TransferArtistContainer>() {
    override fun getDefToken(): String = "art"

    override fun getCaption(lng: String): String = artist?.brand ?: super.getCaption(lng)

    override fun toJson(version: Double): String {
        type = 1
        return super.toJson(version)
    }
}
