/*
 * Dialog that shows a checkable item bound to ShareViewModel and, when confirmed, saves a pending
 * artist import with two override flags. writeState pushes the HTML-stripped artistQuery and both
 * flags into the view model, and readState pulls the flags back as plain booleans. applyChanges
 * reads that state, copies the flags onto the pending container's artist and starts
 * SaveSharedContainersTask. createView and onDismiss bracket the dialog with
 * ChartUtils.prepareForDialog and restoreAfterDialog.
 */
package app.share

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.CheckableItemBinding
import app.artist.SaveSharedContainersTask
import app.ui.progress.BaseDialogFragment
import app.widgets.ChartUtils
import de.mitalio.conligata.R
import de.mitalio.conligatalib.container.TransferArtistContainer
import app.ads2.CodecUtils
import share.ArtistShareRequest

class ArtistImportDialog : BaseDialogFragment<ShareViewModel>() {

    /**
     * Shown through the view model's status after writeState strips its HTML.
     */
    @JvmField

    var artistQuery: String? = null

    private val cancellable = true
    override fun isCancelable() = cancellable

    /**
     * Null until readState runs. After that it is true only when the view model held true.
     */
    @JvmField

    var defaultOverride: Boolean? = null
    @JvmField
    var selfOverride: Boolean? = null
    @JvmField
    var pendingImport: ArtistShareRequest? = null

    override fun createView(dialog: AlertDialog, activity: FragmentActivity): View {
        ChartUtils.prepareForDialog(activity)
        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CheckableItemBinding.inflate(layoutInflater)
        binding.lifecycleOwner = activity
        binding.viewModel = viewModel
        binding.invalidateAll()
        // An empty itemsLiveData falls back to defaultItemsValue, and -1 means the dialog gets no
        // icon.
        var background = viewModel.itemsLiveData.value as Int?
        if (background == null) {
            background = defaultItemsValue
        }
        if (background != -1) {
            dialog.setIcon(background)
        }
        dialog.window?.setBackgroundDrawableResource(R.color.colorRecycler)
        return binding.root
    }

    override fun readState() {
        val status = viewModel.isSaving.value
        // Both null and false become false here, so a missing value never switches an override on.
        this.defaultOverride = status == true
        val error = viewModel.isSaved.value
        this.selfOverride = error == true
    }

    override fun writeState() {
        viewModel.status.value = CodecUtils.stripHtml(artistQuery)
        viewModel.isSaving.value = defaultOverride
        viewModel.isSaved.value = selfOverride
    }

    override fun applyChanges() {
        // Reads the flags from the view model first, so the saved values are the ones currently
        // bound rather than the ones set before the dialog opened.
        readState()
        val pending = pendingImport
        if (pending != null) {
            val defaultValue = defaultOverride == true
            val selfValue = selfOverride == true
            val container = pending.transferContainer
            // If the container has no artist, neither flag is applied, but the task below still
            // runs with the container.
            container.artist?.isDefaultOverride = defaultValue
            container.artist?.isSelfOverride = selfValue
            SaveSharedContainersTask(pending.mode, pending.activity, pending.name)
                .execute(*arrayOf<TransferArtistContainer>(container))
        }
    }

    override fun initViewModel() {
        this.viewModel = ViewModelProvider(this).get(ShareViewModel::class.java)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Undoes the ChartUtils.prepareForDialog call made in createView.
        ChartUtils.restoreAfterDialog(requireActivity())
    }

}
