/*
 * Singleton ValueRegistrar repeating the three-field, SignMode.DEFAULT layout. Its Descriptors are
 * wrapped in SimpleMarker.class-keyed maps, nested by createDescriptor, and passed to
 * buildProperties when the class loads. ProtobufDataEncoder calls encode with itself.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;
import app.alias.ColumnAliasHelper;

public final class ThreeFieldEncoderC implements ValueRegistrar {
   /**
    * Stateless shared instance.
    */
   public static final ThreeFieldEncoderC INSTANCE = new ThreeFieldEncoderC();

   static {
      // Field layout for tags 1 to 3; the result is not kept
      AppHelpers.buildProperties(AppHelpers.singleClassMap(SimpleMarker.class,
         AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
            AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
               new Descriptor(1, SignMode.DEFAULT)),
            2, SignMode.DEFAULT)),
         3, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object encoder) {
      // checkCast runs on the value before the encoder argument is narrowed to RegistrationTarget.
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget context = (RegistrationTarget) encoder;
      throw null;
   }
}
