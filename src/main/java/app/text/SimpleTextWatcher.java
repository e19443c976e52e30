package app.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher that hands each finished edit to onTextEdited and ignores the other two calls.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        onTextEdited(text);
    }

    /**
     * Called after every change with the edited text.
     */
    public abstract void onTextEdited(Editable text);

}
