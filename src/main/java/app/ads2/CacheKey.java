/*
 * Immutable key pairing a KeyType with an Integer, both copied from a KeyBuilder, with equality
 * and hashing defined over those two fields.
 */
package app.ads2;

import app.lang.ObjectUtils;
import java.util.Arrays;

public final class CacheKey {
   public final KeyType keyType;
   public final Integer keyNumber;

   /**
    * Both builder fields are cast; a builder holding values of other types fails here with
    * ClassCastException.
    */
   public CacheKey(KeyBuilder builder) {
      this.keyType = (KeyType)builder.type;
      this.keyNumber = (Integer)builder.number;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other != null && other instanceof CacheKey) {
         CacheKey that = (CacheKey)other;
         // Keys match when both type and number are equal under ObjectUtils.equal; a null field
         // matches only a null field.
         if (ObjectUtils.equal(this.keyType, that.keyType) && ObjectUtils.equal(this.keyNumber, that.keyNumber) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null)) {
return true;
         } else {
return false;
         }
      } else {
return false;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes both fields plus two constant nulls, so keys that are equal under equals always
      // produce the same hash.
      return Arrays.hashCode(new Object[]{this.keyType, this.keyNumber, null, null});
   }
}
