/*
 * Singleton ValueRegistrar whose static block chains descriptor maps for field numbers 1 to 3,
 * each with SignMode.DEFAULT.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;
import app.alias.ColumnAliasHelper;

public final class EventEncoderP implements ValueRegistrar {
    public static final EventEncoderP INSTANCE = new EventEncoderP();

    static {
        Class<SimpleMarker> tag1Type = SimpleMarker.class;
        Class<SimpleMarker> tag2Type = SimpleMarker.class;
        Class<SimpleMarker> tag3Type = SimpleMarker.class;
        SignMode mode = SignMode.DEFAULT;
        // Evaluation starts innermost, mapping SimpleMarker to Descriptor 1. nextField then adds 2
        // and 3 in turn, and each result is wrapped again by singleClassMap before it reaches
        // lastField.
        AppHelpers.lastField(AppHelpers.singleClassMap(tag3Type,
                AppHelpers.nextField(AppHelpers.singleClassMap(tag2Type,
                AppHelpers.nextField(AppHelpers.singleClassMap(tag1Type, new Descriptor(1, mode)), 2, mode)), 3, mode)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // The value passes through ColumnAliasHelper.checkCast before the target cast, which
        // throws ClassCastException for a non-RegistrationTarget.
        ColumnAliasHelper.checkCast(value);
        RegistrationTarget objectEncoderContext = (RegistrationTarget)target;
        throw null;
    }
}
