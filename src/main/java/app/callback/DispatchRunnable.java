/*
 * Defers one callback into a Runnable. Each constructor stores a type code, a target object, an
 * extra payload and an int argument. run() switches on the type, casts target and extra to what
 * that branch expects and makes the call. The branches cover result receivers, activity-result
 * delivery, custom-tab navigation events, joining futures, permission results, event listeners,
 * activate/deactivate callback lists, swipe handling after RecyclerView animations, starting a
 * service, posting a notification, logging and settling a bottom sheet. A type paired with the
 * wrong payload fails with ClassCastException only when run() executes.
 */
package app.callback;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import b9.ListenableFutureImpl;

import com.google.android.gms.internal.vision.f0_2;
import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;
import com.google.android.gms.vision.clearcut.VisionClearcutLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.util.Preconditions;

import d.ResultRegistry;

import app.util.StandardUtils;

import f.ActivityResultCallback;
import f.ActivityResultRegistry;
import f.CallbackRecord;

import androidx.activity.result.contract.ActivityResultContract;

import f3.PendingAnimation;

import f3.RecyclerContainer;
import androidx.recyclerview.widget.ItemTouchHelper;


import g1.PermissionCallbacks;

import g2.ActionCallback;

import h0.FutureCombiner;
import h0.FutureUtils;

import j1.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.util2.DispatchHolder;

import s.CallbackProxy;
import s.SessionToken;

import app.swipe.BaseRefreshAdapter;
import app.swipe.SwipeActionCallback;
import app.swipe.SwipeActionListener;

import app.futures.FutureCallback;

import app.misc.DelegateHolder;

import y3.ServiceStarter;

public final class DispatchRunnable implements Runnable {
   /**
    * Payload whose type depends on type, for example a Bundle in branch 0 or the copied callback
    * list in branch 7.
    */
   public final Object extra;
   public final int intArg;
   /**
    * Object acted on; in branch 7 it holds the error given to the list constructor, or null, and
    * run() never reads it there.
    */
   public final Object target;
   /**
    * Selects the branch run() takes; values 0 to 11 have their own case and any other value falls
    * to the bottom-sheet branch.
    */
   public int type;

   /**
    * Copies the list through the list constructor with no error; that constructor already sets
    * type 7, so the assignment after it repeats the same value.
    */
   public DispatchRunnable(int intArg, ArrayList callbacks) {
      this(callbacks, intArg, (Throwable)null);
      this.type = 7;
   }

   /**
    * This and the next two constructors store the same four fields and differ only in parameter
    * order, so a caller can pass its values in whichever order fits.
    */
   public DispatchRunnable(Object target, int intArg, Object extra, int type) {
      this.type = type;
      this.target = target;
      this.intArg = intArg;
      this.extra = extra;
   }

   public DispatchRunnable(Object extra, Object target, int intArg, int type) {
      this.type = type;
      this.extra = extra;
      this.target = target;
      this.intArg = intArg;
   }

   public DispatchRunnable(Object target, Object extra, int intArg, int type, int unused) {
      this.type = type;
      this.target = target;
      this.extra = extra;
      this.intArg = intArg;
   }

   /**
    * Wraps one callback in a one-element list; a null callback fails the first precondition before
    * anything is stored.
    */
   public DispatchRunnable(ActionCallback callback, int intArg) {
      super();
      this.type = 7;
      ActionCallback[] callbacks = new ActionCallback[1];
      Preconditions.checkNotNull(callback, "initCallback cannot be null");
      callbacks[0] = callback;
      List callbackList = Arrays.asList(callbacks);
      Preconditions.checkNotNull(callbackList, "initCallbacks cannot be null");
      this.extra = new ArrayList(callbackList);
      this.intArg = intArg;
      this.target = null;
   }

   /**
    * Copies the callbacks into a new ArrayList so later changes to the caller's list do not change
    * who is notified; a null list fails the precondition.
    */
   public DispatchRunnable(List callbacks, int intArg, Throwable error) {
      super();
      this.type = 7;
      Preconditions.checkNotNull(callbacks, "initCallbacks cannot be null");
      this.extra = new ArrayList(callbacks);
      this.intArg = intArg;
      this.target = error;
   }

