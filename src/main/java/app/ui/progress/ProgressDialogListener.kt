package app.ui.progress

/**
 * Told when a [BaseProgressDialog] it was shown for has been dismissed, so that it can drop its
 * reference to the dialog.
 */
interface ProgressDialogListener {
    fun onDialogDismissed(dialog: BaseProgressDialog)
}
