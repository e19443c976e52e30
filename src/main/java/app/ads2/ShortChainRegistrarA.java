/*
 * Singleton ValueRegistrar. Class loading assigns INSTANCE first and then runs the static block, a
 * two-level ColumnAliasHelper chain using FieldTag and TagEncoding.DEFAULT. encode passes the
 * value to AppHelpers.checkValue before it casts the target.
 */
package app.ads2;

import app.alias.ColumnAliasHelper;
import app.parcel.AppHelpers;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class ShortChainRegistrarA implements ValueRegistrar {
    public static final ShortChainRegistrarA INSTANCE = new ShortChainRegistrarA();

    static {
        Class<FieldTag> tag1Type = FieldTag.class;
        Class<FieldTag> tag2Type = FieldTag.class;
        TagEncoding encoding = TagEncoding.DEFAULT;
        // Chains the tag annotations for fields 1 and 2; the result is not kept.
        ColumnAliasHelper.build(ColumnAliasHelper.annotate(tag2Type,
                ColumnAliasHelper.nextTag(ColumnAliasHelper.annotate(tag1Type, new FieldTagValue(1, encoding)), 2, encoding)));
    }

    @Override
    public final void encode(Object value, Object target) {
        AppHelpers.checkValue(value);
        // A target that is not a RegistrationTarget fails here with ClassCastException.
        RegistrationTarget registrationTarget = (RegistrationTarget) target;
        throw null;
    }
}
