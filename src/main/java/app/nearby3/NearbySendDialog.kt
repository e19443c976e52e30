/*
 * Shows a dialog that offers a versioned container to nearby devices and runs endpoint discovery
 * while it is open. showForContainer sets the container, brand name and title before showing.
 * onActivityCreated gets the view model and, on first start, stores the container's JSON in it.
 * onCreateView takes a wake lock, builds the list adapter from the caption, that message text and
 * a UUID kept in the view model, and starts the permission request 100 ms later. The permission
 * callbacks either show an error toast and dismiss the dialog, or start discovery on the app's
 * shared NearbyHelper. Closing, cancelling and dismissing all call resetDiscovery, and dismissing
 * also releases the wake lock.
 */
package app.nearby3

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.ads2.CodecUtils
import app.ads2.CommonUtilsKt
import app.binding.PartnerBaseBinding
import app.cursor.CursorReader
import app.fragments2.SwitchFunction
import app.nearby.ClickActionRunnable
import app.nearby2.EndpointList
import app.nearby2.FailureListener
import app.nearby2.NearbyHelper
import app.nearby2.NearbyPermissionListener
import app.nearby2.StopCallback
import app.ui.progress.BaseProgressDialog
import app.ui.progress.ProgressDialogListener
import app.util.gridLayoutManager
import app.util.logError
import app.widgets.ChartUtils
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.DiscoveryOptions
import de.mitalio.conligata.App
import de.mitalio.conligata.R
import de.mitalio.conligatalib.container.VersionedContainer
import java.util.UUID