   @Override
   public final void run() {
      int type = this.type;
      int i = 0;
      switch(type) {
      case 0: {
         Bundle bundle = (Bundle)this.extra;
         ((ResultReceiver)this.target).onReceiveResult(this.intArg, bundle);
         return;
      }
      case 1: {
         ActivityResultRegistry registry = (ResultRegistry)this.target;
         Object result = ((ActivityResultContract.SynchronousResult)this.extra).getValue();
         // Maps the request code to its registration key; an unknown code drops the result.
         String key = (String)registry.requestCodeToKey.get(this.intArg);
         if(key == null) {
            return;
         }

         CallbackRecord record = (CallbackRecord)registry.keyToCallback.get(key);
         // A registered callback receives the result only if removing the key from launchedKeys
         // succeeds, so a second delivery for the same launch is ignored; in both cases nothing is
         // stored.
         if(record != null) {
            ActivityResultCallback callback = record.callback;
            if(callback != null) {
               if(registry.launchedKeys.remove(key)) {
                  callback.onActivityResult(result);
               }

               return;
            }
         }

         // With no live callback the result is kept in pendingResults for later delivery, and the
         // key is taken off pendingReleases.
         registry.pendingReleases.remove(key);
         registry.pendingResults.put(key, result);
         return;
      }
      case 2: {
         ActivityResultRegistry registry = (ResultRegistry)this.target;
         // Wraps the send failure in an intent and dispatches it with result code 0, the canceled
         // result code.
         Intent intent = (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException)this.extra);
         registry.dispatchResult(this.intArg, 0, intent);
         return;
      }
      case 3: {
         DelegateHolder holder = ((SessionToken)this.target).holder;
         int code = this.intArg;
         Bundle bundle = (Bundle)this.extra;
         // getClass() acts as a null check: a null holder throws NullPointerException here.
         holder.getClass();

         try {
            ((CallbackProxy)holder.target).callback.onNavigationEvent(code, bundle);
         } catch (RemoteException e) {
            // A remote failure is logged and swallowed, so the event is lost but run() still
            // returns normally.
            Log.e("CustomTabsSessionToken", "RemoteException during ICustomTabsCallback transaction");
         }
         return;
      }
      case 4: {
         FutureCombiner combiner = (FutureCombiner)this.target;
         int index = this.intArg;
         Future source = (ListenableFutureImpl)this.extra;
         AtomicInteger remaining = combiner.remaining;
         ArrayList values = combiner.values;
         Future future = combiner.future;
         boolean done = future.isDone();
         boolean allMustSucceed = combiner.allMustSucceed;
         // Records a value only while the combined future is not done and values is non-null;
         // otherwise the else branch asserts allMustSucceed.
         if(!done && values != null) {
            try {
               Preconditions.checkState(source.isDone(), "Tried to set value from future which is not done");
               // Stores the source's result in its own slot, so results keep input order whatever
               // order the futures finish in.
               values.set(index, FutureUtils.getDone(source));
            } catch (CancellationException e) {
               if(allMustSucceed) {
                  combiner.cancel(false);
               }
            } catch (ExecutionException e) {
               if(allMustSucceed) {
                  combiner.callback.onFailure(e.getCause());
               }
            } catch (RuntimeException e) {
               if(allMustSucceed) {
                  combiner.callback.onFailure(e);
               }
            } catch (Error e) {
               combiner.callback.onFailure(e);
            } finally {
               // Each call counts down once, even on failure; with three inputs the third call
               // sees left == 0 and delivers a copy of values, and a negative count trips the
               // precondition.
               int left = remaining.decrementAndGet();
               Preconditions.checkState(left >= 0, "Less than 0 remaining futures");
               if(left == 0) {
                  ArrayList current = combiner.values;
                  if(current != null) {
                     combiner.callback.onSuccess(new ArrayList(current));
                  } else {
                     // If values is gone by the last count, the combined future must already have
                     // finished.
                     Preconditions.checkState(future.isDone(), (String)null);
                  }
               }
            }
         } else {
            Preconditions.checkState(allMustSucceed, "Future was done before all dependencies completed");
         }

         return;
      }
      case 5: {
         String[] permissions = (String[])this.extra;
         // Rechecks each permission's current grant state for this package; an empty array still
         // delivers an empty result.
         int[] results = new int[permissions.length];
         // The activity must also implement PermissionCallbacks, or the cast before the result
         // call throws ClassCastException.
         Activity activity = (Activity)this.target;
         PackageManager packageManager = activity.getPackageManager();
         String packageName = activity.getPackageName();

         for(int length = permissions.length; i < length; ++i) {
            results[i] = packageManager.checkPermission(permissions[i], packageName);
         }

         ((PermissionCallbacks)activity).onRequestPermissionsResult(this.intArg, permissions, results);
         return;
      }
      case 6: {
         // The listener is read from the holder when run() executes, so a listener cleared before
         // then is skipped.
         EventListener listener = (EventListener)((DispatchHolder)this.extra).value;
         if(listener != null) {
            listener.onEvent(this.intArg);
         }

         return;
      }
      case 7: {
         List callbacks = (List)this.extra;
         int size = callbacks.size();
         // intArg 1 sends onDeactivated to every callback; any other value sends onActivated.
         if(this.intArg != 1) {
            while(i < size) {
               ((ActionCallback)callbacks.get(i)).onActivated();
               ++i;
            }
         } else {
            while(i < size) {
               ((ActionCallback)callbacks.get(i)).onDeactivated();
               ++i;
            }
         }

         return;
      }
      case 8: {
         RecyclerView recyclerView = ((RecyclerContainer)this.target).recyclerView;
         // A detached view, a cancelled animation or a holder at position -1 ends the branch
         // without reposting.
         if(recyclerView != null && recyclerView.isAttachedToWindow()) {
            PendingAnimation animation = (PendingAnimation)this.extra;
            if(!animation.cancelled && animation.holder.getPosition() != -1) {
               RecyclerView.ItemAnimator itemAnimator = ((RecyclerContainer)this.target).recyclerView.getItemAnimator();
               // A running item animator skips the scan and falls through to the repost below.
               if(itemAnimator == null || !itemAnimator.isRunning()) {
                  ArrayList pending = ((RecyclerContainer)this.target).pendingAnimations;
                  int size = pending.size();
                  // Scans pendingAnimations in order: the first entry not ready breaks out to the
                  // repost, and reaching the end means all are ready. With two entries where only
                  // the first is ready, i stops at 1 and the runnable is posted again.
                  while(true) {
                     if(i >= size) {
                        ItemTouchHelper.Callback touchCallback = ((RecyclerContainer)this.target).touchCallback;
                        RecyclerView.ViewHolder holder = ((PendingAnimation)this.extra).holder;
                        int action = this.intArg;
                        SwipeActionCallback swipeCallback = (SwipeActionCallback)touchCallback;
                        swipeCallback.getClass();
                        StandardUtils.checkParameterNotNull(holder, "viewHolder");
                        SwipeActionListener listener = swipeCallback.listener;
                        if(listener != null) {
                           RecyclerView swipeRecyclerView = swipeCallback.recyclerView;
                           RecyclerView.Adapter adapter = swipeRecyclerView.getAdapter();
                           if(adapter != null && adapter instanceof BaseRefreshAdapter) {
                              // Action 4 resets the item through onItemReset; the listener must be
                              // set and the adapter must be a BaseRefreshAdapter for either action
                              // branch to run.
                              if(action != 4) {
                                 if(action == 8 && listener.canSwipe(holder)) {
                                    BaseRefreshAdapter refreshAdapter = (BaseRefreshAdapter)adapter;
                                    synchronized(refreshAdapter) {
                                       ++refreshAdapter.pendingCount;

                                       try {
                                          throw new IllegalStateException("holderAction is null!");
                                       } finally {
                                          --refreshAdapter.pendingCount;
                                       }
                                    }
                                 }
                              } else {
                                 listener.onItemReset(holder);
                              }
                           }

                           // Runs whenever a listener is set, whether or not the adapter check
                           // passed, on every path that completes normally.
                           listener.onItemClear(swipeRecyclerView, holder);
                        }

                        return;
                     }

                     if(!((PendingAnimation)pending.get(i)).ready) {
                        break;
                     }

                     ++i;
                  }
               }

               // Not ready yet: try again on the next frame.
               ((RecyclerContainer)this.target).recyclerView.post(this);
            }
         }

         return;
      }
      case 9:
         ((ServiceStarter)this.extra).start((Intent)this.target, this.intArg);
         return;
      // Posts the notification under id intArg; a later post with the same id replaces it.
      case 10:
         ((SystemForegroundService)this.target).mNotificationManager.notify(this.intArg, (Notification)this.extra);
         return;
      case 11: {
         VisionClearcutLogger logger = DynamiteClearcutLogger.zza((DynamiteClearcutLogger)this.target);
         f0_2 event = (f0_2)this.extra;
         logger.zza(this.intArg, event);
         return;
      }
      // Any type not matched above, including negative values, settles the bottom sheet's view to
      // state intArg.
      default: {
         BottomSheetBehavior behavior = (BottomSheetBehavior)this.target;
         View view = (View)this.extra;
         behavior.settleToState(view, this.intArg);
      }
      }
   }
}
