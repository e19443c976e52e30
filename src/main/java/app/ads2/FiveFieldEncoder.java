/*
 * Singleton ValueRegistrar whose class initializer wraps each Descriptor in a one-entry
 * SimpleMarker.class map. It feeds each map with the next tag into createDescriptor, then passes
 * the outer map to buildProperties. All five tags use SignMode.DEFAULT, and ProtobufDataEncoder
 * invokes encode with itself as the target.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;
import app.alias.ColumnAliasHelper;

public final class FiveFieldEncoder implements ValueRegistrar {
   /**
    * Stateless shared instance used wherever this encoder is registered.
    */
   public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

   static {
      // Field layout for tags 1, 2, 4, 5 and 6; the result is not kept
      AppHelpers.buildProperties(AppHelpers.singleClassMap(SimpleMarker.class,
         AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
            AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
               AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
                  AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
                     new Descriptor(1, SignMode.DEFAULT)),
                  2, SignMode.DEFAULT)),
               4, SignMode.DEFAULT)),
            5, SignMode.DEFAULT)),
         6, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object encoder) {
      // The value is checked by checkCast before the encoder argument is cast to
      // RegistrationTarget.
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget context = (RegistrationTarget) encoder;
      throw null;
   }
}
