/*
 * A text input that recovers when measuring throws IndexOutOfBoundsException. onMeasure works on a
 * copy of the text: tryParseSafe pads spans with spaces until a measure succeeds, then
 * tryParseWithoutLastSpace removes each added space where measuring still succeeds. If padding
 * never helps, or the text is null, the text is reset to a plain string without spans and measured
 * again. tagName holds the runtime simple class name used as a log tag.
 */
package ui.text;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public abstract class SafeTextInputEditText extends TextInputEditText {
    public final String tagName;

    public SafeTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tagName = this.getClass().getSimpleName();
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            Editable sourceEditable = this.getText();
            if (sourceEditable != null) {
                // The SpannableStringBuilder copy carries the text and its spans. Any padding
                // attempt that measures successfully is set as the field's text.
                SpannableStringBuilder editable = new SpannableStringBuilder(sourceEditable);
                Object[] spans = editable.getSpans(0, editable.length(), Object.class);
                final ArrayList startSpans = new ArrayList<Object>(spans.length);
                final ArrayList endSpans = new ArrayList<Object>(spans.length);
                final SpanAttempt attempt = tryParseSafe(widthMeasureSpec, heightMeasureSpec, editable, spans, startSpans, endSpans);
                if (attempt.success) {
                    tryParseWithoutLastSpace(widthMeasureSpec, heightMeasureSpec, editable, attempt);
                }
                else {
                    // Falls back to the plain string, dropping all spans. This second measure is
                    // not caught.
                    Editable text = getText();
                    if (text != null) {
                        super.setText(text.toString(), TextView.BufferType.EDITABLE);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
            else {
                Editable text = getText();
                if (text != null) {
                    super.setText(text.toString(), TextView.BufferType.EDITABLE);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    /**
     * First removes each space added after a span end, putting it back if measuring then throws.
     * It then does the same for each space added before a span start.
     */
    private void tryParseWithoutLastSpace(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder editable, SpanAttempt attempt) {
        for (Object span : attempt.endSpans) {
            final int endIndex = editable.getSpanEnd(span);
            editable.delete(endIndex, endIndex + 1);
            try {
                super.setText(editable, TextView.BufferType.EDITABLE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                editable.insert(endIndex, " ");
            }
        }
        // This flag starts true, so if no leading spaces were added the builder is applied and
        // measured once more after the loop.
        boolean incomplete = true;
        for (Object span : attempt.startSpans) {
            // The space added before the span is taken to sit one position before the span's
            // current start.
            final int startIndex = editable.getSpanStart(span) - 1;
            editable.delete(startIndex, startIndex + 1);
            try {
                super.setText(editable, TextView.BufferType.EDITABLE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                incomplete = false;
            } catch (IndexOutOfBoundsException e) {
                editable.insert(startIndex, " ");
                incomplete = true;
            }
        }
        // apply the builder again when the last removal did not succeed (or nothing was removed)
        if (incomplete) {
            super.setText(editable, TextView.BufferType.EDITABLE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** @noinspection rawtypes*/
    private SpanAttempt tryParseSafe(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder editable, Object[] spans, ArrayList startSpans, ArrayList endSpans) {
        for (Object span : spans) {
            {
                final int startIndex = editable.getSpanStart(span);
                if (startIndex - 1 < 0 || startIndex - 1 >= editable.length() || editable.charAt(startIndex - 1) != ' ') {
                    editable.insert(startIndex, " ");
                    //noinspection unchecked
                    startSpans.add(span);
                }
            }
            {
                final int endIndex = editable.getSpanEnd(span);
                if (endIndex < 0 || endIndex >= editable.length() || editable.charAt(endIndex) != ' ') {
                    editable.insert(endIndex, " ");
                    //noinspection unchecked
                    endSpans.add(span);
                }
            }
            try {
                super.setText(editable, TextView.BufferType.EDITABLE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return new SpanAttempt(true, startSpans, endSpans);
            } catch (IndexOutOfBoundsException e) {
                // ignore
            }
        }
        // Reached when there are no spans, or when every span has been padded and measuring still
        // throws. In that case both lists are null.
        return new SpanAttempt(false, null, null);
    }
}
