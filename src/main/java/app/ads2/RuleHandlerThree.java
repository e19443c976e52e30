/*
 * Singleton ValueRegistrar whose class initializer builds three nested SimpleMarker-keyed maps,
 * descriptors 1 to 3, for AppHelpers.discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerThree implements ValueRegistrar {
   public static final RuleHandlerThree INSTANCE = new RuleHandlerThree();

   static {
      // Descriptor(1, DEFAULT) is wrapped first, then createR0WithMap adds 2 and 3, each wrapped
      // again by singleClassMap.
      AppHelpers.discardMapCopy(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)),
            2, SignMode.DEFAULT)),
            3, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
