package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * Stand-in (stubs/) for the html-textview library, which is not served here: a text view that
 * shows HTML through android.text.Html. It has only what the app calls: the constructor that
 * layouts inflate, setHtml, and a tap on a link in the text opens that link.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the HTML as styled text. Trailing line breaks, which Html gives a closing paragraph,
     * are dropped so a one-line value takes one line. A null string shows nothing.
     */
    public void setHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(
                HtmlCompat.fromHtml(html != null ? html : "", HtmlCompat.FROM_HTML_MODE_LEGACY));
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        setText(text);
    }

    /**
     * A touch on a link is taken here and its span clicked on release; any other touch goes to
     * TextView, so the row under the text still gets its clicks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        int action = event.getActionMasked();
        if (text instanceof Spanned && getLayout() != null
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = getLayout().getLineForVertical(y);
            if (x >= getLayout().getLineLeft(line) && x <= getLayout().getLineRight(line)) {
                int offset = getLayout().getOffsetForHorizontal(line, x);
                ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
                if (links.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(this);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
