/*
 * Holds an artist record as a JsonModel with nullable, Gson-exposed fields, each defaulting to
 * null so any subset can be built.
 */
package de.mitalio.conligatalib.container.artists

import app.json.JsonModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since

/**
 * The property phoneNumber is read and written under the JSON name phone.
 */
data class ArtistContainer(
  @Expose @SerializedName("uuid") @Since(1.0)
  val uuid: String? = null,

  @Expose @SerializedName("changedAt") @Since(1.0)
  val changedAt: Long? = null,

  @Expose @SerializedName("isSelf") @Since(1.0)
  val isSelf: Boolean? = null,

  @Expose @SerializedName("isDefault") @Since(1.0)
  val isDefault: Boolean? = null,

  @Expose @SerializedName("legalNotice") @Since(1.0)
  val legalNotice: String? = null,

  @Expose @SerializedName("masthead") @Since(1.0)
  val masthead: String? = null,

  @Expose @SerializedName("language") @Since(1.0)
  val language: String? = null,

  @Expose @SerializedName("brand") @Since(1.0)
  val brand: String? = null,

  @Expose @SerializedName("homepage") @Since(1.0)
  val homepage: String? = null,

  @Expose @SerializedName("eMail") @Since(1.0)
  val eMail: String? = null,

  @Expose @SerializedName("mobilePhone") @Since(1.0)
  val mobilePhone: String? = null,

  @Expose @SerializedName("phone") @Since(1.0)
  val phoneNumber: String? = null
) : JsonModel() {
  var isDefaultOverride: Boolean? = null
  var isSelfOverride: Boolean? = null
}
