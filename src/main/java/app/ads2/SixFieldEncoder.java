/*
 * Singleton ValueRegistrar whose class initializer describes six fields, tags 1 to 6, all with
 * DefaultPolicy.DEFAULT. Starting from the innermost Descriptor, it wraps each in a one-entry map
 * keyed by SimpleMarker.class and passes that map with the next tag to createDescriptor. The
 * outermost map goes to buildProperties. ProtobufDataEncoder calls encode with itself as the
 * second argument.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;
import app.alias.ColumnAliasHelper;

public final class SixFieldEncoder implements ValueRegistrar {
   /**
    * Stateless shared instance; the class has no instance fields.
    */
   public static final SixFieldEncoder INSTANCE = new SixFieldEncoder();

   static {
      // Field layout for tags 1 to 6; the result is not kept
      AppHelpers.buildProperties(AppHelpers.singleClassMap(SimpleMarker.class,
         AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
            AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
               AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
                  AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
                     AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
                        new Descriptor(1, DefaultPolicy.DEFAULT)),
                     2, DefaultPolicy.DEFAULT)),
                  3, DefaultPolicy.DEFAULT)),
               4, DefaultPolicy.DEFAULT)),
            5, DefaultPolicy.DEFAULT)),
         6, DefaultPolicy.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object encoder) {
      // checkCast runs on the value first, then the second argument is cast to RegistrationTarget,
      // which rejects any other non-null type.
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget context = (RegistrationTarget) encoder;
      throw null;
   }
}
