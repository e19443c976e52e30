package app.materiallist;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.MainListFragment;
import app.task2.FlaggedQuery;
import app.task2.ListCallback2;
import app.task2.MaterialListLoader;
import listadapter.ItemListAdapter;
import listadapter.ValueItem;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.materials.EditMaterialActivity;

/**
 * Material list screen: lists the materials, filtered by the search text, and opens a material's
 * editor when its row is tapped.
 */
public final class MaterialListFragment extends MainListFragment implements ListCallback2 {

    /**
     * The materials of the last full reload; rebuildList shows them in a fresh adapter.
     */
    public MaterialBlankItem materials;

    @Override
    public final ItemListAdapter createAdapter() {
        // The fragment is the adapter's fragment and routes row taps to onClick.
        return new MaterialListAdapter(getHostActivity(true), this, this);
    }

    /**
     * Replaces the adapter by a new one holding materials, so every row view is created again.
     */
    public final void rebuildList() {
        this.adapter = null;
        final ItemListAdapter listAdapter = getAdapter();
        if (materials != null) {
            listAdapter.setItems(materials);
        }
        final View view = getView();
        if (view != null) {
            final RecyclerView recyclerView = view.findViewById(android.R.id.list);
            if (recyclerView != null) {
                recyclerView.setAdapter(listAdapter);
            }
        }
        updateEmptyViewVisibility();
    }

    @Override
    public final boolean supportsSearchMenu() {
        return true;
    }

    @Override
    public final void onQueryChanged(String query) {
        // Every query change reloads the list filtered by the query.
        new MaterialListLoader((BaseActivity) getHostActivity(true), this, false)
                .execute(new FlaggedQuery(false, query));
    }

    @Override
    public final void collapseSearch(boolean flag) {
        super.collapseSearch(flag);
        // Collapsing the search reloads the list without a filter.
        new MaterialListLoader((BaseActivity) getHostActivity(true), this, false)
                .execute(new FlaggedQuery(false));
    }

    @Override
    public final void onClick(View view) {
        // Only rows tagged with a ValueItem (the material's edit item) react to taps.
        if (view != null) {
            final Object tag = view.getTag();
            if (tag instanceof ValueItem) {
                ((ValueItem) tag).onRefresh();
            }
        }
    }

    /**
     * The add button: opens the material editor for a new material (no id).
     */
    @Override
    public final void finishRefresh() {
        if (getHostActivity(true) instanceof BaseActivity) {
            EditMaterialActivity.start((BaseActivity) getHostActivity(true), this, null, null, null, null);
        }
        super.finishRefresh();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the material editor (request code 20) reloads the whole list.
        if (requestCode == 20) {
            collapseSearch(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSubTitleRes(R.string.name_materials);
        App.dbVersion = R.id.nav_material_list;
    }
}
