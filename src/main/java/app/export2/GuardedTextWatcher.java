/*
 * Text watcher for the paper width and height fields of PdfExportDialog: each edit selects the
 * custom paper radio and runs the dialog's radio click listener on it. A counter guarded by a
 * private lock is raised by increment and lowered by decrement around programmatic updates. While
 * the counter is above zero, the radio is not checked, but the listener still runs.
 */
package app.export2;

import android.text.Editable;
import android.text.TextWatcher;

public final class GuardedTextWatcher implements TextWatcher {
    public final PdfExportDialog dialog;
    public final Object lock;
    public Integer counter;

    public GuardedTextWatcher(PdfExportDialog dialog) {
        this.dialog = dialog;
        this.lock = new Object();
        this.counter = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit reaches notifyChanged twice, once from here and once from afterTextChanged.
        notifyChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public void increment() {
        synchronized (this.lock) {
            int c = this.counter;
            this.counter = c + 1;
        }
    }

    public void decrement() {
        synchronized (this.lock) {
            int c = this.counter;
            this.counter = c - 1;
        }
    }

    public void notifyChanged() {
        synchronized (this.lock) {
            // For example, after one increment the counter is 1, so the radio is left as it is;
            // after the matching decrement it is 0 and edits check it again.
            if (counter <= 0) {
                dialog.customPaperRadio.setChecked(true);
            }
            // This call runs whatever the counter is, so the click listener also sees programmatic
            // updates.
            dialog.radioClickListener.onClick(dialog.customPaperRadio);
        }
    }

}
