package dialog;

import androidx.fragment.app.DialogFragment;

import app.dialogs.DialogListener;

/**
 * Dialog fragment that reports back to a listener. The listener is not kept across a re-creation,
 * so the host sets callback again when it binds its views.
 */
public class CallbackDialogFragment extends DialogFragment {
    public DialogListener callback;
}
