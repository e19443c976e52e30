/*
 * At class load, places a tag 1 Descriptor in a map keyed on SimpleMarker.class rather than
 * DataPoint.class and passes it to sealMap. INSTANCE is the one shared instance.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.alias.ColumnAliasHelper;

public final class SinglePathEncoder implements l9.d_2 {
    public static final SinglePathEncoder INSTANCE = new SinglePathEncoder();

    @Override
    public final void a(Object entry, Object emitter) {
        ColumnAliasHelper.checkCast(entry);
        l9.e_2 target = (l9.e_2) emitter;
        throw null;
    }

    static {
        AppHelpers.sealMap(AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(1, SignMode.DEFAULT)));
    }
}
