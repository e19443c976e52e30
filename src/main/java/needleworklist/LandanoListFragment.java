package needleworklist;

import android.view.View;

import app.fragments.MainListFragment;
import app.task2.LoadDataTask;
import de.mitalio.conligata.gui.needleworks.EditLandanoActivity;
import app.task2.PathArgs;
import listadapter.ItemListAdapter;
import listadapter.ValueItem;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

/**
 * Needlework (landano) list screen: lists the needleworks, filtered by the search text, and opens
 * a needlework when its row is tapped.
 */
public final class LandanoListFragment extends MainListFragment {

    @Override
    public final ItemListAdapter createAdapter() {
        // The fragment is the adapter's fragment and routes row taps to onClick.
        return new LandanoListAdapter(getHostActivity(true), this, this);
    }

    @Override
    public final void finishRefresh() {
        // The add button opens the editor for a new needlework.
        if (getHostActivity(true) instanceof BaseActivity) {
            EditLandanoActivity.launch((BaseActivity) getHostActivity(true), this, null);
        }
        super.finishRefresh();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the editor (request 22) reloads the whole list.
        if (requestCode == 22) {
            collapseSearch(false);
        }
    }

    @Override
    public final boolean supportsSearchMenu() {
        return true;
    }

    @Override
    public final void onQueryChanged(String query) {
        // Every query change reloads the list filtered by the query (LoadDataTask mode 1 loads
        // needleworks).
        new LoadDataTask((BaseActivity) getHostActivity(true), this, R.string.async_data_loading, 1)
                .execute(new PathArgs(query));
    }

    @Override
    public final void collapseSearch(boolean flag) {
        super.collapseSearch(flag);
        // Collapsing the search reloads the list without a filter.
        new LoadDataTask((BaseActivity) getHostActivity(true), this, R.string.async_data_loading, 1)
                .execute(new PathArgs());
    }

    @Override
    public final void onClick(View view) {
        // Only rows tagged with a ValueItem react to taps.
        if (view != null) {
            final Object tag = view.getTag();
            if (tag instanceof ValueItem) {
                ((ValueItem) tag).onRefresh();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSubTitleRes(R.string.name_needleworks);
        App.dbVersion = R.id.nav_landano_list;
    }
}
