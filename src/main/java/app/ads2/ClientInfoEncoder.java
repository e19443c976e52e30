/*
 * Singleton ValueRegistrar for one value type. When the class loads, its static block wraps a
 * Descriptor with tag 1 in successive AppHelpers.chain calls for tags 2 to 12, each inside a
 * SimpleMarker-keyed map from AppHelpers.mapOf, and hands the outermost map to
 * AppHelpers.complete. encode takes a value and a RegistrationTarget sink.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class ClientInfoEncoder implements ValueRegistrar {
    /**
     * Single shared instance; the class keeps no instance state, so one object serves every
     * caller.
     */
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    static {
        // Builds nested field descriptors with tags 1 through 12, innermost first, each under
        // SignMode.DEFAULT. Adding a field means adding one more chain level with the next
        // tag.
        SignMode policy = SignMode.DEFAULT;
        AppHelpers.complete(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class,
                AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class, AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class, AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class, new Descriptor(1, policy)), 2, policy)), 3, policy)),
                4, policy)), 5, policy)), 6, policy)), 7, policy)), 8, policy)), 9, policy)), 10, policy)), 11, policy)), 12, policy)));
    }

    @Override // app.proto.ValueRegistrar
    public final void encode(Object obj, Object obj2) {
        ColumnAliasHelper.checkCast(obj);
        // The second argument must be a RegistrationTarget; any other type fails here with
        // ClassCastException.
        RegistrationTarget registrationTarget = (RegistrationTarget) obj2;
        throw null;
    }
}
