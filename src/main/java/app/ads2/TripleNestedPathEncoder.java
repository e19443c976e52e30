/*
 * At class load, nests a tag 1 Descriptor keyed on DataPoint.class inside createR0WithMap layers
 * tagged 2 and 3, each keyed on DataPoint.class again, and seals the outer map with sealMap.
 * INSTANCE is the shared instance.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.alias.ColumnAliasHelper;

public final class TripleNestedPathEncoder implements l9.d_2 {
    public static final TripleNestedPathEncoder INSTANCE = new TripleNestedPathEncoder();

    @Override
    public final void a(Object point, Object writer) {
        ColumnAliasHelper.checkCast(point);
        l9.e_2 target = (l9.e_2) writer;
        throw null;
    }

    static {
        Class<DataPoint> cls = DataPoint.class;
        AppHelpers.sealMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, new Descriptor(1, SignMode.DEFAULT)), 2, SignMode.DEFAULT)), 3, SignMode.DEFAULT)));
    }
}
