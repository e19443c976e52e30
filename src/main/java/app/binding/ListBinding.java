/*
 * Abstract binding base holding a bottom navigation bar, recycler view, swipe-refresh layout and a
 * settable FilterViewModel; FilterListBinding fills the views from its mapped array and reads
 * viewModel while binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.counter.FilterViewModel;

public abstract class ListBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public FilterViewModel viewModel;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public ListBinding(Object obj, View view, BottomNavigationView bottom_navigation, RecyclerView rcvItemList, SwipeRefreshLayout swiperefresh) {
        // Passes 4; FilterListBinding registers LiveData in slots 0 through 3.
        super(4, view, obj);
        this.bottomNavigation = bottom_navigation;
        this.recyclerView = rcvItemList;
        this.swipeRefresh = swiperefresh;
    }

}
