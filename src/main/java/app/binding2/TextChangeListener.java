/*
 * TextWatcher that, after each edit, re-encodes the editor's contents as HTML text and stores the
 * result in its TextField's text field.
 */
package app.binding2;

import android.text.Editable;

import app.ads2.CodecUtils;

import text.SimpleTextWatcher;

/**
 * Updates a TextField with changes as they happen
 *
 * @see TextField#getWatcher()
 */
public final class TextChangeListener
        extends SimpleTextWatcher
{
    public final TextField textField;

    public TextChangeListener(TextField textField)
    {
        super(1);

        this.textField = textField;
    }

    @Override
    public final void onAfterTextChanged(Editable s)
    {
        // A null Editable sets the text to null; the LiveData value itself is not changed here.
        String content = s != null ? CodecUtils.toHtmlText(s, false) : null;

        textField.text = content;
    }
}
