/*
 * Base row holder that wires its view to the adapter's click listener and, when enabled, to a
 * context menu whose entries subclasses add in populateContextMenu.
 */
package listadapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.legend.LegendViewHolder;

public abstract class ContextMenuViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
    public ContextMenuViewHolder(ItemListAdapter itemListAdapter, View view) {
        super(view);
        view.setOnClickListener(itemListAdapter.clickListener);
        // isContextMenuEnabled runs inside this constructor, before subclass fields are set, so an
        // override must not depend on them.
        if (isContextMenuEnabled()) {
            view.setOnCreateContextMenuListener(this);
        }
    }

    public boolean isContextMenuEnabled() {
        // By default only LegendViewHolder rows register for a context menu.
        return this instanceof LegendViewHolder;
    }

    /**
     * Adds no entries unless a subclass overrides it.
     */
    public void populateContextMenu(Context context, Resources resources, ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        Context context = view.getContext();
        populateContextMenu(context, context.getResources(), contextMenu, view, contextMenuInfo);
    }
}
