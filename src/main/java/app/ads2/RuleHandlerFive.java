/*
 * Singleton ValueRegistrar whose class initializer builds a five-level chain of SimpleMarker-keyed
 * maps, descriptors numbered 1 to 5, and hands it to AppHelpers.discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerFive implements ValueRegistrar {
   public static final RuleHandlerFive INSTANCE = new RuleHandlerFive();

   static {
      // Built inside out: singleClassMap wraps Descriptor(1, DEFAULT), then createR0WithMap adds 2
      // through 5, each re-wrapped; static order runs this after INSTANCE is assigned.
      AppHelpers.discardMapCopy(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)),
            2, SignMode.DEFAULT)),
            3, SignMode.DEFAULT)),
            4, SignMode.DEFAULT)),
            5, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
