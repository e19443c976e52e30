/*
 * Shows a screen that advertises this device over Nearby Connections under nickName and lists the
 * endpoints it sees. At construction, init registers two permission launchers and sets
 * controllerRef. onViewCreated starts a BatchTask over the activity-scoped view model and posts a
 * TaskRunnable 100 ms later. bindValues wires the adapter, binding and an observer of sendCount.
 * onGranted restarts advertising on the shared client from App.instance.getNearbyClient().
 * onResume takes a wake lock and onPause releases it, while onStop clears the list, stops
 * advertising and detaches the host, so the client's state does not outlive the visible screen.
 */
package app.nearby

import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.binding.NearbyReceivingBinding
import app.counter.MultiCallback
import app.cursor.CursorReader
import app.fragments.PhotoFragment
import app.fragments2.SwitchFunction
import app.fragments2.TaskRunnable
import app.nearby2.EndpointList
import app.nearby2.FailureListener
import app.nearby2.NearbyHelper
import app.nearby2.NearbyPermissionListener
import app.nearby2.StopCallback
import app.task2.BatchTask
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.tasks.TaskExecutors
import de.mitalio.conligata.App
import de.mitalio.conligata.R
import de.mitalio.conligata.gui.activities.BaseActivity
import app.util.gridLayoutManager
import app.util.logError
import nearby.NearbyViewModel

class NearbyReceivingFragment2 : PhotoFragment(), NearbyPermissionListener {
    @JvmField
    var adapter: NearbyReceivingFragment? = null
    /**
     * Set in onResume and released in onPause, so it is held only while the fragment is resumed.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onPermissionDenied(permission: String) {
        // Asks for the denied permission again through the host activity; the result goes to the
        // activity's onRequestPermissionsResult under request code 48.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(permission),
            48
        )
    }

    override
    fun getLayoutId(): Int {
        return R.layout.fragment_nearby_receiving
    }

    override
    fun getHelpLayoutId(): Int {
        return R.layout.dlg_hlp_nearby_receiving
    }

    override
    fun getSubtitle(): String {
        return getString(R.string.action_share_receiving_from_nearby_devices)
    }

    override
    fun isEditable(): Boolean {
        return false
    }

    override
    fun isReadOnly(): Boolean {
        return false
    }

    override
    fun bindValues() {
        val ctx = getHostActivity(true)
        // The adapter is a field, so it survives view recreation; bindValues may run several times
        // but creates it only once.
        if (adapter == null) {
            adapter = NearbyReceivingFragment(ctx!!)
        }
        binding?.let { b ->
            b as NearbyReceivingBinding
            b.lifecycleOwner = viewLifecycleOwner
            // Setting the layout manager and adapter only when none is attached avoids resetting
            // the list on every rebind.
            if (b.recyclerView.adapter == null) {
                b.recyclerView.layoutManager = gridLayoutManager(ctx!!, R.integer.mdt_cols_1_2)
                b.recyclerView.adapter = adapter
            }
            b.viewModel = getController() as NearbyViewModel
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed; each
        // emitted value must be an EndpointList or the cast throws.
        viewModel.sendCount.observe(viewLifecycleOwner) { onChanged(it as EndpointList) }
        setTitleRes(R.string.action_share_receiving_from_nearby_devices)
        super.bindValues()
    }

    /** The items follow the list of advertising endpoints. */
    fun onChanged(endpoints: EndpointList) {
        SwitchFunction(1, this).dispatchResults(endpoints)
    }

    override
    fun onStop() {
        super.onStop()
        // After this the list stays empty until onGranted starts advertising again.
        adapter?.clearItems()
        val nearbyClient = App.instance.getNearbyClient()
        nearbyClient.stopAdvertising()
        nearbyClient.resetConnections(requireActivity())
        nearbyClient.attachHost(null)
    }

    override
    fun onResume() {
        super.onResume()
        // The lock is capped at 3,600,000 ms, which is one hour, and tagged with this class name.
        wakeLock = CursorReader.acquireWakeLock(
            3600000L,
            requireActivity(),
            NearbyReceivingFragment2::class.java.name
        )
        val vm = getController()
        if (vm is NearbyViewModel) {
            // Keeps the view model's deviceName equal to the nickName that onGranted advertises.
            vm.deviceName.value = nickName
        }
    }

