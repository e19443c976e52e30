package text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher base that passes each finished edit to onAfterTextChanged and ignores the other two
 * calls. kind tells the subclasses' uses apart.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    public final int kind;

    public SimpleTextWatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        onAfterTextChanged(text);
    }

    /**
     * Called after every change with the edited text.
     */
    public void onAfterTextChanged(Editable text) {
    }
}
