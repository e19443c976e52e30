/*
 * Integer preference whose getIntValue returns the def_knitting_stitches integer resource,
 * resolved for the context's current configuration. Of its four constructors, the one-argument
 * form passes null attributes and the three-argument form passes a zero style resource, both
 * ending in IntPreference.
 */
package de.mitalio.conligata.gui.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.touch.IntPreference;

import de.mitalio.conligata.R;

public final class IntEditChartKnittingStitchSizePreference extends IntPreference {
    public IntEditChartKnittingStitchSizePreference(Context context) {
        super(context, null);
    }

    public IntEditChartKnittingStitchSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntEditChartKnittingStitchSizePreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr, 0);
    }

    public IntEditChartKnittingStitchSizePreference(Context context, AttributeSet attrs, int defStyleAttr,
                                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final int getIntValue() {
        // Returns the resource value, read through the context's resources, and not a stored preference
        // value.
        return getContext().getResources().getInteger(R.integer.def_knitting_stitches);
    }
}
