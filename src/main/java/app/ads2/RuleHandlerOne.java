/*
 * Singleton ValueRegistrar whose class initializer builds a two-level SimpleMarker map chain with
 * descriptors 1 and 2.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerOne implements ValueRegistrar {
   public static final RuleHandlerOne INSTANCE = new RuleHandlerOne();

   static {
      // singleClassMap wraps Descriptor(1, DEFAULT), createR0WithMap adds 2, and the result is
      // wrapped once more.
      AppHelpers.discardMapCopy(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)),
            2, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
