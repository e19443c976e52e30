/*
 * Turns key codes from an on-screen keyboard view into edits on whichever EditText has focus in
 * the host activity. onKey finds the focused view through the helper's context and handles delete,
 * close-keyboard, cursor moves, focus moves and clear-text codes. Any other code is inserted as a
 * character at the cursor. The remaining listener callbacks do nothing.
 */
package app.keyboard;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import widgets.KeyboardHelper;

public final class KeyboardKeyListener implements KeyboardView.OnKeyboardActionListener {
    public final KeyboardHelper host;

    public KeyboardKeyListener(KeyboardHelper target) {
        this.host = target;
    }

    @Override
    public void onKey(int i, int[] keyCodes) {
        KeyboardHelper keyboardHost = this.host;
        // The cast requires the helper's context to be an Activity; focus is looked up in that
        // activity's window on every key press.
        View currentFocus = ((Activity) keyboardHost.context).getWindow().getCurrentFocus();
        // A null focus also fails instanceof, so key presses with nothing focused, or with a
        // non-EditText focused, are ignored.
        if (!(currentFocus instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) currentFocus;
        Editable text = editText.getText();
        // Only the selection start is used, so with a range selected, inserts and deletes act at
        // its start and leave the selected text in place.
        int selectionStart = editText.getSelectionStart();
        // -5: delete, -3: close keyboard
        if (i != -5) {
            if (i != -3) {
                switch (i) {
                    case 55000: // focus the field to the left
                        // 17 is View.FOCUS_LEFT; when no focusable view lies to the left, focus
                        // stays where it is.
                        View focusSearch = editText.focusSearch(17);
                        if (focusSearch != null) {
                            focusSearch.requestFocus();
                            return;
                        }
                        return;
                    case 55001: // cursor to start
                        editText.setSelection(0);
                        return;
                    case 55002: // cursor one left
                        // The guard keeps the cursor from going below 0, so a left move at the
                        // start of the text does nothing.
                        if (selectionStart > 0) {
                            editText.setSelection(selectionStart - 1);
                            return;
                        }
                        return;
                    case 55003: // cursor one right
                        // Moving right stops at the text length, the last valid cursor position.
                        if (selectionStart < editText.length()) {
                            editText.setSelection(selectionStart + 1);
                            return;
                        }
                        return;
                    case 55004: // cursor to end
                        editText.setSelection(editText.length());
                        return;
                    case 55005: // focus the field to the right
                        // 66 is View.FOCUS_RIGHT, the mirror of the left-focus key above.
                        View focusSearch2 = editText.focusSearch(66);
                        if (focusSearch2 != null) {
                            focusSearch2.requestFocus();
                            return;
                        }
                        return;
                    case 55006: // clear text
                        if (text != null) {
                            text.clear();
                            return;
                        }
                        return;
                }
            } else {
                keyboardHost.setKeyboardVisible(false);
                return;
            }
        } else if (text != null && selectionStart > 0) {
            // Removes the one character before the cursor: with the cursor at 3, the range 2 to 3
            // is deleted. At position 0 nothing happens.
            text.delete(selectionStart - 1, selectionStart);
            return;
        } else {
            return;
        }
        // Reached only for codes that no case handled. The code becomes one character, so 65
        // inserts "A" at the cursor.
        text.insert(selectionStart, Character.toString((char) i));
    }

    @Override
    public void onPress(int i) {
    }

    @Override
    public void onRelease(int i) {
    }

    @Override
    public void onText(CharSequence charSequence) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }
}
