package app.nearby;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.t0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReceivingItemBinding;
import app.binding.ReceivingItemBindingImpl;
import app.nearby2.EndpointListener;
import app.nearby2.NearbyEndpoint;
import app.share.ShareUtils;
import app.swipe.BaseRefreshAdapter;

import app.util.m_2;

import de.mitalio.conligata.R;
import de.mitalio.mdnearby.json.container.init.InitDataContainer;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;

import dialogs.MessageDialogHelper;

import f3.n1_2;

import gh.w_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads2.u8_2;

import pg.e_2;

/**
 * Adapter with one NearbyItemViewModel row per endpoint. It routes endpoint callbacks to the
 * matching rows.
 */
public final class NearbyReceivingFragment extends BaseRefreshAdapter implements EndpointListener {

    public final ArrayList items;
    public final e_2 viewModelProvider;
    public final e_2 controllerProvider;

    public NearbyReceivingFragment(final FragmentActivity activity) {
        super(activity);
        q(true);
        // Holds only NearbyItemViewModel objects; every method casts entries without checking.
        items = new ArrayList();
        viewModelProvider = new e_2(ZeroArgSupplier.INSTANCE);
        controllerProvider = new e_2(new t0_2(1, activity));
    }

    /**
     * All three dialog coroutines lock on, and act through, the object returned here.
     */
    public static final MessageDialogHelper getController(final NearbyReceivingFragment adapter) {
        return (MessageDialogHelper) adapter.controllerProvider.a();
    }

    @Override
    public final void onPayloadsComplete(final NearbyEndpoint endpoint, final HashMap receivedFiles) {
        m_2.q(endpoint, "endpoint");
        m_2.q(receivedFiles, "receivedFiles");
        ShareUtils.handleReceivedFiles(activity, receivedFiles, 1, endpoint.name);
    }

    @Override
    public final void onTransferFinished() {
        // Each dialog change is passed to u8_2.e as its own coroutine with a null continuation.
        // Ordering between them relies on the helper lock.
        u8_2.e((w_2) viewModelProvider.a(),
                new DismissProgressCoroutine(this, null));
    }

    @Override
    public final void onDataSizeKnown(final int size) {
        u8_2.e((w_2) viewModelProvider.a(),
                new ShowUnpackingMessageCoroutine(this, size, null));
    }

    @Override
    public final void onBytesRead(final int size) {
        u8_2.e((w_2) viewModelProvider.a(),
                new UpdateProgressCoroutine(this, size, null));

    }

    @Override
    public final void onProgress(final NearbyEndpoint endpoint, final long speed, final long time) {
        m_2.q(endpoint, "endpoint");
        // Rows match on endpoint id, not on reference. Every row with that id is updated and m is
        // called with its position. Rows without an endpoint are skipped.
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.d();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                itemVm.transferSpeed.k(speed);
                itemVm.elapsedTime.k(time);
                m(position);
            }
            position++;
        }
    }

    @Override
    public final void onStateChanged(final NearbyEndpoint endpoint) {
        m_2.q(endpoint, "endpoint");
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.d();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                final NearbyEndpoint currentEndpoint = (NearbyEndpoint) itemVm.transferData.d();
                // The endpoint is read a second time. If that read returns null, the state falls
                // back to 0.
                itemVm.stateCode.k(Integer.valueOf((currentEndpoint != null) ? currentEndpoint.state : 0));
                m(position);
            }
            position++;
        }
    }

    @Override
    public final void onMetaDataReceived(final NearbyEndpoint endpoint, final MetaDataContainer metaData) {
        // Matches rows by id the same way as onProgress, and stores the metadata on each match.
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.d();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                itemVm.sourceLiveData.k(metaData);
                m(position);
            }
            position++;
        }
    }

    @Override
    public final void onInitDataReceived(final NearbyEndpoint endpoint, final InitDataContainer data) {
        // Stores the init data as the row's pending payload, using the same id matching.
        int position = 0;
        for (Object item : items) {
            NearbyItemViewModel itemVm = (NearbyItemViewModel) item;
            NearbyEndpoint currEndpoint = (NearbyEndpoint) itemVm.transferData.d();
            if ((currEndpoint != null) && (currEndpoint.id == endpoint.id)) {
                itemVm.pendingPayload.k(data);
                m(position);
            }
            position++;
        }
    }

    /**
     * Each endpoint's listener is set to null before the list is emptied. Rows without an endpoint
     * are skipped.
     */
    public final void clearItems() {
        for (Object item : items) {
            final NearbyEndpoint endpoint = (NearbyEndpoint) ((NearbyItemViewModel) item)
                    .transferData.d();
            if (endpoint != null) {
                endpoint.listener = null;
            }
        }
        items.clear();
    }

    @Override
    public final int i() {
        return items.size();
    }

    @Override
    public final long j(final int position) {
        // Returns the endpoint id, or -1 for a row with no endpoint.
        NearbyEndpoint e = (NearbyEndpoint) ((NearbyItemViewModel)
                items.get(position)).transferData.d();
        return (e != null) ? e.id : -1L;
    }

    @Override
    public final int k(final int position) {
        NearbyEndpoint e = (NearbyEndpoint) ((NearbyItemViewModel)
                        items.get(position)).transferData.d();
        // Returns the endpoint's scope value as an int, or 0 for a row with no endpoint.
        return (e != null) ? ((Number) e.scope.a()).intValue() : 0;
    }

    @Override
    public final void n(final n1_2 holder, final int position) {
        final ReceivingItemViewHolder itemHolder = (ReceivingItemViewHolder) holder;
        NearbyItemViewModel itemViewModel = (NearbyItemViewModel) items.get(position);
        final ReceivingItemBindingImpl binding = (ReceivingItemBindingImpl) itemHolder.binding;
        binding.mRxed = itemViewModel;
        // Same order as the intake fragment: set flag 0x100 under the binding lock, then call
        // notifyPropertyChanged(18) and requestRebind(), then executePendingBindings().
        synchronized (binding) {
            binding.mDirtyFlags |= 0x100L;
        }
        binding.notifyPropertyChanged(18);
        binding.requestRebind();
        itemHolder.binding.executePendingBindings();
    }

    @Override
    public final n1_2 o(final RecyclerView parent, final int viewType) {
        m_2.q(parent, "parent");
        // The row layout is inflated with null as the last argument. The activity is then passed
        // to p before the holder is built.
        final ReceivingItemBinding binding = (ReceivingItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_item_nearby_receiving, parent, false);
        binding.setLifecycleOwner(activity);
        return new ReceivingItemViewHolder(binding);
    }
}
