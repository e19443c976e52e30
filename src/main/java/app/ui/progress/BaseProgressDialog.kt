package app.ui.progress

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A dialog fragment shown as an alert dialog with a title and one close button. Subclasses build
 * the content view; the caller prepares the title with [showDialog] and then shows the fragment
 * through a fragment manager.
 */
abstract class BaseProgressDialog : DialogFragment() {
    /** False when the dialog is rebuilt from a saved state, true for the first start. */
    var isFirstStart = true

    /** The title's icon; 0 and -1 mean none. */
    var iconRes = 0

    /** The argument that the title text is formatted with. */
    var titleArg = ""

    var titleRes = 0
    var listener: ProgressDialogListener? = null

    open fun isFullscreen(): Boolean = false

    open fun isDialogCancelable(): Boolean = true

    open fun getCloseButtonText(): Int = android.R.string.cancel

    /** Builds the content view of the dialog. */
    abstract fun onCreateView(dialog: AlertDialog, activity: FragmentActivity): View

    /** Runs when the close button is pressed, before the dialog is dismissed. */
    open fun onCloseRequested() {
    }

    /** Runs once the dialog exists and before its content view is built. */
    open fun onActivityCreated(dialog: AlertDialog) {
    }

    /** Sets the title, formatted with [titleArg], and the listener told of the dismissal. */
    fun showDialog(titleRes: Int, listener: ProgressDialogListener?) {
        this.titleRes = titleRes
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        isFirstStart = savedInstanceState == null
        val builder = AlertDialog.Builder(activity)
        if (titleRes != 0) {
            builder.setTitle(activity.getString(titleRes, titleArg))
        }
        // The listener is set once the dialog shows, so that the button does not dismiss the
        // dialog before onCloseRequested has run.
        builder.setNegativeButton(getCloseButtonText(), null)
        val dialog = builder.create()
        isCancelable = isDialogCancelable()
        onActivityCreated(dialog)
        dialog.setView(onCreateView(dialog, activity))
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                onCloseRequested()
                dismissInternal(false, false)
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        if (isFullscreen()) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Dismisses the dialog; with [allowStateLoss] also after the host's state has been saved.
     * [fromOnDismiss] tells that the dialog itself is already going away, so only the fragment is
     * removed.
     */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (fromOnDismiss || allowStateLoss) {
            dismissAllowingStateLoss()
        } else {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDismissed(this)
    }
}
