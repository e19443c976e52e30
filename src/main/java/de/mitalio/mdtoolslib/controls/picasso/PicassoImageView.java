/*
 * An image view that defers post and postDelayed calls made while it is detached from a window. It
 * queues them in pendingPosts and replays them on the next attach, giving each delayed action only
 * its remaining delay. It also forwards size changes. When a listener is set and the new size
 * differs from the one stored on its holder, it posts a DeferredTask and records the new size.
 */
package de.mitalio.mdtoolslib.controls.picasso;

import android.content.Context;
import android.util.AttributeSet;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import imageloading.OnSizeChangedListener;
import imageloading.PendingImageAction;

import java.util.ArrayList;
import java.util.Iterator;

import charts.symbolgroups.SymbolGroupViewHolder;
import charts.symbolgroups.SymbolGroupsAdapter;
import charts.symbolgroups.SystemInfoTask;

import tasks.DeferredTask;

import androidx.appcompat.widget.AppCompatImageView;

public final class PicassoImageView extends AppCompatImageView {

  public PicassoImageView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  public OnSizeChangedListener onSizeChangedListener;

  public final OnSizeChangedListener getOnSizeChangedListener() {
    return this.onSizeChangedListener;
  }

  /**
   * Set on attach and cleared on detach; post and postDelayed read it to choose between the real
   * message queue and pendingPosts.
   */
  public boolean attached;

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    OnSizeChangedListener listener = this.onSizeChangedListener;
    if(listener != null)  {
      // Assumes the listener is a SystemInfoTask whose fields hold these types. Any other
      // listener throws ClassCastException.
      SystemInfoTask sizeListener = (SystemInfoTask) listener;
      SymbolGroupsAdapter adapter = (SymbolGroupsAdapter) sizeListener.owner;
      SymbolGroupViewHolder holder = (SymbolGroupViewHolder) sizeListener.subject;
      PicassoImageView view = (PicassoImageView) sizeListener.detail;
      Context context = sizeListener.context;
      BaseListAdapterItem item = (BaseListAdapterItem) sizeListener.item;
      // only react when the size differs from the last one seen
      if(h != holder.measuredHeight || w != holder.measuredWidth) {
        holder.lastTop++;
        // view.post runs through the overridden post, so if that view is detached the task waits
        // in pendingPosts.
        view.post(new DeferredTask(adapter, holder, context, item, 7));
        holder.measuredWidth = w;
        holder.measuredHeight = h;
      }
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // attached is set before the queue is replayed, so the replayed posts reach the real queue and
    // are not queued again.
    attached = true;
    // run everything that was posted while the view was detached
    Iterator iterator = pendingPosts. iterator();
    do{
      if(!iterator.hasNext())  {
        break;
      }
      PendingImageAction pendingImageAction = (PendingImageAction)iterator.next();
      if(pendingImageAction.hasDelay) {
        // Example: an action queued with a 500 ms delay and replayed 200 ms later is reposted with
        // 300 ms. After 800 ms, Math.max clamps the delay to 0.
        long millis = System.currentTimeMillis()-pendingImageAction.createdAt;
        PicassoImageView picassoImageView = pendingImageAction.imageView;
        picassoImageView.postDelayed(pendingImageAction.action, Math.max(0L, pendingImageAction.delayMillis-millis));
      } else  {
        PicassoImageView picassoImageView = pendingImageAction.imageView;
        picassoImageView.post(pendingImageAction.action);
      }
      // Removing through the iterator drains the queue, so each pending action is replayed once.
      iterator.remove();
    } while(true);
  }

  public final ArrayList pendingPosts = new ArrayList();

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public boolean post(Runnable action) {
    if(this.attached)   {
      return super.post(action);
    }
    PendingImageAction pending = new PendingImageAction(this, action);
    pendingPosts.add(pending);
    // Reports success even though the action is only queued until the next attach.
    return true;
  }

  @Override
  public boolean postDelayed(Runnable action, long delayMillis) {
    if(this.attached)   {
      return super.postDelayed(action, delayMillis);
    }
    PendingImageAction pending = new PendingImageAction(this, action, delayMillis);
    pendingPosts.add(pending);
    return true;
  }

  public final void setOnSizeChangedListener(OnSizeChangedListener listener) {
    this.onSizeChangedListener = listener;
  }
}
