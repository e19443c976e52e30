package app.ui.progress

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

/**
 * Base of the dialogs that keep their state in a view model. The values a caller sets before
 * show go into the view model once (writeState), the content comes from createView, and the
 * positive button runs applyChanges. A dialog that can't be cancelled has no buttons: it closes
 * itself, for example through loadingIsVisible.
 */
abstract class BaseDialogFragment<VM : ViewModel> : DialogFragment() {

    lateinit var viewModel: VM

    /**
     * Title resource, used when no title text is set; 0 shows no title.
     */
    var titleRes: Int = 0

    var title: CharSequence? = null

    /**
     * Stands for a value the view model doesn't hold: -1 means "none".
     */
    val defaultItemsValue: Int = -1

    fun setTitle(titleRes: Int, title: CharSequence?) {
        this.titleRes = titleRes
        this.title = title
    }

    /**
     * Sets viewModel.
     */
    abstract fun initViewModel()

    abstract fun createView(dialog: AlertDialog, activity: FragmentActivity): View?

    /**
     * Reads the view model's state back into the dialog.
     */
    abstract fun readState()

    /**
     * Hands the values set before show to the view model.
     */
    abstract fun writeState()

    /**
     * Run by the positive button.
     */
    open fun applyChanges() {
    }

    /**
     * Observer of a loading flag: the dialog closes once loading is over.
     */
    fun loadingIsVisible(visible: Boolean?) {
        if (visible == false) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses answer isCancelable with a constant; the fragment's own flag follows it.
        setCancelable(isCancelable())
        initViewModel()
        // A recreated dialog keeps what its view model holds.
        if (savedInstanceState == null) {
            writeState()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val builder = AlertDialog.Builder(activity)
        val text = title
        if (text != null) {
            builder.setTitle(text)
        } else if (titleRes != 0) {
            builder.setTitle(titleRes)
        }
        if (isCancelable()) {
            builder.setPositiveButton(android.R.string.ok) { _, _ -> applyChanges() }
            builder.setNegativeButton(android.R.string.cancel, null)
        }
        val dialog = builder.create()
        dialog.setView(createView(dialog, activity))
        return dialog
    }
}
