/*
 * Singleton ValueRegistrar whose class initializer chains four SimpleMarker-keyed maps,
 * descriptors 1 to 4, into AppHelpers.discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerFour implements ValueRegistrar {
   public static final RuleHandlerFour INSTANCE = new RuleHandlerFour();

   static {
      // The innermost map holds Descriptor(1, DEFAULT); each createR0WithMap call adds the next
      // number, 2 to 4, and singleClassMap re-wraps it. Runs after INSTANCE is assigned.
      AppHelpers.discardMapCopy(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)),
            2, SignMode.DEFAULT)),
            3, SignMode.DEFAULT)),
            4, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
