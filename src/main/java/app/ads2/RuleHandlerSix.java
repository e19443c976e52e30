/*
 * Singleton ValueRegistrar whose class initializer nests four SimpleMarker-keyed maps, descriptors
 * 1 to 4, and hands the outermost to discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerSix implements ValueRegistrar {
   public static final RuleHandlerSix INSTANCE = new RuleHandlerSix();

   static {
      // Descriptor(1, DEFAULT) sits innermost; createR0WithMap adds 2, 3 and 4 in turn, each
      // wrapped by singleClassMap, all with SignMode.DEFAULT.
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
