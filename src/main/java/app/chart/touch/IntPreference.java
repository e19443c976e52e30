/*
 * An edit-text preference whose value is stored as an int while its editor reads and writes text.
 * Reading turns the stored int into a string, and writing parses the text back into an int.
 */
package app.chart.touch;

import android.content.Context;
import android.util.AttributeSet;

import de.mitalio.conligata.gui.controls.BaseEditTextPreference;

public abstract class IntPreference extends BaseEditTextPreference {
    public abstract int getIntValue();

    public IntPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IntPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    // The value is stored as an int and shown as text
    @Override
    public final String getPersistedString(String str) {
        // The str default is ignored and getIntValue() supplies the fallback, so with nothing
        // stored and getIntValue() returning 5 the text is "5".
        return String.valueOf(getPersistedInt(getIntValue()));
    }

    @Override
    public final boolean persistString(String str) {
        // Null or text that does not parse, such as "" or "abc", is logged and reported as not
        // persisted, and persistInt is never called.
        try {
            return persistInt(Integer.parseInt(str));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
