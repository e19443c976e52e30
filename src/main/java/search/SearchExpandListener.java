package search;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import app.fragments.BaseListFragment;
import app.fragments2.TaskRunnable;

/**
 * Follows the search item of a list fragment: on expanding, the fragment's last query is put back
 * into the search field once the field is shown (TaskRunnable opcode 11); on collapsing, the
 * query is cleared so that the list shows everything again.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {

    public final BaseListFragment owner;
    public final int kind;
    public final SearchView searchView;

    public SearchExpandListener(BaseListFragment owner, int kind, SearchView searchView) {
        this.owner = owner;
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        searchView.post(new TaskRunnable(this, 11, searchView));
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        BaseListFragment owner = this.owner;
        if (owner.searchQuery != null && !owner.searchQuery.isEmpty()) {
            owner.searchQuery = "";
            owner.onQueryChanged("");
        }
        return true;
    }
}
