/*
 * RecyclerView adapter over NearbyItemViewModel rows for incoming nearby transfers, and also the
 * listener for endpoint callbacks. Each callback finds the rows whose endpoint id matches and
 * pushes the new value into that row's LiveData. It then calls notifyItemChanged for the row's
 * position. Dialog changes for size known, bytes read and transfer finished are each launched as a
 * coroutine on a lazily built main-dispatcher scope. All of them lock and use one lazily created
 * MessageDialogHelper. Row ids and view types both come from the row's endpoint.
 */
package app.nearby;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.nearby2.EndpointListener;
import app.nearby2.NearbyEndpoint;
import app.share.ShareUtils;
import app.swipe.BaseRefreshAdapter;

import app.util.StandardUtils;

import de.mitalio.conligata.R;
import de.mitalio.mdnearby.json.container.init.InitDataContainer;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;

import bindings.ListItemNearbyReceivingBinding;

import dialogs.MessageDialogHelper;



import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NearbyReceivingFragment extends BaseRefreshAdapter implements EndpointListener {

    public final ArrayList items;
    public final Lazy viewModelProvider;
    public final Lazy controllerProvider;

    public NearbyReceivingFragment(final FragmentActivity activity) {
        super(activity);
        // Stable ids require getItemId to give each row a distinct, unchanging id; ids come from
        // the endpoint id, so each endpoint should appear in at most one row.
        setHasStableIds(true);
        items = new ArrayList();
        // Both providers are Lazy: the coroutine scope and the dialog helper are created on first
        // use and then reused, so every coroutine locks the same helper instance.
        viewModelProvider = LazyKt.lazy(ZeroArgSupplier.INSTANCE);
        controllerProvider = LazyKt.lazy(() -> new MessageDialogHelper(activity));
    }

    public static final MessageDialogHelper getController(final NearbyReceivingFragment adapter) {
        // Static accessor so the coroutine classes can reach the helper; the first call creates it
        // with the activity given to the constructor.
        return (MessageDialogHelper) adapter.controllerProvider.getValue();
    }

    @Override
    public final void onPayloadsComplete(final NearbyEndpoint endpoint, final HashMap receivedFiles) {
        StandardUtils.checkParameterNotNull(endpoint, "endpoint");
        StandardUtils.checkParameterNotNull(receivedFiles, "receivedFiles");
        ShareUtils.handleReceivedFiles(activity, receivedFiles, 1, endpoint.endpointName);
    }

    @Override
    public final void onTransferFinished() {
        // Each dialog change is launched as its own coroutine with a null continuation.
        // Ordering between them relies on the helper lock.
        BuildersKt.launch((CoroutineScope) viewModelProvider.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DismissProgressCoroutine(this, null));
    }

    @Override
    public final void onDataSizeKnown(final int size) {
        // The known size is handed to the unpacking-message coroutine.
        BuildersKt.launch((CoroutineScope) viewModelProvider.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ShowUnpackingMessageCoroutine(this, size, null));
    }

    @Override
    public final void onBytesRead(final int size) {
        // One coroutine per read callback; each only updates the progress of whatever dialog is
        // held when it runs.
        BuildersKt.launch((CoroutineScope) viewModelProvider.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new UpdateProgressCoroutine(this, size, null));

    }

    @Override
    public final void onProgress(final NearbyEndpoint endpoint, final long speed, final long time) {
        StandardUtils.checkParameterNotNull(endpoint, "endpoint");
        // position counts every row, including rows without an endpoint, so it stays equal to the
        // adapter index. Example: with rows for ids 5 and 7, an update for id 7 sets speed and
        // time on the second row and notifies position 1. Every matching row is updated, not only
        // the first.
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.getValue();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                itemVm.transferSpeed.setValue(speed);
                itemVm.elapsedTime.setValue(time);
                notifyItemChanged(position);
            }
            position++;
        }
    }

    @Override
    public final void onStateChanged(final NearbyEndpoint endpoint) {
        StandardUtils.checkParameterNotNull(endpoint, "endpoint");
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.getValue();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                final NearbyEndpoint currentEndpoint = (NearbyEndpoint) itemVm.transferData.getValue();
                // The endpoint is read a second time here; the fallback 0 applies only if
                // transferData became null since the check above.
                itemVm.stateCode.setValue(Integer.valueOf((currentEndpoint != null) ? currentEndpoint.state : 0));
                notifyItemChanged(position);
            }
            position++;
        }
    }

    @Override
    public final void onMetaDataReceived(final NearbyEndpoint endpoint, final MetaDataContainer metaData) {
        // endpoint must be non-null here, since its id is read for each row that has an endpoint.
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.getValue();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                // Setting the metadata also drives the row's mapped name and status LiveData.
                itemVm.sourceLiveData.setValue(metaData);
                notifyItemChanged(position);
            }
            position++;
        }
    }

    @Override
    public final void onInitDataReceived(final NearbyEndpoint endpoint, final InitDataContainer data) {
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.getValue();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                itemVm.pendingPayload.setValue(data);
                notifyItemChanged(position);
            }
            position++;
        }
    }

    /**
     * Detaches the listener field of each row's endpoint before emptying the list; rows without an
     * endpoint are skipped. No notify call is made here.
     */
    public final void clearItems() {
        for (Object item : items) {
            final NearbyEndpoint endpoint = (NearbyEndpoint) ((NearbyItemViewModel) item)
                    .transferData.getValue();
            if (endpoint != null) {
                endpoint.listener = null;
            }
        }
        items.clear();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(final int position) {
        NearbyEndpoint e = (NearbyEndpoint) ((NearbyItemViewModel)
                items.get(position)).transferData.getValue();
        // Rows without an endpoint report -1.
        return (e != null) ? e.id : -1L;
    }

    @Override
    public final int getItemViewType(final int position) {
        NearbyEndpoint e = (NearbyEndpoint) ((NearbyItemViewModel)
                        items.get(position)).transferData.getValue();
        // The view type is the endpoint's scope value as an int, and rows without an endpoint use
        // 0. onCreateViewHolder ignores viewType, so every type gets the same row layout.
        return (e != null) ? ((Number) e.scope.getValue()).intValue() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ReceivingItemViewHolder itemHolder = (ReceivingItemViewHolder) holder;
        NearbyItemViewModel itemViewModel = (NearbyItemViewModel) items.get(position);
        final ListItemNearbyReceivingBinding binding = itemHolder.binding;
        binding.mRxed = itemViewModel;
        // Same order as the intake fragment: set flag 0x100 under the binding lock, then call
        // notifyPropertyChanged(18) and requestRebind(), then executePendingBindings().
        synchronized (binding) {
            binding.mDirtyFlags |= 0x100L;
        }
        binding.notifyPropertyChanged(18);
        binding.requestRebind();
        // Runs the pending bindings at once, so the row shows the new view model during this bind
        // rather than on a later frame.
        itemHolder.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        StandardUtils.checkParameterNotNull(parent, "parent");
        // The row layout is inflated without attaching it to the parent. The activity is then set
        // as lifecycle owner before the holder is built.
        final ListItemNearbyReceivingBinding binding = (ListItemNearbyReceivingBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_item_nearby_receiving, parent, false);
        binding.setLifecycleOwner(activity);
        return new ReceivingItemViewHolder(binding);
    }
}
