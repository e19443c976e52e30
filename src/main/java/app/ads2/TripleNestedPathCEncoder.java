/*
 * Builds, once at class load, a three-level map: a tag 1 Descriptor keyed on DataPoint.class,
 * wrapped with tag 2, then with tag 3, each layer keyed on DataPoint.class. The outer map is
 * passed to sealMap. INSTANCE is the one shared instance.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.alias.ColumnAliasHelper;

public final class TripleNestedPathCEncoder implements l9.d_2 {
    public static final TripleNestedPathCEncoder INSTANCE = new TripleNestedPathCEncoder();

    @Override
    public final void a(Object element, Object output) {
        ColumnAliasHelper.checkCast(element);
        l9.e_2 target = (l9.e_2) output;
        throw null;
    }

    static {
        Descriptor value = new Descriptor(1, SignMode.DEFAULT);
        Class<DataPoint> cls = DataPoint.class;
        AppHelpers.sealMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, value), 2, SignMode.DEFAULT)), 3, SignMode.DEFAULT)));
    }
}
