/*
 * Holds the state of one Nearby Connections session with an advertising side and a discovery side,
 * each with its own endpoint list, lifecycle callback, payload callback and integer state. The
 * constructor wires those callbacks back to this helper, so they and EndpointFinder read and write
 * the lists and states kept here. Permission launchers are registered from a fragment;
 * requestNearbyPermissions resets connections and then asks for permissions; stopAdvertising,
 * stopDiscovery and resetConnections tear down. setAdvertisingState and setDiscoveryState push
 * changed states to the attached ClickActionRunnable's screen.
 */
package app.nearby2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.Strategy;

import de.mitalio.conligata.R;

import java.util.Iterator;

import app.dialogs.CancelListener;
import app.fragments.BaseController;

import app.nearby.ClickActionRunnable;
import app.nearby.NearbyReceivingViewModel;
import app.nearby.NearbyReceivingFragment2;

import app.nearby3.NearbySendDialog;


import app.util.ErrorLog;

import androidx.preference.PreferenceManager;

import nearby.NearbyViewModel;


public final class NearbyHelper {
    public final EndpointList advertisingEndpoints;
    public int advertisingState;
    public final PayloadListener advertisingPayloadCallback;
    public final NearbyLifecycleCallback advertisingLifecycleCallback;
    public final EndpointList discoveryEndpoints;
    public int discoveryState;
    public final kotlin.Lazy lazyEndpointId;
    public final EndpointFinder endpointFinder;
    public final Context context;
    public final String serviceId;
    public final Strategy strategy;
    public String endpointName;
    public final PayloadListener discoveryPayloadCallback;
    public final NearbyLifecycleCallback discoveryLifecycleCallback;
    /**
     * Receives state changes and is set to null by attachHost(null). Both state setters cast it to
     * ClickActionRunnable and branch on its kind.
     */
    public StateListener callback;

    public NearbyHelper(Context context, String serviceID) {
        // The strategy is always Strategy.P2P_POINT_TO_POINT; the constructor takes no parameter for it.
        Strategy strategy = Strategy.P2P_POINT_TO_POINT;
        this.context = context;
        this.serviceId = serviceID;
        this.strategy = strategy;
        this.advertisingEndpoints = new EndpointList(false, "NearbyHelper.advertisingEndpoints");
        // Mode numbers are paired crosswise: PayloadListener mode 1 serves advertising and mode 0
        // serves discovery, while NearbyLifecycleCallback mode 0 serves advertising and mode 1
        // serves discovery.
        this.advertisingPayloadCallback = new PayloadListener(this, 1);
        this.advertisingLifecycleCallback = new NearbyLifecycleCallback(this, 0);
        this.discoveryEndpoints = new EndpointList(true, "NearbyHelper.discoveryEndpoints");
        // EndpointFinder reads this each time it calls requestConnection, so a name assigned later
        // applies to later requests.
        this.endpointName = "";
        this.discoveryPayloadCallback = new PayloadListener(this, 0);
        this.discoveryLifecycleCallback = new NearbyLifecycleCallback(this, 1);
        this.endpointFinder = new EndpointFinder(this);
        // The value is built on the first getLocalEndpointId call by
        // DefaultValueFactory.PERMISSION_FACTORY and then reused.
        this.lazyEndpointId = kotlin.LazyKt.lazy(DefaultValueFactory.PERMISSION_FACTORY);
    }

    public final String getLocalEndpointId() {
        return (String) this.lazyEndpointId.getValue();
    }

    /**
     * Returns a launcher only below API 31; from 31 on it returns null and
     * registerPermissionLauncher supplies the launcher instead, so a caller can register both and
     * pass both to requestNearbyPermissions. As with any registerForActivityResult call, this must
     * run before the fragment is started.
     */
    public final ActivityResultLauncher registerLegacyPermissionLauncher(androidx.fragment.app.Fragment fragment,
                                                      final NearbyPermissionListener nearbyPermissionListener) {
        ActivityResultLauncher permissionLauncher = null;
        if (Build.VERSION.SDK_INT < 31) {
            ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
            permissionLauncher = fragment.registerForActivityResult(
                    contract,
                    new PermissionResultCallback(
                            nearbyPermissionListener,
                            this,
                            0
                    )
            );
        }
        return permissionLauncher;
    }

