/*
 * Edit-text preference that keeps its value as a float in shared preferences. getPersistedString
 * reads the stored float and turns it into text with String.valueOf. persistString parses the
 * entered text with Float.valueOf and writes it with putFloat. Text that fails to parse is logged
 * under the class-name tag and reported with a false result.
 */
package de.mitalio.conligata.gui.controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import app.widgets.LogUtils;

public final class FloatEditChartScalingPreference extends BaseEditTextPreference {
    public FloatEditChartScalingPreference(Context context) {
        super(context, null);
    }

    public FloatEditChartScalingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatEditChartScalingPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr, 0);
    }

    public FloatEditChartScalingPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final String getPersistedString(String defaultReturnValue)
    {
        // defaultReturnValue is ignored. A missing value, or no persisting, shows as "0.0".
        String value = String.valueOf(shouldPersist() ? getSharedPreferences().getFloat(getKey(), 0f) : 0f);
        return value;
    }

    @Override
    public final boolean persistString(String stringValue) {
        try {
            // Text such as "1.5" becomes 1.5f, while non-numeric or null text throws and is
            // handled by the catch below.
            Float floatValue = Float.valueOf(stringValue);
            if (shouldPersist()) {
                float oldValue = shouldPersist() ? getSharedPreferences().getFloat(getKey(), Float.NaN) :
                        Float.NaN;
                // When nothing is stored yet, the old value reads as NaN, and NaN is unequal to
                // every float, so the first value is always written. An equal value skips the
                // write.
                if (floatValue != oldValue) {
                    final SharedPreferences.Editor defaultEditor = getSharedPreferences().edit();
                    defaultEditor.putFloat(getKey(), floatValue);
                    defaultEditor.apply();
                }
                // Returns true even when the value was unchanged; when persisting is off, the
                // method falls through to false.
                return true;
            }
        } catch (Throwable e) {
            String msg = e.getMessage();
            msg = new StringBuilder().append(msg).append(" - value: ")
                    .append(stringValue == null ? "null" : "\"" + stringValue + '\"').toString();
            LogUtils.logError(tag, msg);
            LogUtils.logException(tag, e);
        }
        return false;
    }
}
