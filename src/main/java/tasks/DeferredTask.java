package tasks;

import android.content.Context;

import charts.symbolgroups.SymbolGroupViewHolder;
import charts.symbolgroups.SymbolGroupsAdapter;

import de.mitalio.conligata.gui.charts.base.BaseChartsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

/**
 * Loads a symbol group's thumbnail again after its view changed size, posted so that it runs with
 * the new size.
 */
public final class DeferredTask implements Runnable {

    public final SymbolGroupsAdapter adapter;
    public final SymbolGroupViewHolder holder;
    public final Context context;
    public final BaseListAdapterItem item;
    public final int kind;

    public DeferredTask(SymbolGroupsAdapter adapter, SymbolGroupViewHolder holder, Context context,
                        BaseListAdapterItem item, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.context = context;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        adapter.loadThumbnail(context, adapter.isLandscape(context), holder, (BaseChartsListAdapterItem) item);
    }
}
