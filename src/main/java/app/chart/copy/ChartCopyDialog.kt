/*
 * Shows a dialog of copy options whose checkboxes are bound to a ChartCopyViewModel, and keeps
 * those options in the default SharedPreferences under keys that start with "def" or "sym".
 * writeState fills the view model from preferences and copies name into copyModeLive. readState
 * does the reverse: it writes each LiveData flag back through ChartCopyViewModel.saveFlag in one
 * editor batch. applyChanges first persists the flags, then packs the mode, the copy-enabled value
 * and twelve flags into a ChartCopyControl for the listener. Callers assign name, listener and
 * useDefaultKeys on the instance before these methods run.
 */
package app.chart.copy

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.binding.CheckBoxGridBinding
import app.ui.progress.BaseDialogFragment
import app.widgets.ChartUtils
import de.mitalio.conligata.R
import androidx.preference.PreferenceManager
class ChartCopyDialog :
    BaseDialogFragment<ChartCopyViewModel>() {

    override fun isCancelable() = true

    /**
     * Inflates the copy options layout and binds it to the view model.
     */
    override fun createView(
        holder: AlertDialog,
        activity: FragmentActivity
    ): View {
        // Paired with ChartUtils.restoreAfterDialog in onDismiss.
        ChartUtils.prepareForDialog(activity)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CheckBoxGridBinding.inflate(inflater, null, false)
        // Setting the lifecycle owner lets the binding's LiveData expressions refresh the
        // checkboxes while the activity is active.
        binding.setLifecycleOwner(activity)
        binding.setViewmodel(viewModel)
        // The cast requires itemsLiveData to hold an Int or null. A null value falls back to
        // defaultItemsValue.
        val position = viewModel.itemsLiveData.value as Int? ?: defaultItemsValue
        // The value -1 leaves the dialog without an icon. Any other value goes to setIcon
        // unchanged.
        if (position != -1) {
            holder.setIcon(position)
        }
        holder.window?.setBackgroundDrawableResource(
            R.color.colorRecycler
        )
        return binding.root
    }

    override fun applyChanges() {
        // Persisting comes before the callback, so the chosen flags are stored even when listener
        // is null.
        readState()
        listener?.apply {
            val dm = viewModel
            // Each fallback matches the defaults in writeState: "" for the mode, false for
            // copy-enabled and true for the rest. An unset LiveData therefore still yields a
            // complete control; for example, a null flagLine1Live becomes true.
            onChartCopy(
                ChartCopyControl(
                    dm.copyModeLive.value ?: "",
                    dm.copyEnabledLive.value ?: false,
                    dm.flagTriangleBottomLive.value ?: true,
                    dm.flagLine1Live.value ?: true,
                    dm.flagTrunkLive.value ?: true,
                    dm.flagLine3Live.value ?: true,
                    dm.flagLine4Live.value ?: true,
                    dm.flagYS21PCLive.value ?: true,
                    dm.flagYS22CLive.value ?: true,
                    dm.flagYS22PCLive.value ?: true,
                    dm.flagYS221PCLive.value ?: true,
                    dm.flagLineTopLive.value ?: true,
                    dm.flagLineBottomLive.value ?: true,
                    dm.flagLineVerticalLive.value ?: true
                )
            )
        }
    }

    /**
     * Selects the "def" or "sym" key prefix, e.g. "defLine1" or "symLine1". Both writeState and
     * readState read it, so set it before either runs.
     */
    @JvmField
    var useDefaultKeys = true
    override fun readState() {
        val vm = viewModel
        val context = vm.context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // One editor collects all thirteen writes, and the apply call at the end stores them
        // together without blocking.
        val editor = sharedPreferences.edit()
        // "def" keys hold the default settings, "sym" keys the alternative set
        val prefix = if (useDefaultKeys) "def" else "sym"
        // The key names and fallback values here must match those read in writeState.
        // "IsMirrored" stores copyEnabledLive.
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "IsMirrored", vm.copyEnabledLive.value, false)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "TriangleBottom", vm.flagTriangleBottomLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "Line1", vm.flagLine1Live.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "Trunk", vm.flagTrunkLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "Line3", vm.flagLine3Live.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "Line4", vm.flagLine4Live.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "YS21PC", vm.flagYS21PCLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "YS22C", vm.flagYS22CLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "YS22PC", vm.flagYS22PCLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "YS221PC", vm.flagYS221PCLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "LineTop", vm.flagLineTopLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "LineBottom", vm.flagLineBottomLive.value, true)
        ChartCopyViewModel.saveFlag(prefix, editor, sharedPreferences, "LineVertical", vm.flagLineVerticalLive.value, true)
        editor.apply()
    }

    override fun writeState() {
        // copyModeLive takes name here. If name is not assigned before writeState, applyChanges
        // later receives null and sends "" as the mode.
        viewModel.copyModeLive.value = name
        val vm = viewModel
        val preferences = PreferenceManager.getDefaultSharedPreferences(vm.context)
        val prefix = if (useDefaultKeys) "def" else "sym"
        // The defaults here are false for IsMirrored and true for every other flag, the same as in
        // readState and applyChanges.
        vm.copyEnabledLive.value = preferences.getBoolean(prefix + "IsMirrored", false)
        vm.flagTriangleBottomLive.value = preferences.getBoolean(prefix + "TriangleBottom", true)
        vm.flagLine1Live.value = preferences.getBoolean(prefix + "Line1", true)
        vm.flagTrunkLive.value = preferences.getBoolean(prefix + "Trunk", true)
        vm.flagLine3Live.value = preferences.getBoolean(prefix + "Line3", true)
        vm.flagLine4Live.value = preferences.getBoolean(prefix + "Line4", true)
        vm.flagYS21PCLive.value = preferences.getBoolean(prefix + "YS21PC", true)
        vm.flagYS22CLive.value = preferences.getBoolean(prefix + "YS22C", true)
        vm.flagYS22PCLive.value = preferences.getBoolean(prefix + "YS22PC", true)
        vm.flagYS221PCLive.value = preferences.getBoolean(prefix + "YS221PC", true)
        vm.flagLineTopLive.value = preferences.getBoolean(prefix + "LineTop", true)
        vm.flagLineBottomLive.value = preferences.getBoolean(prefix + "LineBottom", true)
        vm.flagLineVerticalLive.value = preferences.getBoolean(prefix + "LineVertical", true)
    }

    /**
     * Copy mode that writeState places in copyModeLive.
     */
    @JvmField

    var name: String? = null
    /**
     * Receives the ChartCopyControl from applyChanges. When it is null, no callback is made, but
     * the flags are still saved.
     */
    @JvmField
    var listener: ChartCopyListener? = null

    override fun initViewModel() {
        // A provider scoped to this fragment returns the same ChartCopyViewModel across
        // configuration changes, so the bound values are kept.
        viewModel = ViewModelProvider(this).get(ChartCopyViewModel::class.java)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // requireActivity throws if the fragment is no longer attached when it is dismissed.
        ChartUtils.restoreAfterDialog(requireActivity())
    }
}
