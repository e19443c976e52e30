package de.mitalio.conligatalib.container.artists

import app.json.b_2
import z9.a_2
import z9.c_2
import z9.d_2

data class ArtistContainer(
  @a_2 @c_2("uuid") @d_2(1.0)
  val uuid: String? = null,

  @a_2 @c_2("changedAt") @d_2(1.0)
  val changedAt: Long? = null,

  @a_2 @c_2("isSelf") @d_2(1.0)
  val isSelf: Boolean? = null,

  @a_2 @c_2("isDefault") @d_2(1.0)
  val isDefault: Boolean? = null,

  @a_2 @c_2("legalNotice") @d_2(1.0)
  val legalNotice: String? = null,

  @a_2 @c_2("masthead") @d_2(1.0)
  val masthead: String? = null,

  @a_2 @c_2("language") @d_2(1.0)
  val language: String? = null,

  @a_2 @c_2("brand") @d_2(1.0)
  val brand: String? = null,

  @a_2 @c_2("homepage") @d_2(1.0)
  val homepage: String? = null,

  @a_2 @c_2("eMail") @d_2(1.0)
  val eMail: String? = null,

  @a_2 @c_2("mobilePhone") @d_2(1.0)
  val mobilePhone: String? = null,

  @a_2 @c_2("phone") @d_2(1.0)
  val phoneNumber: String? = null
) : b_2() {
  /**
   * These are declared in the body, not the constructor, so both overrides stay out of the data
   * class's equals, hashCode, toString and copy. They carry none of the field annotations.
   */
  var isDefaultOverride: Boolean? = null
  var isSelfOverride: Boolean? = null
}
