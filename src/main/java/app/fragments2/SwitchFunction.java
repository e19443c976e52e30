/*
 * Packs several unrelated one-argument functions into one Function1. arity2 picks the branch of
 * invoke, and payload supplies the object that branch casts to: a collection, a fragment, a view
 * model, a dialog, an endpoint or a mapping function. Values 1 and 3 both go through
 * dispatchResults, which switches on arity2 again to choose which adapter to refill. Branches with
 * nothing to give back return Unit.INSTANCE; the others return a Boolean, a String or a Throwable,
 * possibly null.
 */
package app.fragments2;

import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;

import de.mitalio.conligata.R;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;

import java.util.Collection;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import app.ui.progress.BaseDialogFragment;
import app.nearby2.EndpointList;
import app.nearby2.NearbyEndpoint;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.Unit;
import app.nearby.FormattedSizeValue;
import app.nearby.NearbyItemViewModel;
import app.nearby.NearbyReceivingFragment;
import app.nearby.NearbyReceivingFragment2;
import app.nearby3.ChartAdapter;
import app.nearby3.NearbyChartItem;
import app.nearby3.NearbySendDialog;
import app.util.StandardUtils;
import androidx.core.view.ViewCompat;

public final class SwitchFunction extends Lambda implements Function1 {
    
    /**
     * Branch selector read by both invoke and dispatchResults. It is separate from the Lambda
     * arity, which the super call fixes at 1.
     */
    public final int arity2;
    
    /**
     * Context object for the selected branch. Its required type depends on arity2, and a wrong
     * type fails with ClassCastException when that branch runs.
     */
    public final Object payload;

    public SwitchFunction(int arity, Object payload) {
        super(1);
        this.arity2 = arity;
        this.payload = payload;
    }
    
    @Override
    public final Object invoke(Object p1) {
        Unit i = Unit.INSTANCE;
        switch (arity2) {
            case 0:
                Map.Entry entry = (Map.Entry) p1;
                // True when the transition name of the entry's view is an element of the payload
                // collection.
                return CollectionsKt.contains((Iterable) (Collection) payload, ViewCompat.getTransitionName((View) entry.getValue()));
            case 1:
                dispatchResults((EndpointList)p1);
                i =Unit.INSTANCE;
                break;
            case 2:
                MetaDataContainer metaDataContainer = (MetaDataContainer)p1;
                Long l;
                // A null container or a null size both become 0, so the positivity checks below
                // treat them as "no size".
                long l1 = metaDataContainer != null && (l = metaDataContainer.getDataSize()) != null ? l : (long)0;
                long l2 = metaDataContainer != null && (l = metaDataContainer.getTransferSize()) != null ? l : (long)0;
                // Both formatted strings are lazy, so a size that is not shown is never formatted.
                Lazy LVMetaDataSize = LazyKt.lazy(new FormattedSizeValue(0, l1));
                Lazy LVTransferSize = LazyKt.lazy(new FormattedSizeValue(1, l2));
                Context context = ((NearbyItemViewModel)payload).getContext();
                // Both sizes positive join through md_nb_glue_slash; only one positive shows that
                // one alone; neither positive gives null. For example, data 0 and transfer 2048
                // formats only the transfer size.
                String s = l1 > 0 && l2 > 0 ? context.getString(R.string.md_nb_glue_slash, (String)LVMetaDataSize.getValue(), (String)LVTransferSize.getValue()) : (l1 > 0 ? (String)LVMetaDataSize.getValue() : (l2 > 0 ? (String)LVTransferSize.getValue() : null));
                // A null result means no size text; otherwise the chosen text is placed into
                // md_nb_size.
                return (s != null) ? context.getString(R.string.md_nb_size, s) : null;
            case 3:
                dispatchResults((EndpointList)p1);
                i =Unit.INSTANCE;
                break;
            case 4:
                // p1 is reused as a local, so the argument is ignored; only the payload endpoint
                // is changed.
                p1 = (NearbyEndpoint) this.payload;
                ((NearbyEndpoint)p1).setState(3);
                i =Unit.INSTANCE;
                break;
            case 5:
                StandardUtils.checkNotNull(p1);
                throw null;
            case 6:
                Boolean shouldClose = (Boolean) p1;
                // A null Boolean throws NullPointerException on unboxing. false leaves the dialog
                // open and still returns Unit.
                if (shouldClose) {
                    ((BaseDialogFragment) payload).dismiss();
                }
                break;
            case 7:
                StandardUtils.checkNotNull(p1);
                i =Unit.INSTANCE;
                break;
            case 8:
                // This is an identity check, not equals, so only the payload collection itself
                // prints as the placeholder. A collection that contains itself therefore does not
                // call its own toString again.
                if (p1 == (AbstractCollection)payload) {
                    p1 = "(this Collection)";
                }
                else {
                    p1 = String.valueOf(p1);
                }
                return p1;
            default:
                // Any other arity2 treats p1 as the original Throwable and payload as a function
                // that maps it to another Throwable.
                final Throwable error = (Throwable) p1;
                Function1 f = (Function1) payload;
                Object result;
                try {
                    final Throwable mapped = (Throwable) f.invoke(error);
                    result = mapped;
                    // the mapped exception is only used if it keeps the original message
                    if (!StandardUtils.safeEquals(error.getMessage(), mapped.getMessage())
                            && !StandardUtils.safeEquals(mapped.getMessage(), error.toString())) {
                        result = null;
                    }
                } catch (Throwable t) {
                    // Any throw from the mapper, including a NullPointerException from a null
                    // mapped result, becomes a Result.Failure.
                    result = ResultKt.createFailure(t);
                }
                // A failure is turned into null, so a caller never sees the mapper's own error.
                return (Throwable) (!(result instanceof Result.Failure) ? result : null);
        }
        return i;
    }
    
    /**
     * Refills an adapter with one item per endpoint and makes that adapter each endpoint's
     * listener. arity2 1 targets the receiving fragment's adapter and skips quietly when it is
     * null. Every other value targets the send dialog's nearbyDlgAdapter, where null throws the
     * uninitialized-property error.
     */
    public final void dispatchResults(final EndpointList endpoints) {
        switch(arity2) {
            case 1:
                final NearbyReceivingFragment adapter = ((NearbyReceivingFragment2) payload).getAdapter();
                if (null != adapter) {
                    // Cleared first, so each endpoint list replaces the previous items instead of
                    // adding to them.
                    adapter.clearItems();
                    for (final NearbyEndpoint endpoint : (Iterable<NearbyEndpoint>) endpoints) {
                        endpoint.listener = adapter;
                        adapter.items.add(new NearbyItemViewModel(endpoint));
                    }
                    // One notification for the whole batch, sent after all items are in place.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                final ChartAdapter nearbyDlgAdapter = ((NearbySendDialog) this.payload).nearbyDlgAdapter;
                if (nearbyDlgAdapter == null) {
                    StandardUtils.throwUninitializedProperty("nearbyDlgAdapter");
                    throw null;
                }
                nearbyDlgAdapter.clearItems();
                for (final NearbyEndpoint endpoint2 : (Iterable<NearbyEndpoint>) endpoints) {
                    endpoint2.listener = nearbyDlgAdapter;
                    nearbyDlgAdapter.items.add(new NearbyChartItem(nearbyDlgAdapter, endpoint2));
                }
                nearbyDlgAdapter.notifyDataSetChanged();
        }
    }
}
