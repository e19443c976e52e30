/*
 * Attaches the text watcher to its field while the field has focus and detaches it when focus
 * leaves, so text changes while unfocused are not forwarded. The watching flag records whether the
 * watcher is attached, so repeated focus events never register it twice or remove it when absent.
 */
package app.chart.editor;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class FocusWatcherToggle implements View.OnFocusChangeListener {

    public final EditText editText;
    public final TextWatcher watcher;
    public boolean watching;

    public FocusWatcherToggle(EditText editText,  TextChangeWatcher watcher) {
        this.editText = editText;
        this.watcher = watcher;
        this.watching = false;
    }

    @Override
    public final void onFocusChange(View v, boolean newFocus) {
        TextWatcher w = this.watcher;
        TextView v2 = this.editText;
        if(newFocus) {
            if(this.watching) return;
            v2.addTextChangedListener(w);
            this.watching = true;
        } else {
            if(!this.watching) return;
            v2.removeTextChangedListener(w);
            this.watching = false;
        }
    }
}
