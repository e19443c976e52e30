/*
 * Singleton ValueRegistrar whose static block chains descriptor maps for fields 1 and 2 with
 * SignMode.DEFAULT.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;
import app.alias.ColumnAliasHelper;

public final class EventEncoderE implements ValueRegistrar {
    public static final EventEncoderE INSTANCE = new EventEncoderE();

    static {
        Class<SimpleMarker> tag1Type = SimpleMarker.class;
        Class<SimpleMarker> tag2Type = SimpleMarker.class;
        SignMode mode = SignMode.DEFAULT;
        // singleClassMap maps SimpleMarker to Descriptor 1, nextField adds field 2, and the
        // rewrapped map goes to lastField.
        AppHelpers.lastField(AppHelpers.singleClassMap(tag2Type,
                AppHelpers.nextField(AppHelpers.singleClassMap(tag1Type, new Descriptor(1, mode)), 2, mode)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // A non-RegistrationTarget target throws ClassCastException here.
        ColumnAliasHelper.checkCast(value);
        RegistrationTarget objectEncoderContext = (RegistrationTarget)target;
        throw null;
    }
}
