/*
 * Multi-purpose holder whose int kind selects a role and whose value holds the object that role
 * works on. Each callback or helper casts value to the type it needs, so a method only works on a
 * holder built for its role. Constructors pick the kind and value; several seed defaults, and one
 * kind applies a target configuration to a policy store. Only reopenIfNeeded, onFailure, queryMap
 * and onSuccess branch on kind. The other methods act on value alone: reading cursors into maps,
 * reconciling advertising flags, routing camera and session failures, forwarding billing results
 * and mapping overlay event codes to named events.
 */
package app.util2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.gy0;
import com.google.android.gms.internal.ads.me_2;
import com.google.android.gms.internal.ads.te;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.nearby.zzhe;
import com.google.android.gms.nearby.connection.AdvertisingOptions;

import activityresult.ResultListener;

import app.ads2.ExecutorSource;
import app.camera.CameraController;
import app.camera.SessionHandle;
import app.core.CoreModule;
import app.alias.ColumnAliasHelper;
import app.nearby.parcel.PendingReceiver;

import backup.DataBindingBase;
import backup.DefaultPolicy;
import backup.Defaults;
import backup.HistogramData;
import backup.PropertyKey;
import backup.PropertyStore;
import backup.SelectPicturesHostBase;

import checks.BindingAdapters;

import collection.CompactMap;

import completion.CompleterResolver;
import completion.ResultCompleter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import dispatch.Descriptor;

import executor.TaskExecutor;

import fontquery.QueryWrapper;

import futures.CombinedFuture;
import futures.ResultCallback;

import gmsclient.ConnectionFailedHandler;
import gmsclient.ConnectionReportCallback;
import gmsclient.RemoteClient;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import logging.CameraLog;

import lookup.Entry;
import lookup.Registry;

import options.TargetConfig;

import paged.PagedDialogFragment;

import pager.PageCallbacks;

import session.SessionListener;
import session.SessionStateCallback;
import session.StatsSummary;

import support.SupportTarget;

import task.EventListener;

import usecase.Checks;
import usecase.StateError;
import usecase.TargetUseCase;

public class DispatchHolder implements SessionStateCallback, SessionListener, ResultCallback, CompleterResolver, QueryWrapper, MaterialDialog.SingleButtonCallback, ResultListener, ConnectionReportCallback, PageCallbacks, EventListener {
   public int kind;
   public Object value;

   /**
    * Builds a default value for the kind. Kind 7 takes an Entry from the default registry, 8
    * creates a policy and applies the target configuration, and 25 leaves value null. Kinds 27 and
    * 29 create preset parameter objects, and any other kind gets an empty ArrayDeque.
    */
   public DispatchHolder(int kind) {
      this.kind = kind;
      if(kind == 7) {
         this.value = (Entry)Registry.DEFAULT.get(Entry.class);
      } else if(kind == 8) {
         this.value = DefaultPolicy.create();
         this.applyTargetConfig();
      } else if(kind == 25) {
         // this kind carries no value
      } else if(kind == 27) {
         zzhe nearbyParams = new zzhe();
         nearbyParams.s0 = -1L;
         nearbyParams.v0 = 0L;
         nearbyParams.w0 = false;
         nearbyParams.y0 = 0L;
         this.value = nearbyParams;
      } else if(kind == 29) {
         // These presets are only a starting point; buildAdvertisingOptions overwrites several of
         // them from the arrays and mode fields it reads.
         AdvertisingOptions options = new AdvertisingOptions();
         options.X = true;
         options.Y = true;
         options.Z = true;
         options.r0 = true;
         options.t0 = false;
         options.v0 = true;
         options.w0 = true;
         options.x0 = true;
         options.y0 = false;
         options.z0 = false;
         options.A0 = false;
         options.B0 = 0;
         options.C0 = 0;
         options.E0 = 0L;
         options.G0 = false;
         options.H0 = true;
         options.I0 = false;
         options.J0 = true;
         options.M0 = true;
         options.N0 = 0;
         options.P0 = true;
         options.Q0 = 0;
         options.R0 = false;
         options.S0 = true;
         options.T0 = true;
         options.U0 = true;
         this.value = options;
      } else {
         this.value = new ArrayDeque();
      }

   }

