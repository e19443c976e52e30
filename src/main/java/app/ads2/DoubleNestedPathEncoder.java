/*
 * At class load, builds a two-level descriptor map and hands it to sealMap: a tag 1 Descriptor
 * keyed on DataPoint.class, wrapped with tag 2 and keyed on DataPoint.class again. INSTANCE is the
 * single shared instance.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.alias.ColumnAliasHelper;

public final class DoubleNestedPathEncoder implements l9.d_2 {
    public static final DoubleNestedPathEncoder INSTANCE = new DoubleNestedPathEncoder();

    @Override
    public final void a(Object value, Object target) {
        ColumnAliasHelper.checkCast(value);
        l9.e_2 target2 = (l9.e_2) target;
        throw null;
    }

    static {
        Descriptor primitiveVal = new Descriptor(1, SignMode.DEFAULT);
        Class<DataPoint> cls = DataPoint.class;
        AppHelpers.sealMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, primitiveVal), 2, SignMode.DEFAULT)));
    }
}
