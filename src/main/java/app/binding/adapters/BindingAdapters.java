package app.binding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the binding classes use to move values between their views and view models: texts of
 * text views and the checked state of check boxes and radio buttons, each way.
 */
public final class BindingAdapters {

    /** The watcher each text view got from setTextWatcher, so a new one can replace it. */
    private static final Map<TextView, TextWatcher> textWatchers = new WeakHashMap<>();

    /** The view model's watcher each text view got from setWatcher. */
    private static final Map<TextView, TextWatcher> watchers = new WeakHashMap<>();

    private BindingAdapters() {
    }

    /**
     * Shows the text unless the view already shows the same, so the cursor of an edit text
     * stays where it is while its own input comes back through the view model.
     */
    public static void setText(final TextView view, final CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    /** The text the view shows, as a string. */
    public static String getText(final TextView view) {
        return view.getText().toString();
    }

    /**
     * Tells the listener after each change of the view's text; a listener set before is replaced,
     * and null only removes it.
     */
    public static void setTextWatcher(final TextView view, final InverseBindingListener textAttrChanged) {
        final TextWatcher oldWatcher = textWatchers.remove(view);
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        if (textAttrChanged != null) {
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    textAttrChanged.onChange();
                }

                @Override
                public void afterTextChanged(final Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            textWatchers.put(view, watcher);
        }
    }

    /**
     * Adds the view model's watcher to the view in place of the one set before; null only removes
     * it, as a binding without a view model has no watcher.
     */
    public static void setWatcher(final TextView view, final TextWatcher watcher) {
        view.removeTextChangedListener(watchers.remove(view));
        if (watcher != null) {
            view.addTextChangedListener(watcher);
            watchers.put(view, watcher);
        }
    }

    /** Checks or unchecks the button, unless it already is. */
    public static void setChecked(final CompoundButton view, final boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /**
     * Tells the listener each time the button is checked or unchecked; null removes the listener.
     */
    public static void setCheckedListener(final CompoundButton view, final InverseBindingListener checkedAttrChanged) {
        if (checkedAttrChanged == null) {
            view.setOnCheckedChangeListener(null);
        } else {
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    checkedAttrChanged.onChange();
                }
            });
        }
    }

    private static boolean haveContentsChanged(final CharSequence text, final CharSequence oldText) {
        if ((text == null) != (oldText == null)) {
            return true;
        } else if (text == null) {
            return false;
        }
        final int length = text.length();
        if (length != oldText.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) != oldText.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