class NearbySendDialog : BaseProgressDialog(), NearbyPermissionListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var nearbyDlgAdapter: ChartAdapter

    var container: VersionedContainer<*>? = null
    @JvmField
    var nearbyViewModel: NearbyViewModel? = null
    /**
     * Acquired in onCreateView and released in onDismiss.
     */
    var wakeLock: PowerManager.WakeLock? = null
    override fun isFullscreen(): Boolean = false
    override fun isDialogCancelable(): Boolean = cancelable
    override fun getCloseButtonText(): Int = closeButtonLabel

    override fun onCreateView(dialog: AlertDialog, activity: FragmentActivity): View {
        ChartUtils.onTaskStarted(activity)
        // held for at most one hour
        wakeLock = CursorReader.acquireWakeLock(3600000L, activity, NearbySendDialog::class.java.name)
        val srcText = CodecUtils.stripHtml(container?.getCaption(getString(R.string.mdt_language)) ?: "")
        val data: String = nearbyViewModel?.messageText?.value as String? ?: ""
        // A UUID already stored in the view model is reused, so a recreated dialog keeps the same
        // state; otherwise a new random one is created and stored.
        val state: UUID = nearbyViewModel?.messageState?.value as UUID? ?: UUID.randomUUID().apply {
            nearbyViewModel?.messageState?.value = this
        }
        val containerId = container?.shareId
        val containerToken = container?.shareToken
        nearbyDlgAdapter = ChartAdapter(activity, srcText, data, state, containerId, containerToken)

        val bind = PartnerBaseBinding.inflate(
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )
        bind.setLifecycleOwner(activity)
        bind.viewModel = nearbyViewModel
        bind.recyclerView.layoutManager =
            gridLayoutManager(activity.applicationContext, R.integer.mdt_cols_1_1)
        bind.recyclerView.adapter = nearbyDlgAdapter

        // The items follow the list of discovered endpoints.
        nearbyViewModel?.appSettings?.observe(activity) {
            SwitchFunction(3, this).dispatchResults(it as EndpointList)
        }

        dialog.window?.setBackgroundDrawableResource(R.color.colorRecycler)

        val ctx: Context = dialog.context
        dialog.setTitle(
            ctx.getString(
                R.string.action_copy_xyz_via_nearby,
                CodecUtils.stripHtml(container?.getCaption(getString(R.string.mdt_language)) ?: ""),
            )
        )
        // Posted to the view's queue, so the permission flow starts only after this view has been
        // returned and 100 ms have passed.
        bind.root.postDelayed({ startNearbyFlow(activity) }, 100)
        return bind.root
    }

    override fun onCloseRequested() {
        resetDiscovery()
    }

    override fun onActivityCreated(dialog: AlertDialog) {
        super.onActivityCreated(dialog)
        // The view model is scoped to this dialog.
        val viewModel = ViewModelProvider(this)[NearbyViewModel::class.java]
        nearbyViewModel = viewModel
        // Serializing only on first start keeps a message text the view model already holds.
        if (isFirstStart) {
            viewModel.messageText.value = container?.toJson(1.2)
        }
        // Both 0 and -1 mean no icon is set.
        if (iconRes != 0 && iconRes != -1) {
            dialog.setIcon(iconRes)
        }
    }

    fun showForContainer(
        listener: ProgressDialogListener?,
        brandName: String,
        container: VersionedContainer<*>,
    ) {
        this@NearbySendDialog.brandName = CodecUtils.stripHtml(brandName)
        this@NearbySendDialog.container = container
        this@NearbySendDialog.titleArg =
            CodecUtils.stripHtml(container.getCaption((context ?: App.instance).getString(R.string.mdt_language)))
        showDialog(R.string.action_copy_xyz_via_nearby, listener)
    }

    fun resetDiscovery() {
        // Clears the list, stops discovery, drops connections and detaches the helper's host, so
        // the shared helper is left idle for its next user.
        nearbyDlgAdapter.clearItems()
        val helper = App.instance.getNearbyClient()
        helper.stopDiscovery()
        helper.resetConnections(requireActivity())
        helper.attachHost(null)
    }

    val cancelable = true
    var brandName = ""
    val closeButtonLabel = R.string.btn_close

    override fun onCancel(dialog: DialogInterface) {
        resetDiscovery()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        wakeLock?.release()
        ChartUtils.onTaskFinished(requireActivity())
        resetDiscovery()
    }

    /**
     * The same message is shown as a long toast and written to the error log.
     */
    fun NearbyHelper.showErrorToast(@StringRes msgId: Int) {
        val context = this.context
        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show()
        Log.e("NearbyHelper", context.getString(msgId))
    }

    fun startNearbyFlow(activity: Activity) {
        App.instance.getNearbyClient().requestNearbyPermissions(
            activity,
            this,
            bluetoothHelperRef,
            locationHelperRef
        )
    }

    override fun onNotGranted(helper: NearbyHelper) {
        helper.showErrorToast(R.string.md_nb_error_bluetooth_permission_needed)
        // A missing Bluetooth permission ends the dialog without starting discovery.
        dismissInternal(false, false)
    }

    override fun onCancelled(helper: NearbyHelper) {
        // Reports the location permission message and then dismisses the dialog.
        helper.showErrorToast(R.string.md_nb_error_location_permission_needed)
        dismissInternal(false, false)
    }

    override fun onPermissionDenied(permission: String) {
        val activity = requireActivity()
        // Asks again for the one denied permission, with request code 48.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(permission), 48
        )
    }

    override fun onGranted() {
        // The display name is also stored in the view model so the binding can show it.
        val name = CommonUtilsKt.getDeviceDisplayName(requireActivity(), this@NearbySendDialog.brandName).also {
            nearbyViewModel?.deviceName?.value = it
        }
        val helper = App.instance.getNearbyClient()
        val callback = discoveryCallback
        val context = helper.context
        try {
            // Old endpoints and any running discovery are cleared before the new callback, name
            // and state 1 are set, so results from an earlier run are not mixed in.
            helper.discoveryEndpoints.clear()
            helper.callback = callback
            helper.stopDiscovery()
            helper.endpointName = name
            helper.setDiscoveryState(1)
            val options = DiscoveryOptions.Builder()
                .setStrategy(helper.strategy)
                .build()
            // Success applies the stop-state handling for state 1, and failure goes to
            // FailureListener with the same callback and state.
            Nearby.getConnectionsClient(context)
                .startDiscovery(helper.serviceId, helper.endpointFinder, options)
                .addOnSuccessListener { StopCallback(helper, callback, 1).applyStopState() }
                .addOnFailureListener(FailureListener(helper, callback, 1))
        } catch (e: Throwable) {
            // Exceptions thrown while starting discovery are logged and not rethrown, so the
            // dialog stays open.
            logError(context, "startDiscovery", e)
        }
    }

    /**
     * Passed to the helper in onGranted as its discovery callback.
     */
    val discoveryCallback = ClickActionRunnable(1, this)

    override fun shouldShowRationale(permission: String): Boolean {
        val activity = requireActivity()
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            permission
        )
    }

    /**
     * Both launchers are registered while the dialog is constructed, with this dialog as both
     * arguments, and startNearbyFlow passes them to requestNearbyPermissions.
     */
    val bluetoothHelperRef =
        App.instance.getNearbyClient().registerLegacyPermissionLauncher(this, this)
    val locationHelperRef =
        App.instance.getNearbyClient().registerPermissionLauncher(this, this)
}
