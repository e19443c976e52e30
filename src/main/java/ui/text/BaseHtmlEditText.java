/*
 * A text field that renders HTML-looking text handed to setText through CodecUtils.fromHtmlText.
 * setText forces trailing-newline trimming on for that call, then restores the previous flag.
 * Plain text and null go to the normal path. Conversion errors are printed and leave the current
 * text unchanged.
 */
package ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.TextView;

import de.mitalio.conligata.R;

import app.ads2.CodecUtils;
import app.widgets.LogUtils;

public abstract class BaseHtmlEditText extends SafeTextInputEditText {
    /**
     * When true, trailing '\n' characters are cut from the converted HTML.
     */
    public boolean removeFromHtmlSpace;

    public BaseHtmlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeFromHtmlSpace = false;
    }

    @SuppressLint("NonConstantResourceId")
    private String getNameById() {
        final int id = getId();
        switch (id) {
            case R.id.edtDescription:
                return "edtDescription";
            case R.id.edtName:
                return "edtName";
            default:
                return "?";
        }
    }

    @Override
    public Editable getText() {
        return super.getText();
    }

    public final void setHtmlText(final String html) {
        if (html != null) {
            try {
                CharSequence htmlSpanned = CodecUtils.fromHtmlText(html);
                if (this.removeFromHtmlSpace) {
                    // Strip the trailing line breaks of the converted text.
                    int i = htmlSpanned.length() - 1;
                    while (i >= 0 && htmlSpanned.charAt(i) == '\n') {
                        i--;
                    }
                    if (i < htmlSpanned.length() - 1) {
                        htmlSpanned = htmlSpanned.subSequence(0, i + 1);
                    }
                }
                // Calling super here keeps the converted text from passing through this class's
                // HTML check again.
                super.setText(htmlSpanned, TextView.BufferType.EDITABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // A null html only logs under tagName and keeps the current text.
            final String format = String.format("%s: html is NULL!", this.getClass().getSimpleName());
            LogUtils.logError(this.tagName, format);
        }
    }

    public final void setRemoveFromHtmlSpace(final boolean value) {
        this.removeFromHtmlSpace = value;
    }

    @Override
    public final void setText(final CharSequence text, final TextView.BufferType type) {
        if (text != null) {
            final String raw = text.toString();
            final int open = raw.indexOf('<');
            // The text counts as HTML when some '>' follows the first '<'. So "a<b" is plain text,
            // while "1 < 2 > 0" counts as HTML.
            final boolean isHtml = open >= 0 && raw.indexOf('>') > open;
            if (isHtml) {
                final boolean previous = this.removeFromHtmlSpace;
                this.setRemoveFromHtmlSpace(true);
                try {
                    this.setHtmlText(raw);
                } finally {
                    // The flag is put back even if setHtmlText throws.
                    this.setRemoveFromHtmlSpace(previous);
                }
                return;
            }
        }
        super.setText(text, type);
    }
}
