/*
 * Moves the owner's text watcher and delegate from its current edit field to the one inside a
 * given TextInputLayout, and does nothing when that field is unchanged.
 */
package app.util;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAttacher {
    public final IndexedSampleList owner;

    public TextInputAttacher(IndexedSampleList owner) {
        this.owner = owner;
    }

    public final void setEditText(TextInputLayout textInputLayout) {
        if (this.owner.editText != textInputLayout.getEditText()) {
            TextView view;
            EditTextWatcher watcher;
            if (this.owner.editText != null) {
                view = this.owner.editText;
                watcher = this.owner.textWatcher;
                view.removeTextChangedListener(watcher);
                // The focus listener is cleared only while it is the delegate's, so a listener set
                // elsewhere stays.
                if (this.owner.editText.getOnFocusChangeListener() == this.owner.getDelegate().getFocusChangeListener()) {
                    this.owner.editText.setOnFocusChangeListener(null);
                }
            }
            EditText editText = textInputLayout.getEditText();
            // The owner's field is set before attachEditText, so the delegate receives the new
            // field, possibly null.
            this.owner.editText = editText;
            if (editText != null) {
                watcher = this.owner.textWatcher;
                editText.addTextChangedListener(watcher);
            }
            this.owner.getDelegate().attachEditText(this.owner.editText);
            this.owner.applyDelegate(this.owner.getDelegate());
        }
    }
}
