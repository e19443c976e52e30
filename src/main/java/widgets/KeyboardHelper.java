package widgets;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

import app.keyboard.KeyboardKeyListener;

/**
 * One of the activity's own number keyboards: the KeyboardView with the given id shows the keyboard
 * laid out in the given XML resource, and its keys go to the focused EditText through a
 * KeyboardKeyListener.
 */
public final class KeyboardHelper {

    public final Context context;
    public final KeyboardView keyboardView;
    private final Set<Integer> editTextIds = new HashSet<>();

    public KeyboardHelper(Activity activity, int keyboardViewId, int keyboardLayoutId) {
        this.context = activity;
        keyboardView = (KeyboardView) activity.findViewById(keyboardViewId);
        keyboardView.setKeyboard(new Keyboard(activity, keyboardLayoutId));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardKeyListener(this));
    }

    public final void setKeyboardVisible(boolean visible) {
        keyboardView.setVisibility(visible ? View.VISIBLE : View.GONE);
        keyboardView.setEnabled(visible);
    }

    /**
     * Gives the EditText with this id to the keyboard: whenever such a field gets the focus in the
     * activity's window, this keyboard shows instead of the system one; when the focus goes
     * elsewhere, it hides. Fields are found by id when they get the focus, so a fragment may give
     * them before its views are attached.
     */
    public final void show(int editTextId) {
        if (editTextIds.isEmpty()) {
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalFocusChangeListener((oldFocus, newFocus) -> onFocusChanged(newFocus));
        }
        editTextIds.add(editTextId);
    }

    private void onFocusChanged(View newFocus) {
        if (newFocus instanceof EditText && editTextIds.contains(newFocus.getId())) {
            ((EditText) newFocus).setShowSoftInputOnFocus(false);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(newFocus.getWindowToken(), 0);
            }
            setKeyboardVisible(true);
        } else {
            setKeyboardVisible(false);
        }
    }
}
