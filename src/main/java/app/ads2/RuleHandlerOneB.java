/*
 * Singleton ValueRegistrar whose class initializer hands one SimpleMarker map holding
 * Descriptor(1, DEFAULT) to discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerOneB implements ValueRegistrar {
   public static final RuleHandlerOneB INSTANCE = new RuleHandlerOneB();

   static {
      // Runs once at class initialization, after INSTANCE, since static initializers run in source
      // order.
      AppHelpers.discardMapCopy(
            AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      ColumnAliasHelper.checkCast(value);
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
