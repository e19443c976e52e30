/*
 * Walks a view and all its descendants through a lazily generated sequence. It gives each view a
 * ListenerHolder stored under the pooling_container_listener_holder_tag key, then looks at the
 * most recently added listener in that holder. The view must be non-null, as checked on entry.
 */
package app.ads2;

import android.view.View;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.pooling.ListenerHolder;
import app.sequence.SequenceIterator;
import app.alias.ColumnAliasHelper;
import app.util.StandardUtils;
import app.view.ViewChildrenCollector;
import de.mitalio.conligata.R;
import java.util.ArrayList;

public abstract class PoolingContainerHelper {
   public PoolingContainerHelper() {
   }

   public static final void addPoolingContainerListener(View view) {
      StandardUtils.checkParameterNotNull(view, "<this>");
      ViewChildrenCollector collector = new ViewChildrenCollector(view, null);
      SequenceIterator iterator = new SequenceIterator();
      // The collector runs as an unintercepted coroutine whose continuation is the iterator
      // itself, so each hasNext and next resumes it to yield one view at a time.
      iterator.source = IntrinsicsKt.createCoroutineUnintercepted(collector, iterator, iterator);

      // Walk the view and all its descendants
      while (iterator.hasNext()) {
         View child = (View) iterator.next();
         ListenerHolder listenerHolder = (ListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
         // A missing holder is created and stored on the view, so later walks over the same view
         // find and reuse it.
         if (listenerHolder == null) {
            listenerHolder = new ListenerHolder();
            child.setTag(R.id.pooling_container_listener_holder_tag, listenerHolder);
         }

         ArrayList listeners = listenerHolder.listeners;
         // lastIndex gives the index of the final listener; the branch below runs only when that
         // index is 0 or above.
         int lastIndex = StandardUtils.lastIndex(listeners);
         if (-1 < lastIndex) {
            ColumnAliasHelper.checkCast(listeners.get(lastIndex));
            throw null;
         }
      }
   }
}
