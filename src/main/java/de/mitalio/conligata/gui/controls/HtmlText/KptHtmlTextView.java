package de.mitalio.conligata.gui.controls.HtmlText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * {@link HtmlTextView} that still passes touch events to its parent class but always reports them as not handled.
 */
public final class KptHtmlTextView extends HtmlTextView {

    /**
     * @see HtmlTextView#HtmlTextView(Context,AttributeSet)
     */
    public KptHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The parent still handles the event, but returning false leaves the touch to the parent
        // view. On ACTION_DOWN, it also stops later events of that gesture from reaching this
        // view.
        super.onTouchEvent(event);
        return false;
    }
}
