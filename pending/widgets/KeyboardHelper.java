package widgets;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.keyboard.KeyboardKeyListener;

/**
 * One of the activity's own number keyboards: the KeyboardView with the given id shows the keyboard
 * laid out in the given XML resource, and its keys go to the focused EditText through a
 * KeyboardKeyListener.
 */
public final class KeyboardHelper {

    public final Context context;
    public final KeyboardView keyboardView;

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
     * Gives the EditText with this id to the keyboard: while the field has focus, or when it is
     * clicked, this keyboard shows instead of the system one; it hides when the field loses focus.
     */
    public final void show(int editTextId) {
        final EditText editText = (EditText) ((Activity) context).findViewById(editTextId);
        if (editText == null) {
            return;
        }
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                showFor(view);
            } else {
                setKeyboardVisible(false);
            }
        });
        editText.setOnClickListener(this::showFor);
        if (editText.hasFocus()) {
            showFor(editText);
        }
    }

    private void showFor(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        setKeyboardVisible(true);
    }
}
