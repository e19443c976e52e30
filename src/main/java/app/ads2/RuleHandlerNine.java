/*
 * Singleton ValueRegistrar whose class initializer assembles nine nested SimpleMarker-keyed maps
 * with descriptors numbered 1 to 9 and passes the outermost to AppHelpers.discardMapCopy.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RuleHandlerNine implements ValueRegistrar {
   public static final RuleHandlerNine INSTANCE = new RuleHandlerNine();

   static {
      // Evaluated inside out: singleClassMap over Descriptor(1, DEFAULT) first, then
      // createR0WithMap with 2, 3 and onward to 9, each result wrapped again; every level uses
      // SignMode.DEFAULT and the block runs once, after INSTANCE.
      AppHelpers.discardMapCopy(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, AppHelpers.createR0WithMap(
            AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)),
            2, SignMode.DEFAULT)),
            3, SignMode.DEFAULT)),
            4, SignMode.DEFAULT)),
            5, SignMode.DEFAULT)),
            6, SignMode.DEFAULT)),
            7, SignMode.DEFAULT)),
            8, SignMode.DEFAULT)),
            9, SignMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      ColumnAliasHelper.checkCast(value);
      // Any non-null context that is not a RegistrationTarget fails this cast with
      // ClassCastException.
      RegistrationTarget target = (RegistrationTarget) context;
      throw null;
   }
}
