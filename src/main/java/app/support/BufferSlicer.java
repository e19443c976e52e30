/*
 * Shared byte-slicing and list-mapping helper behind several interfaces. getInstance creates the
 * instance on demand, apply turns null into null and an empty list into a new empty list, and d
 * copies a byte range.
 */
package app.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import bytes.ByteSlicer;
import app.alias.ColumnAliasHelper;
import androidx.arch.core.util.Function;

public final class BufferSlicer implements Function, com.google.android.gms.internal.clearcut.m_2, ByteSlicer {

    public static BufferSlicer instance;

    public static BufferSlicer fallbackInstance;

    /**
     * Creates the instance only when eternal is true and none exists yet; called with false before
     * any creation, it returns null.
     */
    public static BufferSlicer getInstance(boolean eternal) {

        if (instance == null && eternal) {
            instance = new BufferSlicer();
        }
        return instance;
    }

    @Override
    public Object apply(Object input) {
        List items = (List) input;
        ArrayList result = null;
        if (items != null) {
            result = new ArrayList<>(items.size());
            Iterator iterator = items.iterator();
            // A non-empty list is not expected here and always ends in an exception.
            if (iterator.hasNext()) {
                ColumnAliasHelper.checkCast(iterator.next());
                throw null;
            }
        }
        return result;
    }

    @Override
    public byte[] d(byte[] reference, int i, int j) {
        // Copies j bytes starting at i; for length 4, i=1, j=2 it returns bytes 1 and 2, and a
        // range running past the end is padded with zeros.
        return Arrays.copyOfRange(reference, i, i+j);
    }

}
