/*
 * Singleton ValueRegistrar whose static block builds a five-level chain of descriptor maps
 * numbering fields 1 through 5. Each level keys on SimpleMarker and uses SignMode.DEFAULT.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;
import app.alias.ColumnAliasHelper;

public final class EventEncoderJ implements ValueRegistrar {
    public static final EventEncoderJ INSTANCE = new EventEncoderJ();

    static {
        Class<SimpleMarker> tag1Type = SimpleMarker.class;
        Class<SimpleMarker> tag2Type = SimpleMarker.class;
        Class<SimpleMarker> tag3Type = SimpleMarker.class;
        Class<SimpleMarker> tag4Type = SimpleMarker.class;
        Class<SimpleMarker> tag5Type = SimpleMarker.class;
        SignMode mode = SignMode.DEFAULT;
        // The innermost call runs first and maps SimpleMarker to Descriptor 1. Each nextField adds
        // the next number, 2 up to 5, and singleClassMap wraps each intermediate map. The map
        // built for field 5 is passed to lastField.
        AppHelpers.lastField(AppHelpers.singleClassMap(tag5Type,
                AppHelpers.nextField(AppHelpers.singleClassMap(tag4Type,
                AppHelpers.nextField(AppHelpers.singleClassMap(tag3Type,
                AppHelpers.nextField(AppHelpers.singleClassMap(tag2Type,
                AppHelpers.nextField(AppHelpers.singleClassMap(tag1Type, new Descriptor(1, mode)), 2, mode)), 3, mode)),
                4, mode)), 5, mode)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // The value goes through ColumnAliasHelper.checkCast before the target cast. That cast
        // throws ClassCastException unless the target is a RegistrationTarget.
        ColumnAliasHelper.checkCast(value);
        RegistrationTarget objectEncoderContext = (RegistrationTarget)target;
        throw null;
    }
}
