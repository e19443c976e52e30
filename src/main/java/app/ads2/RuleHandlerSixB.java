/*
 * Singleton ValueRegistrar; its class initializer builds four nested SimpleMarker-keyed maps
 * numbered 1 to 4 for AppHelpers.discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerSixB implements ValueRegistrar {
   public static final RuleHandlerSixB INSTANCE = new RuleHandlerSixB();

   static {
      // Evaluated inside out from Descriptor(1, DEFAULT), with createR0WithMap adding 2 to 4; runs
      // once, after INSTANCE is assigned.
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
      // Non-null contexts must be RegistrationTarget instances, or this cast throws
      // ClassCastException.
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
