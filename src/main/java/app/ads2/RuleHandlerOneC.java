/*
 * Singleton ValueRegistrar; its class initializer passes a single SimpleMarker-keyed map with
 * Descriptor(1, DEFAULT) to discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerOneC implements ValueRegistrar {
   public static final RuleHandlerOneC INSTANCE = new RuleHandlerOneC();

   static {
      AppHelpers.discardMapCopy(
            AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      ColumnAliasHelper.checkCast(value);
      // A non-null context of any type other than RegistrationTarget fails here with
      // ClassCastException.
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
