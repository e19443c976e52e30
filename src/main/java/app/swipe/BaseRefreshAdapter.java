/*
 * Recycler adapter base that defers notifyDataSetChanged while its item animator is running.
 * refreshNow either refreshes at once or marks a refresh as pending. requestRefresh, called when
 * animations end, retries only a pending one. Both lock on the adapter, and the nested lock is
 * reentrant.
 */
package app.swipe;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRefreshAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final FragmentActivity activity;

    public BaseRefreshAdapter(final FragmentActivity activity) {
        super();
        this.activity = activity;
        final LayoutInflater inflater = LayoutInflater.from(activity);
        this.inflater = inflater;
    }

    /**
     * While greater than zero, refreshNow does nothing and leaves refreshPending as it was.
     */
    public int pendingCount;
    public boolean refreshPending;

    public final void requestRefresh(){
        synchronized(this){
            if(refreshPending){
                refreshNow();
            }
        }
    }

    /**
     * Item animator checked by refreshNow; when it is null, refreshes are never deferred.
     */
    public RecyclerView.ItemAnimator loader;

    public final void refreshNow(){
        synchronized(this){
            if(pendingCount <= 0){
                // while the item animator is running the refresh stays pending
                final boolean pending;
                // Example: while the animator runs, refreshPending becomes true. When it ends,
                // requestRefresh calls back here, isRunning is false, so the data set is notified
                // and the flag cleared.
                if(loader != null && loader.isRunning()){
                    pending = true;
                }else{
                    notifyDataSetChanged();
                    pending = false;
                }
                refreshPending = pending;
            }
        }
    }
}
