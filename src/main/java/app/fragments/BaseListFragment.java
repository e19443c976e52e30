/*
 * Base for list screens that inflates one fixed layout holding a RecyclerView, a swipe refresh
 * layout and an empty view, and fills the list from a lazily created adapter. onViewCreated
 * restores adapter items, either from saved instance state or from a saved-state bundle in the
 * arguments, and sets searchCollapsePending, which onResume consumes once. Swipe callbacks reorder
 * items in place or open a delete confirmation dialog built with DeleteConfirmListener. onResult
 * reports a removal, then refreshes the empty view and collapses the search.
 */
package app.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import saveactions.ReplaceDataAction;
import app.charts.fragments.ChartListFragment;
import brivotix.BrivoTixListFragment;
import app.core.DispatchAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import app.camera.TaskDispatcher;
import app.ads2.CodecUtils;
import androidx.core.content.ContextCompat;
import app.ads2.StringUtils;
import app.ui.legend.LegendListFragment;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.appcompat.content.res.AppCompatResources;
import search.SearchExpandListener;
import app.swipe.SwipeActionListener;
import app.task2.StringResultListener;
import app.util.BarcodeValidator;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import listadapter.ItemListAdapter;

import java.util.Collections;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Abstract frame with optional search panel and refresh panel and list
 * content.
 */
public abstract class BaseListFragment extends BaseFragment implements View.OnClickListener, StringResultListener, SwipeActionListener {

  public static final int DEFAULT_SELECTION = 0;
  /**
   * Set only in onViewCreated and cleared in onResume before collapseSearch runs, so a requested
   * collapse happens at most once per view creation.
   */
  public boolean searchCollapsePending;
  public View emptyView;
  public ItemListAdapter adapter;
  public SwipeRefreshLayout swipeRefreshLayout;
  /**
   * finishRefresh stops the spinner and hides the keyboard only while this is true, and then
   * resets it.
   */
  public boolean refreshing = false;

  /**
   * Stays null unless supportsSearchMenu let onCreateOptionsMenu inflate the search menu;
   * collapseSearch then does nothing.
   */
  public MenuItem searchMenuItem = null;
  public String searchQuery = "";
  public boolean isSelectionEnabled = false;

