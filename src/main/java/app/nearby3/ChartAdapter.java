/*
 * Lists NearbyChartItems in a RecyclerView, one row per nearby endpoint, and acts as the
 * EndpointListener for transfer events. Each callback finds rows by comparing endpoint ids,
 * updates the matching item's LiveData and refreshes that row. On a state change, endpoint states
 * 3, 4 and 5 also create a ShareSaveTask record built from the owner and session fields. Stable
 * ids come from endpoint ids. clearItems detaches endpoint listeners and empties the list.
 */
package app.nearby3;

import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.mitalio.conligata.R;
import de.mitalio.mdnearby.json.container.init.InitDataContainer;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;




import app.share.ShareSaveData;
import app.share.ShareSaveTask;

import app.support.SelectionSpanEditor;

import app.binding.ProgressBinding;
import app.binding.ItemBinding;

import app.nearby2.EndpointListener;
import app.nearby2.NearbyEndpoint;

import nearby.TransferViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public final class ChartAdapter extends RecyclerView.Adapter
        implements EndpointListener {

    /**
     * Adapter positions are indexes into this list, and the count, id, view type and bind methods
     * all read it.
     */
    public final ArrayList<NearbyChartItem> items;
    public final LayoutInflater inflater;

    public final String caption;
    public final FragmentActivity activity;
    public final String ownerName;
    /**
     * The owner and session fields are copied unchanged into every ShareSaveData record that
     * onStateChanged creates.
     */
    public final Long ownerId;
    public final UUID sessionId;
    public final String sessionName;

    public ChartAdapter(final FragmentActivity activity,
                        final String caption,
                        final String sessionName,
                        final UUID sessionId,
                        final Long ownerId,
                        final String ownerName) {
        super();
        this.activity = activity;
        this.caption = caption;
        this.sessionName = sessionName;
        this.sessionId = sessionId;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        // Stable ids rely on getItemId. Items with no endpoint all share the id -1.
        setHasStableIds(true);
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
    }

    /**
     * The size, byte count, transfer-finished, metadata and payload callbacks have empty bodies,
     * so those events change nothing here.
     */
    @Override
    public final void onDataSizeKnown(int total) {
    }

    @Override
    public final void onBytesRead(int totalBytes) {
    }

    @Override
    public final void onTransferFinished() {
    }

    @Override
    public final void onMetaDataReceived(NearbyEndpoint endpoint,
                                         MetaDataContainer container) {
    }

    @Override
    public final void onInitDataReceived(NearbyEndpoint endpoint,
                                         InitDataContainer container) {
        // Every item whose endpoint id matches receives the container, not only the first one.
        int ix = 0;
        // ix advances with the iterator, so notifyItemChanged(ix) refreshes the row of the matching item.
        for (Iterator it = items.iterator(); it.hasNext(); ++ix) {
            final NearbyChartItem item = (NearbyChartItem) it.next();
            final NearbyEndpoint e = (NearbyEndpoint) item.transferData.getValue();
            if (e != null
                    && e.id == endpoint.id) {
                item.pendingPayload.setValue(container);
                notifyItemChanged(ix);
            }
        }
    }

    @Override
    public final void onPayloadsComplete(NearbyEndpoint endpoint,
                                         HashMap receivedFiles) {
    }

    @Override
    public final void onStateChanged(final NearbyEndpoint endpoint) {
        // The state code is read again from transferData, and 0 is stored when no endpoint is set.
        int ix = 0;
        for (Object o : items) {
            NearbyChartItem item = (NearbyChartItem) o;
            NearbyEndpoint e = (NearbyEndpoint) item.transferData.getValue();
            if (e != null && e.id == endpoint.id) {
                TransferViewModel vm = (TransferViewModel) item;
                NearbyEndpoint e2 = (NearbyEndpoint) vm.transferData.getValue();
                vm.stateCode.setValue(e2 != null ? e2.state : 0);
                notifyItemChanged(ix);
            }

            ++ix;
        }

        // For example, endpoint state 4 gives status 1. Any state other than 3, 4 or 5 gives -1,
        // and no record is written.
        int status;
        switch (endpoint.state) {
            case 3:
                status = 0;
                break;
            case 4:
                status = 1;
                break;
            case 5:
                status = 2;
                break;
            default:
                status = -1;
                break;
        }

        if (status != -1) {
            // Each record holds the current time, the endpoint's name and error message, and the
            // mapped status, alongside the owner and session data.
            ShareSaveTask task = new ShareSaveTask(
                    this.activity,
                    new SelectionSpanEditor()
            );
            ShareSaveData[] records = new ShareSaveData[]{

                    new ShareSaveData(
                            this.ownerId,
                            this.ownerName,
                            this.sessionId,
                            System.currentTimeMillis(),
                            endpoint.endpointName,
                            this.sessionName,
                            status,
                            endpoint.errorMessage
                    )
            };
            task.execute(records);
        }
    }

    @Override
    public final void onProgress(NearbyEndpoint endpoint, long tSize,
                                 long tTime) {
        // tSize is stored in transferSpeed and tTime in elapsedTime for each matching row.
        int ix = 0;
        for (Object o : items) {
            NearbyChartItem item = (NearbyChartItem) o;
            NearbyEndpoint e = (NearbyEndpoint) item.transferData.getValue();
            if (e != null && e.id == endpoint.id) {
                TransferViewModel vm = (TransferViewModel) item;
                vm.transferSpeed.setValue(tSize);
                vm.elapsedTime.setValue(tTime);
                notifyItemChanged(ix);
            }

            ++ix;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int ix) {
        // Returns the endpoint id, or -1 when the item has no endpoint.
        final NearbyChartItem m = items.get(ix);
        final NearbyEndpoint e = (NearbyEndpoint) m.transferData.getValue();
        return e == null ? -1L : e.id;
    }

    @Override
    public final int getItemViewType(int ix) {
        // The view type is the endpoint's scope value, or 0 without an endpoint.
        // onCreateViewHolder inflates the same layout for every type.
        final NearbyChartItem m = items.get(ix);
        final NearbyEndpoint e = (NearbyEndpoint) m.transferData.getValue();
        return e == null ? 0 : ((Number) e.scope.getValue()).intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The item becomes the binding's view model, and the dirty flag is set under the binding's
        // lock. executePendingBindings then applies the change immediately instead of on the next
        // frame.
        NearbyChartItem item = items.get(pos);
        ChartViewHolder vh = (ChartViewHolder) holder;
        NearbyChartItem previous = vh.binding.viewModel;
        ItemBinding impl = (ItemBinding) vh.binding;
        impl.viewModel = item;
        synchronized (impl) {
            impl.dirtyFlags |= 0x80L;
        }
        impl.notifyPropertyChanged(18);
        impl.requestRebind();
        vh.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                        int viewType) {
        ProgressBinding binding = (ProgressBinding) DataBindingUtil.inflate(
                this.inflater,
                R.layout.dlg_nearby_send_chart,
                parent,
                false
        );
        // Making the activity the lifecycle owner lets LiveData values in the layout update the
        // row while the activity is active.
        binding.setLifecycleOwner(activity);
        return new ChartViewHolder(binding);
    }

    /**
     * Each endpoint's listener is set to null before the items are removed.
     */
    public final void clearItems() {
        for (Object o : items) {
            NearbyEndpoint e =
                    (NearbyEndpoint) ((NearbyChartItem) o).transferData.getValue();
            if (e != null) {
                e.listener = null;
            }
        }

        items.clear();
    }
}
