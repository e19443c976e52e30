/*
 * At class load, a tag 1 Descriptor keyed on DataPoint.class is wrapped by createR0WithMap with
 * tag 2 and then tag 3, each layer re-keyed on DataPoint.class. The outermost map is handed to
 * sealMap, and INSTANCE is the single shared instance.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.alias.ColumnAliasHelper;

public final class TripleNestedPathBEncoder implements l9.d_2 {
    public static final TripleNestedPathBEncoder INSTANCE = new TripleNestedPathBEncoder();

    @Override
    public final void a(Object layer, Object output) {
        ColumnAliasHelper.checkCast(layer);
        l9.e_2 target = (l9.e_2) output;
        throw null;
    }

    static {
        Descriptor primitiveAlt = new Descriptor(1, SignMode.DEFAULT);
        Class<DataPoint> cls = DataPoint.class;
        AppHelpers.sealMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, AppHelpers.createR0WithMap(AppHelpers.singleClassMap(cls, primitiveAlt), 2, SignMode.DEFAULT)), 3, SignMode.DEFAULT)));
    }
}
