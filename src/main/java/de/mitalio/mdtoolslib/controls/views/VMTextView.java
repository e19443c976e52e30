package de.mitalio.mdtoolslib.controls.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that the data bindings fill with the texts of their view models.
 */
public class VMTextView extends AppCompatTextView {

    public VMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
