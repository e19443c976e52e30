/*
 * Adds the RandomAccess marker to SequentialSampleList and passes every argument straight to the
 * superclass. AsMapView.get chooses this class when the stored list implements RandomAccess.
 */
package app.ads2;

import com.google.android.gms.internal.ads.c01;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessWrappedCollection extends SequentialSampleList implements RandomAccess {
    public RandomAccessWrappedCollection(
          SampleStore multimap,
          Object key,
          List delegate,
          c01 ancestor) {
            super(multimap, key, delegate, ancestor);
        }

}
