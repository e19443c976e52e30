/*
 * A cancelable dialog with a checkbox layout bound to a ToolbarHost view model, which
 * initViewModel obtains from ViewModelProvider and initializes with the fragment arguments.
 * writeState clears the loading and error values, then copies two booleans from a
 * shared-preferences file into enabled and visible. applyChanges writes those two values back to
 * the same file.
 */
package app.recovery

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.ui.progress.BaseDialogFragment
import databinding.CheckBoxTextBinding
import de.mitalio.conligata.R

class RecoveryDialogFragment : BaseDialogFragment<ToolbarHost>() {

    override fun isCancelable() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        titleRes = R.string.mds_lbl_recovery
        super.onCreate(savedInstanceState)

    }

    override fun createView(dialog: AlertDialog, activity: FragmentActivity): View? {
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CheckBoxTextBinding.inflate(inflater)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views while
        // this fragment is active.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        return binding.root
    }



    override fun applyChanges() {

        // Comparing with true turns a null value into false, so an unset enabled flag is stored as
        // false.
        val isEnabled = viewModel.enabled.value == true

            val isRetry = viewModel.visible.value == true

            // This must name the same preferences file that writeState reads.
            val p = requireActivity().getSharedPreferences(
                "de.mitalio.mdstoragelib" + "_preferences",
                Context.MODE_PRIVATE
            )

            // Only values that differ from the default (true) are stored.
            p.edit().apply {
                // Removing the key when the flag is true lets writeState fall back to its
                // default of true.
                when {
                    // Unchecked stores false. Checked with the key present removes it. Checked
                    // with the key absent leaves the file unchanged.
                    isEnabled.not() -> putBoolean(
                        "checkingFile",
                        isEnabled
                    )
                    p.contains("checkingFile") -> remove(
                        "checkingFile"
                    )
                }
                when {
                    // The enclosing block is Kotlin's scope function apply on the editor, and the
                    // trailing apply() then saves both edits asynchronously.
                    isRetry.not() -> putBoolean("backupBefore", isRetry)
                    p.contains("backupBefore") -> remove(
                        "backupBefore"
                    )
                }
            }.apply()




    }

    override fun readState() {
        viewModel.loading.value!!
        val errors = viewModel.errors.value

    }

    override fun writeState() {
        // Loading and errors are cleared before the preference values are copied into the view
        // model.
        viewModel.loading.value = null

        viewModel.errors.value = null


        val p = requireActivity().getSharedPreferences(
            "de.mitalio.mdstoragelib" + "_preferences",
            Context.MODE_PRIVATE
        )


        // A missing key reads as true, matching applyChanges, which only ever stores false.
        val isEnabled = p.getBoolean("checkingFile", true)
        viewModel.enabled.value = isEnabled


        val isRetry = p.getBoolean("backupBefore", true)
        viewModel.visible.value = isRetry

    }


    override  fun initViewModel(){
        // ViewModelProvider(this) scopes ToolbarHost to this fragment, so the same instance is
        // returned after a configuration change.
        viewModel = ViewModelProvider(this).get(ToolbarHost::class.java)
        viewModel.initOnce(arguments)
    }

}
