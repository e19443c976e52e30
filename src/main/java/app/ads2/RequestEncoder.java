/*
 * Singleton ValueRegistrar; loading the class runs a static block that builds three nested
 * SimpleMarker-keyed descriptor maps via AppHelpers.chain and passes them to AppHelpers.complete.
 * encode takes a value and a RegistrationTarget.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class RequestEncoder implements ValueRegistrar {
    public static final RequestEncoder INSTANCE = new RequestEncoder();

    static {
        // Builds nested field descriptors with tags 1, 2 and 3, all under SignMode.DEFAULT.
        SignMode policy = SignMode.DEFAULT;
        AppHelpers.complete(AppHelpers.mapOf(SimpleMarker.class, AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class, AppHelpers.chain(AppHelpers.mapOf(SimpleMarker.class, new Descriptor(1, policy)), 2, policy)), 3, policy)));
    }

    @Override // app.proto.ValueRegistrar
    public final void encode(Object obj, Object obj2) {
        ColumnAliasHelper.checkCast(obj);
        // Any second argument that is not a RegistrationTarget fails here with ClassCastException.
        RegistrationTarget registrationTarget = (RegistrationTarget) obj2;
        throw null;
    }
}
