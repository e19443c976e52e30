/*
 * Singleton ValueRegistrar. Class loading assigns INSTANCE first and then runs the static block,
 * which makes a single annotate call from SimpleMarker, a Descriptor and SignMode.DEFAULT, with no
 * nextTag step. encode passes the value to AppHelpers.checkValue, and a target that is not a
 * RegistrationTarget raises ClassCastException.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class SingleRegistrar implements ValueRegistrar {
    public static final SingleRegistrar INSTANCE = new SingleRegistrar();

    static {
        Class<SimpleMarker> tag1Type = SimpleMarker.class;
        SignMode encoding = SignMode.DEFAULT;
        // Builds the tag annotation for field 1; the result is not kept.
        ColumnAliasHelper.build(ColumnAliasHelper.annotate(tag1Type, new Descriptor(1, encoding)));
    }

    @Override
    public final void encode(Object value, Object target) {
        AppHelpers.checkValue(value);
        RegistrationTarget registrationTarget = (RegistrationTarget) target;
        throw null;
    }
}