   /**
    * Stores the given value as is, with no checks, for kinds whose value is built elsewhere.
    */
   public DispatchHolder(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * The client is null when no provider matches the URI, and both close and query handle that
    * case.
    */
   public DispatchHolder(Context context, Uri uri) {
      this.kind = 12;
      this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }

   public DispatchHolder(DefaultPolicy policy) {
      this.kind = 8;
      this.value = policy;
      this.applyTargetConfig();
   }

   // Checks the configured target class and fills in the target class and a unique target name.
   private void applyTargetConfig() {
      PropertyKey targetClassKey = TargetConfig.TARGET_CLASS;
      Class targetClass = null;

      // A retrieve that throws IllegalArgumentException is treated the same as an unset class.
      try {
         targetClass = (Class)((DefaultPolicy)this.value).retrieve(targetClassKey);
      } catch (IllegalArgumentException ignored) {
         ;
      }

      // Only TargetUseCase, or no class at all, is accepted; any other configured class throws
      // before the store is changed.
      if(targetClass != null && !targetClass.equals(TargetUseCase.class)) {
         throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
      } else {
         ((DefaultPolicy)this.value).insert(TargetConfig.TARGET_CLASS, TargetUseCase.class);
         PropertyStore store = (PropertyStore)this.value;
         PropertyKey targetNameKey = TargetConfig.TARGET_NAME;
         // Fails fast with NullPointerException if the store is null.
         store.getClass();

         Object targetName;
         try {
            targetName = store.retrieve(targetNameKey);
         } catch (IllegalArgumentException ignored) {
            targetName = null;
         }

         // A name is generated only when none is set, made of the canonical class name, a hyphen
         // and a random UUID; an existing name is kept.
         if(targetName == null) {
            String generatedName = TargetUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
            ((DefaultPolicy)this.value).insert(TargetConfig.TARGET_NAME, generatedName);
            return;
         }
      }

   }

   public DispatchHolder(SupportTarget target) {
      this.kind = 11;
      this.value = target;
   }

   public DispatchHolder(CoreModule module) {
      this.kind = 28;
      BindingAdapters.checkNotNull(module);
      this.value = module;
   }

   /**
    * Reconciles the preset flags of the stored AdvertisingOptions with its arrays and mode fields,
    * mutating and returning that same object.
    */
   public final AdvertisingOptions buildAdvertisingOptions() {
      int[] mediums = ((AdvertisingOptions)this.value).K0;
      boolean highPower = false;
      // A non-empty K0 first clears six flags, then each listed value turns one back on; for
      // example, {2, 4} leaves only Z and r0 set among them. Value 11 is accepted without effect,
      // and any other unlisted value is logged and ignored.
      if(mediums != null && mediums.length > 0) {
         ((AdvertisingOptions)this.value).r0 = false;
         ((AdvertisingOptions)this.value).Z = false;
         ((AdvertisingOptions)this.value).w0 = false;
         ((AdvertisingOptions)this.value).x0 = false;
         ((AdvertisingOptions)this.value).v0 = false;
         ((AdvertisingOptions)this.value).z0 = false;

         for(int index = 0; index < mediums.length; ++index) {
            int medium = mediums[index];
            switch(medium) {
            case 2:
               ((AdvertisingOptions)this.value).Z = true;
               break;
            case 3:
            case 8:
            case 10:
            default:
               Log.d("NearbyConnections", "Illegal advertising medium " + medium);
               break;
            case 4:
               ((AdvertisingOptions)this.value).r0 = true;
               break;
            case 5:
               ((AdvertisingOptions)this.value).v0 = true;
               break;
            case 6:
               ((AdvertisingOptions)this.value).x0 = true;
               break;
            case 7:
               ((AdvertisingOptions)this.value).w0 = true;
               break;
            case 9:
               ((AdvertisingOptions)this.value).z0 = true;
               break;
            case 11:
               // accepted, but enables nothing
               break;
            }
         }
      }

      // A non-empty L0 makes I0 true only if some element equals 9; for example, {3, 9} sets it
      // and {3} clears it.
      if(((AdvertisingOptions)this.value).L0 != null && ((AdvertisingOptions)this.value).L0.length > 0) {
         ((AdvertisingOptions)this.value).I0 = false;

         for(int index = 0; index < ((AdvertisingOptions)this.value).L0.length; ++index) {
            if(((AdvertisingOptions)this.value).L0[index] == 9) {
               ((AdvertisingOptions)this.value).I0 = true;
               break;
            }
         }
      }

      Object options = this.value;
      // N0 and t0 are kept in step. An unset N0 of 0 is derived as 1 when t0 is true or 3 when it
      // is false, while a nonzero N0 decides t0, which is false only for 3.
      if(((AdvertisingOptions)options).N0 == 0) {
         options = this.value;
         boolean enabled;
         if(false != ((AdvertisingOptions)options).t0) {
            enabled = true;
         } else {
            enabled = false;
         }

         byte mode;
         if(enabled) {
            mode = 1;
         } else {
            mode = 3;
         }

         ((AdvertisingOptions)options).N0 = mode;
      } else {
         options = this.value;
         ((AdvertisingOptions)options).t0 = ((AdvertisingOptions)options).N0 != 3;
      }

      options = this.value;
      // An unset Q0 becomes 2 only when H0 is false; a nonzero Q0 decides H0, which is true only
      // when Q0 equals 1.
      if(((AdvertisingOptions)options).Q0 == 0) {
         if(!((AdvertisingOptions)this.value).H0) {
            ((AdvertisingOptions)this.value).Q0 = 2;
         }
      } else {
         options = this.value;
         if(((AdvertisingOptions)options).Q0 == 1) {
            highPower = true;
         }

         ((AdvertisingOptions)options).H0 = highPower;
      }

      return (AdvertisingOptions)this.value;
   }

   @Override
   public final void close() {
      // Releases the provider client acquired in the Uri constructor, if one was found.
      if(((ContentProviderClient)this.value) != null) {
         ((ContentProviderClient)this.value).release();
      }

   }

   /**
    * Acts only for kind 5: when the session config status is 2 and the controller state is 4, it
    * moves the controller to state 5; otherwise nothing happens.
    */
   public final void reopenIfNeeded() {
      switch(this.kind) {
      case 5:
         CameraController camera = (CameraController)this.value;
         if(camera.sessionConfig.status == 2 && camera.state == 4) {
            ((CameraController)this.value).setState(5);
            return;
         }
      default:
      }
   }

   /**
    * Sends the billing response code, derived from the result intent, together with that intent's
    * extras to the activity's receiver when one is set. It logs unless the result code is
    * RESULT_OK (-1) and the response code is 0, and always finishes the activity.
    */
   @Override
   public final void onActivityResult(Object outcome) {
      ProxyBillingActivity activity = (ProxyBillingActivity)this.value;
      ActivityResult result = (ActivityResult)outcome;
      activity.getClass();
      Intent data = result.getData();
      int responseCode = com.google.android.gms.internal.play_billing.n_2.b(data, "ProxyBillingActivity").b;
      ResultReceiver receiver = activity.K0;
      if(receiver != null) {
         Bundle extras;
         // A result without data sends null extras.
         if(data == null) {
            extras = null;
         } else {
            extras = data.getExtras();
         }

         receiver.send(responseCode, extras);
      }

      int resultCode = result.getResultCode();
      if(resultCode != -1 || responseCode != 0) {
         com.google.android.gms.internal.play_billing.n_2.e("ProxyBillingActivity", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing\'s responseCode: " + responseCode);
      }

      activity.finish();
   }

   @Override
   public final void onCancelled() {
   }

   /**
    * Inside a sub page, the negative button takes the current page's label, the saved in_sub flag
    * is cleared, page -1 is shown and the pages are refreshed. At the top level, the click cancels
    * the dialog.
    */
   @Override
   public final void onClick(MaterialDialog dialog, DialogAction which) {
      PagedDialogFragment fragment = (PagedDialogFragment)this.value;
      int defaultPage = PagedDialogFragment.DEFAULT_PAGE;
      if(fragment.isInSubPage()) {
         dialog.setActionButton(DialogAction.NEGATIVE, ((PagedDialogFragment)this.value).getPage().label);
         ((PagedDialogFragment)this.value).savedState.putBoolean("in_sub", false);
         ((PagedDialogFragment)this.value).showPage(-1);
         ((PagedDialogFragment)this.value).refreshPages();
      } else {
         dialog.cancel();
      }
   }

   /**
    * Error code 0, the success code, requests the remote service with the client's scopes. Any
    * other result goes to the failure handler if one is set, and is otherwise dropped.
    */
   @Override
   public final void onConnectionResult(ConnectionResult result) {
      if(result.getErrorCode() == 0) {
         RemoteClient client = (RemoteClient)this.value;
         client.getRemoteService(null, client.getScopes());
      } else {
         ConnectionFailedHandler handler = ((RemoteClient)this.value).failedHandler;
         if(handler != null) {
            handler.onConnectionFailed(result);
         }
      }

   }

   @Override
   public final void onError(Object outcome) {
      ColumnAliasHelper.checkCast(outcome);
      throw null;
   }

   /**
    * For kind 5 the error is routed as a camera failure. For other kinds, value is a session that
    * failed, which is closed together with its predecessors and then removed from the repository.
    */
   @Override
   public final void onFailure(Throwable error) {
      switch(this.kind) {
      case 5:
         HistogramData match = null;
         // A Defaults error looks up the first attached use case whose bindings contain the failed
         // binding, then posts a descriptor for that use case's first host on the executor.
         // Nothing is posted when no use case matches or its host list is empty.
         if(error instanceof Defaults) {
            CameraController camera = (CameraController)this.value;
            DataBindingBase binding = ((Defaults)error).binding;
            Iterator candidates = camera.useCases.getAttached().iterator();

            while(true) {
               if(!candidates.hasNext()) {
                  break;
               }

               HistogramData candidate = (HistogramData)candidates.next();
               if(candidate.getBindings().contains(binding)) {
                  match = candidate;
                  break;
               }
            }

            if(match != null) {
               CameraController owner = (CameraController)this.value;
               owner.getClass();
               TaskExecutor executor = ExecutorSource.executor();
               List hosts = match.hosts;
               if(!hosts.isEmpty()) {
                  SelectPicturesHostBase host = (SelectPicturesHostBase)hosts.get(0);
                  owner.debugLog("Posting surface closed", new Throwable());
                  executor.execute(new Descriptor(host, 8, match));
                  return;
               }
            }
         } else if(error instanceof CancellationException) {
            ((CameraController)this.value).debugLog("Unable to configure camera cancelled", null);
         } else {
            // The failure is recorded as a state error only while the controller is in state 4.
            // Access and timeout errors are logged afterwards in either case, and other errors are
            // not logged.
            if(((CameraController)this.value).state == 4) {
               CameraController camera = (CameraController)this.value;
               StateError stateError = new StateError(4, error);
               camera.updateState(4, stateError, true);
            }

            if(error instanceof CameraAccessException) {
               ((CameraController)this.value).debugLog("Unable to configure camera due to " + error.getMessage(), null);
               return;
            }

            if(error instanceof TimeoutException) {
               CameraLog.log("Camera2CameraImpl", "Unable to configure camera " + ((CameraController)this.value).cameraInfo.id + ", timeout!");
               return;
            }
         }

         return;
      default:
         SessionHandle failed = (SessionHandle)this.value;
         failed.finishClose();
         SessionHandle current = (SessionHandle)this.value;
         StatsSummary repository = current.repository;
         Iterator sessions = repository.getSessions().iterator();

         // close every session opened before the failed one
         while(sessions.hasNext()) {
            SessionHandle earlier = (SessionHandle)sessions.next();
            // The walk stops at the failed session itself, so sessions ordered after it stay open.
            if(earlier == current) {
               break;
            }

            earlier.finishClose();
         }

         // Removal from the session set is done while holding the repository's lock.
         synchronized(repository.lock) {
            ((Set)repository.sessions).remove(current);
         }
      }
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageSelected(int position) {
   }

   /**
    * Runs a selection of "query = ?" with the given arguments. A missing client or a
    * RemoteException yields null, and the exception is also logged.
    */
   @Override
   public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
      if(((ContentProviderClient)this.value) == null) {
         return null;
      } else {
         Cursor cursor;
         try {
            cursor = ((ContentProviderClient)this.value).query(uri, projection, "query = ?", selectionArgs, null, null);
         } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
         }

         return cursor;
      }
   }

   /**
    * Reads a two-column cursor into a map from column 0 to column 1, using the auth source for
    * kind 23 and the measurement source otherwise. A null cursor or zero rows give an empty map.
    * Up to 256 rows use a CompactMap sized to the count; more use a HashMap with load factor 1.0,
    * so 300 rows allocate HashMap(300, 1.0). A repeated key keeps the last row's value.
    */
   public final Object queryMap() {
      switch(this.kind) {
      case 23:
         com.google.android.gms.internal.auth.j_2 authSource = (com.google.android.gms.internal.auth.j_2)this.value;
         Cursor authCursor = authSource.a.query(authSource.b, com.google.android.gms.internal.auth.j_2.h, (String)null, (String[])null, (String)null);
         Object authResult;
         if(authCursor == null) {
            authResult = Collections.emptyMap();
         } else {
            Map authMap;
            try {
               int count = authCursor.getCount();
               if(count == 0) {
                  authMap = Collections.emptyMap();
                  return authMap;
               }

               if(count <= 256) {
                  authMap = new CompactMap(count);
               } else {
                  authMap = new HashMap(count, 1.0F);
               }

               while(authCursor.moveToNext()) {
                  ((Map)authMap).put(authCursor.getString(0), authCursor.getString(1));
               }
            } finally {
               // Closes the cursor on every path, including the early return for zero rows.
               authCursor.close();
            }

            return authMap;
         }

         return authResult;
      default:
         l4_2 measurementSource = (l4_2)this.value;
         Cursor cursor = measurementSource.q.query(measurementSource.X, l4_2.v0, (String)null, (String[])null, (String)null);
         Object result;
         if(cursor == null) {
            result = Collections.emptyMap();
         } else {
            Map map;
            try {
               int count = cursor.getCount();
               if(count == 0) {
                  map = Collections.emptyMap();
                  return map;
               }

               if(count <= 256) {
                  map = new CompactMap(count);
               } else {
                  map = new HashMap(count, 1.0F);
               }

               while(cursor.moveToNext()) {
                  ((Map)map).put(cursor.getString(0), cursor.getString(1));
               }
            } finally {
               cursor.close();
            }

            return map;
         }

         return result;
      }
   }

   /**
    * The completer can be set only once, and a second call fails the state check. The returned
    * label embeds this holder's toString.
    */
   @Override
   public final Object setFutureResult(ResultCompleter completer) {
      boolean unset;
      if(((CombinedFuture)this.value).completer == null) {
         unset = true;
      } else {
         unset = false;
      }

      Checks.checkState("The result can only set once!", unset);
      ((CombinedFuture)this.value).completer = completer;
      return "ListFuture[" + this + "]";
   }

   public final void handleOverlayEvent(gy0 event) {
      zzw overlay = (zzw)this.value;
      overlay.getClass();
      String sessionToken = event.b;
      // A non-empty token from the event is stored on the overlay unless the flag read for te.K9
      // is true.
      if(!TextUtils.isEmpty(sessionToken)) {
         me_2 flag = te.K9;
         if(!((Boolean)zzba.zzc().a(flag)).booleanValue()) {
            overlay.a = sessionToken;
         }
      }

      int code = event.a;
      HashMap params;
      String eventName;
      // Codes 8152, 8153 and 8155 send a named event with empty parameters, and 8157 clears the
      // stored token and two other fields. Codes 8160 to 8162 send a failure event carrying the
      // code as text, e.g. {error=8161}. Every other code is ignored.
      switch(code) {
      case 8152:
         params = new HashMap();
         eventName = "onLMDOverlayOpened";
         overlay.a(eventName, params);
         return;
      case 8153:
         params = new HashMap();
         eventName = "onLMDOverlayClicked";
         overlay.a(eventName, params);
         return;
      case 8155:
         params = new HashMap();
         eventName = "onLMDOverlayClose";
         overlay.a(eventName, params);
         return;
      case 8157:
         overlay.a = null;
         overlay.b = null;
         overlay.e = false;
         return;
      case 8158:
      case 8159:
      default:
         return;
      case 8160:
      case 8161:
      case 8162:
         HashMap errorParams = new HashMap();
         String errorCode = String.valueOf(code);
         errorParams.put("error", errorCode);
         overlay.a("onLMDOverlayFailedToOpen", errorParams);
      }
   }

   /**
    * Kinds 5 and 6 both call reopenIfNeeded, which acts only for kind 5; other kinds only cast the
    * value.
    */
   @Override
   public final void onSuccess(Object outcome) {
      switch(this.kind) {
      case 5:
         Void configured = (Void)outcome;
         this.reopenIfNeeded();
         return;
      case 6:
         Void reopened = (Void)outcome;
         this.reopenIfNeeded();
         return;
      default:
         PendingReceiver receiver = (PendingReceiver)this.value;
         Void result = (Void)outcome;
         receiver.getClass();
      }
   }
}
