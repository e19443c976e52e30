/*
 * Forwards an edit field's before and after text-change callbacks to its owner's delegate,
 * dropping their arguments.
 */
package app.util;

import android.text.Editable;

import widget.SimpleTextWatcher;

public final class EditTextWatcher extends SimpleTextWatcher {
    public final IndexedSampleList owner;

    public EditTextWatcher(IndexedSampleList owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The delegate is fetched on every event, so a replaced delegate receives later events.
        this.owner.getDelegate().onAfterTextChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.owner.getDelegate().onBeforeTextChanged();
    }
}