    /**
     * The API 31 and above counterpart: a multiple-permission launcher whose result map goes to
     * PermissionResultCallback mode 1. It returns null below 31.
     */
    public final ActivityResultLauncher registerPermissionLauncher(androidx.fragment.app.Fragment fragment, NearbyPermissionListener nearbyPermissionListener) {
        ActivityResultLauncher permissionLauncher = null;
        if (Build.VERSION.SDK_INT >= 31) {
            ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
            permissionLauncher = fragment.registerForActivityResult(
                    contract,
                    new PermissionResultCallback(
                            nearbyPermissionListener,
                            this,
                            1
                    )
            );
        }
        return permissionLauncher;
    }

    /**
     * Setting the current value again does nothing. Only a ClickActionRunnable of kind 0 reacts,
     * and only when the fragment's controller is a NearbyReceivingViewModel; the state then
     * goes to senderCount.k.
     */
    public final void setAdvertisingState(int state) {
        // Example: going from state 0 to 4 updates the LiveData once; a second
        // setAdvertisingState(4) stops here without notifying.
        if (this.advertisingState != state) {
            this.advertisingState = state;
            StateListener stateListener = this.callback;
            if (stateListener != null) {
                ClickActionRunnable action = (ClickActionRunnable) stateListener;
                switch (action.kind) {
                    case 0:
                        // For kind 0, action.target is cast to NearbyReceivingFragment2. A null
                        // controller, or one of another type, leaves the LiveData untouched even
                        // though the field has already changed.
                        BaseController controller = ((NearbyReceivingFragment2) action.target).getController();
                        if (controller != null && controller instanceof NearbyReceivingViewModel) {
                            NearbyViewModel viewModel = (NearbyReceivingViewModel) controller;
                            Integer numBoxed = Integer.valueOf(state);
                            viewModel.senderCount.setValue(numBoxed);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Mirrors setAdvertisingState but reacts only for non-zero kinds, where action.target is a
     * NearbySendDialog. The state goes to its nearbyViewModel.stateCode when both the view model
     * and that LiveData exist. Kind 0 gets no discovery update.
     */
    public final void setDiscoveryState(int state) {
        if (this.discoveryState != state) {
            this.discoveryState = state;
            StateListener stateListener = this.callback;
            if (stateListener != null) {
                ClickActionRunnable action = (ClickActionRunnable) stateListener;
                switch (action.kind) {
                    case 0:
                        break;
                    default:
                        NearbySendDialog owner = (NearbySendDialog) action.target;
                        NearbyViewModel viewModel = owner.nearbyViewModel;
                        MutableLiveData liveData;
                        if (viewModel != null) {
                            liveData = viewModel.stateCode;
                        } else {
                            liveData = null;
                        }
                        if (liveData != null) {
                            liveData.setValue(Integer.valueOf(state));
                        }
                }
            }
        }
    }

    /**
     * Points both endpoint lists at the given view model and has each call notifyChanged, so the
     * new host sees their current contents. Passing null detaches the lists and also drops the
     * state callback, so later state changes notify nobody.
     */
    public final void attachHost(NearbyViewModel viewModel) {
        this.advertisingEndpoints.owner = viewModel;
        if (viewModel != null) {
            this.advertisingEndpoints.notifyChanged();
        }
        this.discoveryEndpoints.owner = viewModel;
        if (viewModel != null) {
            this.discoveryEndpoints.notifyChanged();
        }
        if (viewModel == null) {
            this.callback = null;
        }
    }

    /**
     * resetConnections runs first, so advertising, discovery and all connections end and both
     * states are 0 before any permission check. From API 31 the permission result arrives later in
     * PermissionResultCallback. Below 31 the flow checks the permission named by
     * getLocalEndpointId.
     */
    public final void requestNearbyPermissions(Context context, NearbyPermissionListener nearbyPermissionListener, ActivityResultLauncher enableBluetoothLauncher, ActivityResultLauncher permissionLauncher) {
        resetConnections(context);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 31) {
            if (permissionLauncher != null) {
                String[] permissions;
                if (sdkInt >= 33) {
                    permissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.NEARBY_WIFI_DEVICES"};
                } else {
                    permissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.BLUETOOTH_ADVERTISE"};
                }
                permissionLauncher.launch(permissions);
            }
            // From API 31 nothing more happens here, even with a null launcher.
            return;
        }
        // Below API 31, when the permission is granted (0) the Bluetooth enable intent is launched and the rest
        // is skipped. A null launcher again means no listener call.
        if (ContextCompat.checkSelfPermission(context, getLocalEndpointId()) == 0) {
            Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            if (enableBluetoothLauncher != null) {
                enableBluetoothLauncher.launch(enableIntent);
            }
            return;
        }
        // The boolean stored under md_nb_key_location_permission_queried records whether the user
        // was asked before.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String str = context.getString(R.string.md_nb_key_location_permission_queried);
        // There are three outcomes. If a rationale is wanted and the user was asked before, the
        // dialog is shown and the flag is left alone. If a rationale is wanted but the user was
        // never asked, or no rationale is wanted, onPermissionDenied is called and the flag is
        // set. Example: a first run with shouldShowRationale true and the flag false goes to
        // onPermissionDenied, so the next run with a rationale wanted shows the dialog.
        if (nearbyPermissionListener.shouldShowRationale(getLocalEndpointId())) {
            if (sharedPreferences.getBoolean(str, false)) {
                // Already asked once: explain why the permission is needed before asking again
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.md_nb_query_permission_needed);
                builder.setMessage(R.string.md_nb_query_location_permission);
                NearbyDialogClickListener positiveListener = new NearbyDialogClickListener(nearbyPermissionListener, this, 0);
                builder.setPositiveButton(android.R.string.ok, positiveListener);
                NearbyDialogClickListener negativeListener = new NearbyDialogClickListener(nearbyPermissionListener, this, 1);
                builder.setNegativeButton(android.R.string.cancel, negativeListener);
                // Dismissing the dialog without pressing a button goes to CancelListener instead
                // of either button listener.
                CancelListener cancelListener = new CancelListener(nearbyPermissionListener, 2, this);
                builder.setOnCancelListener(cancelListener);
                builder.create().show();
                // Returning here skips the flag write below; the flag is already true on this
                // path.
                return;
            } else {
                nearbyPermissionListener.onPermissionDenied(getLocalEndpointId());
            }
        } else {
            nearbyPermissionListener.onPermissionDenied(getLocalEndpointId());
        }
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // next call already reads true.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(str, true);
        editor.apply();
    }

    /**
     * Disconnects each endpoint in advertisingEndpoints, then stops advertising. Any failure is
     * logged, and the state still drops to 0 because setAdvertisingState runs after the catch.
     */
    public final void stopAdvertising() {
        Context context = this.context;
        try {
            ConnectionsClient clients = Nearby.getConnectionsClient(context);
            Iterator iterator = this.advertisingEndpoints.iterator();
            while (iterator.hasNext()) {
                String endpointId = ((NearbyEndpoint) iterator.next()).endpointId;
                clients.disconnectFromEndpoint(endpointId);
            }
            // Each advertising endpoint is disconnected before advertising stops. The list itself
            // is not cleared.
            clients.stopAdvertising();
        } catch (Throwable th) {
            ErrorLog.logError(context, "stopAdvertising", th);
        }
        this.setAdvertisingState(0);
    }

    /**
     * The discovery counterpart of stopAdvertising: it disconnects every discovered endpoint,
     * stops discovery and logs failures, and it ends with state 0 even when a call fails. Entries
     * stay in discoveryEndpoints; EndpointFinder.onEndpointLost and the onDisconnected callback
     * remove them one by one.
     */
    public final void stopDiscovery() {
        Context context = this.context;
        try {
            ConnectionsClient clients = Nearby.getConnectionsClient(context);
            Iterator iterator = this.discoveryEndpoints.iterator();
            while (iterator.hasNext()) {
                String endpointId = ((NearbyEndpoint) iterator.next()).endpointId;
                clients.disconnectFromEndpoint(endpointId);
            }
            clients.stopDiscovery();
        } catch (Throwable th) {
            ErrorLog.logError(context, "stopDiscovery", th);
        }
        this.setDiscoveryState(0);
    }

    /**
     * Uses the given context, not this.context. It does not walk the endpoint lists; one
     * stopAllEndpoints drops every connection. There is no try/catch, so exceptions reach the
     * caller before either state is reset.
     */
    public final void resetConnections(Context context) {
        ConnectionsClient clients = Nearby.getConnectionsClient(context);
        clients.stopAdvertising();
        clients.stopDiscovery();
        clients.stopAllEndpoints();
        // Both setters run only after all three client calls return, and each notifies only if its
        // state was not already 0.
        this.setAdvertisingState(0);
        this.setDiscoveryState(0);
    }
}
