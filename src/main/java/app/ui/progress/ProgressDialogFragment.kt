/*
 * Shows a progress dialog that cannot be cancelled and has no state to read or write. It binds
 * PatternFragmentBinding to a ProgressViewModel scoped to this fragment. initViewModel also
 * observes the view model's loadingLiveData and passes each change to loadingIsVisible.
 */
package app.ui.progress

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.pattern.binding.PatternFragmentBinding
import androidx.appcompat.app.AlertDialog

class ProgressDialogFragment : BaseDialogFragment<ProgressViewModel>() {


    override fun isCancelable(): Boolean {
        return false
    }

    override fun readState() {
    }

    override fun writeState() {

    }

    override fun createView(dialog: AlertDialog, activity: FragmentActivity): View {
        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = PatternFragmentBinding.inflate(layoutInflater)
        // The binding is tied to the fragment's lifecycle here, not the activity's.
        binding.lifecycleOwner = this

        binding.viewModel = viewModel
        return binding.root
    }

    override fun initViewModel() {
        // The observer is bound to this fragment, so it stops receiving loading changes once the
        // fragment's lifecycle ends.
        viewModel = ViewModelProvider(this).get(ProgressViewModel::class.java) as ProgressViewModel
        (viewModel as ProgressViewModel).loadingLiveData.observe(this, ::loadingIsVisible)

    }


}
