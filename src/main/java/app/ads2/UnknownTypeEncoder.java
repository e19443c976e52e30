/*
 * ValueRegistrar that writes nothing and always throws EncodingException naming the value's class.
 */
package app.ads2;

import app.proto.EncodingException;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class UnknownTypeEncoder implements ValueRegistrar {
   public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

   @Override
   public final void encode(Object value, Object encoder) {
      RegistrationTarget context = (RegistrationTarget) encoder;
      // String.valueOf turns a null canonical name, as for anonymous classes, into "null", and a
      // null value fails at getClass first.
      throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(value.getClass().getCanonicalName())));
   }
}
