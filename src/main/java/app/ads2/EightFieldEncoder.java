/*
 * Singleton ValueRegistrar whose class initializer describes eight fields. The innermost
 * Descriptor, with tag 1, is wrapped in a one-entry map keyed by SimpleMarker.class. That map is
 * passed with the next tag to createDescriptor, and the nesting repeats up to tag 8. The outermost
 * map then goes to buildProperties. Every tag uses DefaultPolicy.DEFAULT. ProtobufDataEncoder
 * calls encode with itself as the second argument.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;
import app.alias.ColumnAliasHelper;

public final class EightFieldEncoder implements ValueRegistrar {
   /**
    * Shared instance; the class has no instance fields, so a single object serves every caller.
    */
   public static final EightFieldEncoder INSTANCE = new EightFieldEncoder();

   static {
      // Field layout for tags 1 to 8; the result is not kept
      AppHelpers.buildProperties(AppHelpers.singleClassMap(SimpleMarker.class,
         AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
            AppHelpers.createDescriptor(AppHelpers.singleClassMap(SimpleMarker.class,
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
               6, DefaultPolicy.DEFAULT)),
            7, DefaultPolicy.DEFAULT)),
         8, DefaultPolicy.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object encoder) {
      // The value passes checkCast first. The second argument is then narrowed to
      // RegistrationTarget, so any other non-null type fails with ClassCastException.
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget context = (RegistrationTarget) encoder;
      throw null;
   }
}