    override
    fun onPause() {
        super.onPause()
        wakeLock?.release()
    }

    override
    fun onGranted() {
        val nearbyClient = App.instance.getNearbyClient()
        val callback = connectionCallback
        val context = nearbyClient.context
        try {
            // Restart advertising under the current nick name
            nearbyClient.advertisingEndpoints.clear()
            // The callback is attached before advertising starts so that both the success listener
            // and the failure listener report to the same object.
            nearbyClient.callback = callback
            // Stops any earlier session first, since Nearby rejects startAdvertising while this
            // client is already advertising.
            nearbyClient.stopAdvertising()
            nearbyClient.setAdvertisingState(1)
            val options = AdvertisingOptions.Builder()
                .setStrategy(nearbyClient.strategy)
                .build()
            val task = Nearby.getConnectionsClient(context).startAdvertising(
                nickName, nearbyClient.serviceId, nearbyClient.advertisingLifecycleCallback, options
            )
            // Runs on the main thread, where UI state may be touched safely.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                StopCallback(nearbyClient, callback, 0).applyStopState()
            }
            task.addOnFailureListener(FailureListener(nearbyClient, callback, 0))
        } catch (e: Throwable) {
            logError(context, "startAdvertising", e)
        }
    }

    override
    fun onCancelled(helper: NearbyHelper) {
        showErrorAndFinish(helper, R.string.md_nb_error_location_permission_needed)
        requireActivity().finish()
    }

    override
    fun onNotGranted(helper: NearbyHelper) {
        showErrorAndFinish(helper, R.string.md_nb_error_bluetooth_permission_needed)
        requireActivity().finish()
    }

    override fun shouldShowRationale(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            permission
        )
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity is not a BaseActivity.
        val a = getHostActivity(true) as BaseActivity
        val controllers: Array<app.fragments.BaseController> = arrayOf(viewModel)
        BatchTask(
            a, this, true, R.string.async_data_loading
        ).execute(*controllers)
        // Requires that binding is already set by super.onViewCreated; otherwise the !! throws.
        binding!!.root.postDelayed(TaskRunnable(this, 13, a), 100)
    }

    fun showErrorAndFinish(helper: NearbyHelper, resId: Int) {
        val context = helper.context
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
        Log.e("NearbyHelper", context.getString(resId))
    }

    @JvmField
    var nickName: String = ""

    companion object {
        const val defaultFlags2 = 0
    }

    /**
     * A single instance is reused, so every restart in onGranted attaches the same callback
     * object.
     */
    private val connectionCallback: ClickActionRunnable =
        ClickActionRunnable(0, this)

    /**
     * Scoped to the activity, so the instance survives fragment recreation and is shared with
     * other fragments of that activity; the NearbyReceivingViewModel it creates is used through
     * the NearbyViewModel type.
     */
    val viewModelLazy: Lazy<NearbyViewModel> =
        lazy { ViewModelProvider(requireActivity())[NearbyReceivingViewModel::class.java] }
    private val viewModel: NearbyViewModel by viewModelLazy

    @JvmField
    val locationHelper: ActivityResultLauncher<*>?
    @JvmField
    val bluetoothHelper: ActivityResultLauncher<*>?

    // Java reads these both as fields and through getters.
    fun getAdapter(): NearbyReceivingFragment? = adapter
    fun getLocationHelper(): ActivityResultLauncher<*>? = locationHelper
    fun getBluetoothHelper(): ActivityResultLauncher<*>? = bluetoothHelper

    /**
     * Runs at construction, so both launchers and controllerRef exist before any lifecycle
     * callback can use them.
     */
    init {
        controllerRef = MultiCallback(
            1, this
        )
        bluetoothHelper = App.instance.getNearbyClient().registerLegacyPermissionLauncher(
            this,
            this
        )
        locationHelper = App.instance.getNearbyClient().registerPermissionLauncher(
            this,
            this
        )
    }

}
