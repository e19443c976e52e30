/*
 * At class load, a tag 1 Descriptor keyed on SimpleMarker.class, not DataPoint.class, is placed in
 * a single-class map that is passed to sealMap, and INSTANCE is the shared instance.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.alias.ColumnAliasHelper;

public final class SinglePathBEncoder implements l9.d_2 {
    public static final SinglePathBEncoder INSTANCE = new SinglePathBEncoder();

    @Override
    public final void a(Object element, Object target) {
        ColumnAliasHelper.checkCast(element);
        l9.e_2 output = (l9.e_2) target;
        throw null;
    }

    static {
        AppHelpers.sealMap(AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)));
    }
}
