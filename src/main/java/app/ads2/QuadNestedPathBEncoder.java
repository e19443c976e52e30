/*
 * Builds a four-level descriptor map at class load and passes it to sealMap. The innermost map is
 * a tag 1 Descriptor keyed on DataPoint.class, and createR0WithMap wraps it in turn with tags 2, 3
 * and 4, each layer keyed on DataPoint.class again. INSTANCE is the single shared instance.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.alias.ColumnAliasHelper;

public final class QuadNestedPathBEncoder implements l9.d_2 {
    public static final QuadNestedPathBEncoder INSTANCE = new QuadNestedPathBEncoder();

    @Override
    public final void a(Object element, Object target) {
        ColumnAliasHelper.checkCast(element);
        l9.e_2 output = (l9.e_2) target;
        throw null;
    }

    static {
        Descriptor value = new Descriptor(1, SignMode.DEFAULT);
        Class<DataPoint> cls = DataPoint.class;
        AppHelpers.sealMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, value), 2, SignMode.DEFAULT)), 3, SignMode.DEFAULT)), 4, SignMode.DEFAULT)));
    }
}