  public boolean isDataLoaded = false;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Unlike the base class, this runs on every visibility change, visible or not, and hides the
    // host activity's input when that is a BaseGuiActivity.
    updateActivityToolbar();
  }

  @Override
  public final int getLayoutId() {
    // Final because onViewCreated looks up the list, swipe_refresh_layout and empty ids in this
    // layout.
    return R.layout.fragment_list_main;
  }

  @Override
  public boolean hasBackNavigation() {
    return !(this instanceof LegendListFragment);
  }

  @Override
  public final boolean hasSearchEnabled() {
    return this.isSearchable();
  }

  public void finishRefresh() {
    // The hook runs on every call, even when no refresh is in progress.
    onRefreshStart();
    if (this.refreshing) {
      this.refreshing = false;
      if (this.swipeRefreshLayout != null) {
        this.swipeRefreshLayout.setRefreshing(false);
      }
      ChartUtils.hideKeyboard(this.getHostActivity(true));
    }
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
    final String clName = this.logTag;
    // Only ChartListFragment gets the menu search; isSearchable is a separate check for
    // BrivoTixListFragment.
    if (this.supportsSearchMenu()) {
      // Any failure while setting up search is logged, and super still runs, so the help item can
      // still be added.
      try {
        menuInflater.inflate(R.menu.search, menu);

        this.searchMenuItem = menu.findItem(R.id.menu_search);

        if (this.searchMenuItem != null) {
          SearchView searchView = (SearchView) this.searchMenuItem.getActionView();
          if (searchView != null) {
            searchView.setOnQueryTextListener(new DispatchAdapter(23, this));
            this.searchMenuItem.setOnActionExpandListener(new SearchExpandListener(this, 1, searchView));

            String info;
            SearchManager searchManager = null;
            SearchableInfo searchableInfo = null;
            Activity activity = this.getHostActivity(true);
            if (activity != null) {
              searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
              if (null != searchManager) {
                searchableInfo = searchManager.getSearchableInfo(activity.getComponentName());
                if (null != searchableInfo) {
                  searchView.setSearchableInfo(searchableInfo);
                } else {
                  info = "searchableInfo is null!";
                  Log.d(clName, info);
                }
              } else {
                info = "searchManager is null!";
                Log.d(clName, info);
              }
            } else {
              info = "activity is null!";
              Log.d(clName, info);
            }

            // The view starts as an icon and expands when the menu item is opened.
            searchView.setIconifiedByDefault(true);
            searchView.setQueryRefinementEnabled(true);
            // Without isAdded() the hint is empty rather than read from resources.
            String hint = this.isAdded() ? this.getString(this.getSearchHintRes()) : "";
            searchView.setQueryHint(hint);
          } else {
            LogUtils.logError(clName, "searchView is null!");
          }
        } else {
          LogUtils.logError(clName, "searchItem is null!");
        }
      } catch (final Exception e) {
        LogUtils.logException(clName, e);
      }
    } // has main search
    // The base class adds the help menu only when getHelpLayoutId is not 0.
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  public boolean supportsSearchMenu() {
    return this instanceof ChartListFragment;
  }

  public abstract ItemListAdapter createAdapter();

  public boolean isSearchable() {
    return this instanceof BrivoTixListFragment;
  }

  public int getTitleRes() {
    return R.string.app_name;
  }

  public int getSearchHintRes() {
    return R.string.lbl_search;
  }

  public boolean isSpecialList() {
    return this instanceof LegendListFragment;
  }

  public int getEmptyMessageRes() {
    return !(this instanceof LegendListFragment) ? R.string.info_empty_list : R.string.lbl_empty;
  }

  public int getColumnCountRes() {
    return R.integer.view_columns_main_list;
  }

  public boolean isDragEnabled() {
    return false;
  }

  public boolean canDeleteItem(final BaseListAdapterItem item) {
    return false;
  }

  /**
   * The first call creates the adapter, and later calls return the same one. onSaveInstanceState
   * reads the field directly, so it never creates an adapter.
   */
  public final ItemListAdapter getAdapter() {
    if (this.adapter == null) {
      this.adapter = this.createAdapter();
    }
    return this.adapter;
  }

  /**
   * Finishes creation of this fragment.
   *
   * @param view
   *          The view.
   * @param savedInstanceState
   *          The saved state information of previous execution.
   */
  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {

    // Set by storeRootView from onCreateView, which runs before this method.
    final View allView = this.rootView;
    final ItemListAdapter contentAdapter = this.getAdapter();
    final RecyclerView recyclerView = allView.findViewById(android.R.id.list);
    final FragmentActivity act = getHostActivity(true);
    // Only special lists read the column count resource, clamped to at least 1, so a resource
    // value of 0 gives 1 column. All other lists use a single column.
    final int colCount = this.isSpecialList() ? Math.max(1, this.getHostActivity(true).getResources().getInteger(this.getColumnCountRes())) : 1;
    final RecyclerView.LayoutManager layMan = BarcodeValidator.createLayoutManager(colCount, 1, act);
    recyclerView.setLayoutManager(layMan);

    recyclerView.setScrollingTouchSlop(1);
    recyclerView.setHasFixedSize(false);
    BarcodeValidator.attachSwipeHelper(R.drawable.mdt_ic_list_delete_red_48, R.drawable.mdt_ic_list_share_bw_48, R.drawable.mdt_ic_list_up_green_48, R.drawable.mdt_ic_list_down_green_48, recyclerView, this);

    this.swipeRefreshLayout = allView.findViewById(R.id.swipe_refresh_layout);
    if (this.swipeRefreshLayout != null) {
      this.swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(26, this));
    }

    this.emptyView = allView.findViewById(android.R.id.empty);
    ((HtmlTextView)this.emptyView).setText(this.getEmptyMessageRes());

    // Restore order: saved instance state wins; otherwise a saved-state bundle in the arguments;
    // otherwise only the collapse flag is read.
    if (savedInstanceState != null) {
      contentAdapter.restoreItems(savedInstanceState);
      this.searchCollapsePending = false;
    } else {
      final Bundle args = this.getArguments();
      if (args != null) {
        final String collapseKey = ChartUtils.ARG_COLLAPSE_SEARCH;
        final boolean loadState = args.containsKey(collapseKey);
        final String stateKey = ChartUtils.ARG_SAVED_STATE;
        // The saved-state argument is removed after use so that a later recreation does not
        // restore it again. A key that maps to null is treated as an empty bundle.
        if (args.containsKey(stateKey)) {
          Bundle oldState = args.getBundle(stateKey);
          if (oldState == null) {
            oldState = new Bundle();
          }
          contentAdapter.restoreItems(oldState);
          args.remove(stateKey);
          this.searchCollapsePending = false;
        } else {
          boolean collapseSearch = false;
          // Collapse is requested only when the key is present and its value is true.
          if (loadState && args.getBoolean(collapseKey)) {
            collapseSearch = true;
          }
          this.searchCollapsePending = collapseSearch;
        }
        // The collapse key is removed whichever branch ran, so the request applies only once.
        if (loadState) {
          args.remove(collapseKey);
        }
      } else {
        this.searchCollapsePending = false;
      }
    }
    // The adapter is attached after the restore, so the first layout already shows the restored
    // items.
    recyclerView.setAdapter(contentAdapter);

    this.updateEmptyViewVisibility();
  }

  public final void updateEmptyViewVisibility() {
    if (this.emptyView != null) {
      // Shown when the adapter holds no items and hidden otherwise; this creates the adapter if it
      // does not exist yet.
      final int vis = this.getAdapter().items.size() == 0 ? View.VISIBLE : View.GONE;
      this.emptyView.setVisibility(vis);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cleared before collapsing, so a later resume does not collapse the search again.
    if (this.searchCollapsePending) {
      this.searchCollapsePending = false;
      collapseSearch(false);
    }
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {
    // If the adapter was never created, nothing is written to outState.
    final ItemListAdapter contentAdapter = this.adapter;
    if (contentAdapter != null) {
      outState.putParcelableArrayList(contentAdapter.getStateKey(), contentAdapter.copyItems());
    }
  }

  @Override
  public void onClick(final View v) {
  }

  public void collapseSearch(boolean isSearchActive) {
    if (this.searchMenuItem != null) {
      this.searchMenuItem.collapseActionView();
    }
  }

  public void onQueryChanged(final String searchQuery) {
    // nothing
  }

  @Override
  public final boolean onItemMove(final int fromPosition, final int toPosition) {
    final ItemListAdapter cursorAdapter = this.getAdapter();
    // Both entries are swapped in the backing list before the adapter is told of the move, and
    // returning true accepts every move.
    Collections.swap(cursorAdapter.items, fromPosition, toPosition);
    cursorAdapter.notifyItemMoved(fromPosition, toPosition);
    return true;
  }

  @Override
  public final void onItemClear(final RecyclerView rv, final ViewHolder dragHolder) {
    final ItemListAdapter cursorAdapter = this.getAdapter();
    final FragmentActivity act = getHostActivity(true);
    // The swiped row's position is read once here and used by both the restore action and the
    // delete listener.
    final int pos = dragHolder.getAdapterPosition();
    final BaseListAdapterItem cur = cursorAdapter.getItem(pos);

    // The same action serves as the dismiss listener and the cancel listener, so it runs whenever
    // the dialog closes, also after the positive button.
    final ReplaceDataAction dataRestoreAction = new ReplaceDataAction(cursorAdapter, pos, 3);
    final MaterialDialog.Builder dlgBld = new MaterialDialog.Builder(act);
    dlgBld.title(this.getTitleRes());
    dlgBld.titleColor(ContextCompat.getColor(act, R.color.colorAttention));
    dlgBld.cancelable(true);
    dlgBld.content(this.getItemTitle(cur));
    dlgBld.positiveText(android.R.string.yes);
    dlgBld.positiveColorRes(R.color.colorAttention);
    dlgBld.negativeText(android.R.string.no);
    dlgBld.onPositive(new DeleteConfirmListener(this, cur, cursorAdapter, pos));
    dlgBld.dismissListener(dataRestoreAction);
    dlgBld.cancelListener(dataRestoreAction);
    final Drawable drawable = AppCompatResources.getDrawable(act, R.drawable.ic_delete_red);
    if (drawable != null) {
      dlgBld.icon(drawable);
    }
    dlgBld.show();
    // Runs as the dialog opens, before the user has answered.
    this.updateEmptyViewVisibility();
  }

  public String getItemTitle(final BaseListAdapterItem item) {
    return item.toString();
  }

  @Override
  public final void onItemReset(final ViewHolder dragHolder) {
  }

  @Override
  public final boolean canSwipe(final ViewHolder viewHolder) {
    // Swiping is allowed only when isDragEnabled returns true, which is false by default.
    return this.isDragEnabled();
  }

  public void onRefreshStart() {
    // nothing to do here
  }

  @Override
  public final void onResult(final String title) {
    // The toast appears only for a non-blank title, formatted into the removal message and
    // converted from HTML. The empty view update and search collapse run in every case.
    if (!StringUtils.isBlank(title)) {
      String msg = this.getString(R.string.info_data_removed, title);
      CharSequence message = CodecUtils.fromHtmlText(msg);
      final Toast toast = Toast.makeText(this.getHostActivity(true), message, Toast.LENGTH_LONG);
      toast.show();
    }
    this.updateEmptyViewVisibility();
    this.collapseSearch(true);
  }

}
