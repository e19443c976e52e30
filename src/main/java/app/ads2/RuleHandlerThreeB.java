/*
 * Singleton ValueRegistrar; its class initializer nests three SimpleMarker-keyed maps numbered 1
 * to 3 and passes them to discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerThreeB implements ValueRegistrar {
   public static final RuleHandlerThreeB INSTANCE = new RuleHandlerThreeB();

   static {
      // Built from the innermost Descriptor(1, DEFAULT) outward, with 2 and 3 added by
      // createR0WithMap; runs after INSTANCE is assigned.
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
