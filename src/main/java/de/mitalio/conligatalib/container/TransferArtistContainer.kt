package de.mitalio.conligatalib.container

import de.mitalio.conligatalib.container.artists.ArtistContainer
import z9.a_2
import z9.c_2
import z9.d_2

data class TransferArtistContainer(
    @a_2 @c_2("artist") @d_2(1.0)
    val artist: ArtistContainer?
) : VersionedContainer<TransferArtistContainer>() {
    override val defToken: String
        get() = "art"

    override fun getCaption(lng: String): String = artist?.brand ?: super.getCaption(lng)

    override fun toJson(version: Double): String {
        // Set before super.toJson so the output records which transfer container this is.
        type = 1
        return super.toJson(version)
    }
}
