/*
 * Wraps text itself, inserting explicit line breaks and hyphenated word parts when the hyphenation
 * preference is on. setText keeps the unwrapped text in originalText and calls
 * updateHyphenatedText, which works out the usable width from the view width, padding and side
 * drawables, runs hyphenate and writes the result back through setText. reentryDepth is above zero
 * during these steps, so the wrapped text passes straight to the superclass instead of being
 * stored again. onSizeChanged rewraps originalText whenever the width changes, and loadPreferences
 * reads the preference flag only once.
 */
package de.mitalio.conligata.gui.controls.SeparatedText;

import app.alias.ColumnAliasHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import app.widgets.ChartUtils;

import app.chart.editor.CheckBoxList;

import com.google.android.gms.internal.auth.h1_2;

import de.mitalio.conligata.R;

import hyphenation.HyphenPattern;

import java.util.ArrayList;

import app.ads2.KnittingChartRenderer;

import androidx.appcompat.widget.AppCompatTextView;

import hyphenation.Hyphenator;

import androidx.preference.PreferenceManager;

/**
 * {@link AppCompatTextView} with optional automatic hyphenation. It splits words at hyphenation
 * points and wraps them if they do not fit into the current line.
 */
public final class TextViewSeparated extends AppCompatTextView {

    /**
     * Width in pixels from the last onSizeChanged. Until the first size change it is 0, so the
     * computed wrap width is zero or negative and hyphenate returns the text unchanged.
     */
    public int viewWidth;
    /**
     * Unwrapped text from the last outer setText call. Each width change rewraps it.
     */
    public CharSequence originalText;
    /**
     * Greater than zero while onSizeChanged, updateHyphenatedText or the wrapping path of setText
     * is running; setText then skips wrapping and does not overwrite originalText.
     */
    public int reentryDepth;
    /**
     * Stays false until a non-null context has been read, so a call with a null context is retried
     * later.
     */
    public boolean preferencesLoaded;
    public boolean hyphenationEnabled;

    public TextViewSeparated(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadPreferences(context);
    }

    /**
     * Called both here and in setText, because setText can run before this constructor body, for
     * example from the TextView constructor, and the flag must be set by then.
     */
    public final void loadPreferences(Context context) {
        if ((!preferencesLoaded) && (context != null)) {
            // The stored boolean preference is read, with the resource boolean as the default when
            // it is not set.
            hyphenationEnabled = ChartUtils.getBooleanPreference(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()), context.getString(R.string.pref_show_help_hyphenated_id), context.getResources().getBoolean(R.bool.def_show_help_hyphenated));
            preferencesLoaded = true;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Raised before super.onSizeChanged so any setText triggered during the size change passes
        // straight through.
        reentryDepth++;
        try {
            super.onSizeChanged(w, h, oldw, oldh);
            // A change in height alone does not rewrap. The text is rewrapped when the width
            // differs from the old width or from the stored viewWidth.
            if ((w != oldw) || (w != viewWidth)) {
                viewWidth = w;
                if (hyphenationEnabled) {
                    updateHyphenatedText();
                }
            }
        }
        finally {
            reentryDepth--;
        }
    }

    public final void updateHyphenatedText() {
        // With hyphenation off, the unwrapped text is restored if there is one.
        if (!hyphenationEnabled) {
            if (originalText != null) {
                setText(originalText);
            }
            return;
        }
        reentryDepth++;
        try {
            CharSequence originalText = this.originalText;
            if (originalText != null) {
                // getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 are
                // the side drawables that narrow the text area. Example: viewWidth 1080, padding
                // 32 and xdpi 320 subtract 64, which leaves 1016 before drawables.
                Drawable[] compoundDrawables = getCompoundDrawables();
                Context context = getContext();
                int padding = getPaddingLeft() + getPaddingRight();
                // Display metrics are cached in a static field shared with the renderer and filled
                // only when still null.
                if (KnittingChartRenderer.displayMetrics == null) {
                    KnittingChartRenderer.displayMetrics = context.getResources().getDisplayMetrics();
                }
                // Horizontal padding is scaled by the display's xdpi relative to 160 dpi
                setText(hyphenate(viewWidth - Math.round(KnittingChartRenderer.displayMetrics.xdpi / 160.0F * (float) padding) - getDrawableWidth(compoundDrawables[0]) - getDrawableWidth(compoundDrawables[2]), originalText));
            }
        }
        finally {
            reentryDepth--;
        }
    }

    /**
     * Returns 0 for a null drawable or a measured width of 0 or less. Otherwise it takes the
     * larger of the bounds and dirty-bounds widths, adds non-negative padding and 16, scales by
     * xdpi/densityDpi and rounds up. Example: 48 + 16 = 64, and 64 × 440/420 ≈ 67.05 gives 68.
     */
    public final int getDrawableWidth(Drawable drawable) {
        int result = 0;
        if (drawable != null) {
            int drawableWidth = Math.max(drawable.getBounds().width(), drawable.getDirtyBounds().width());
            Resources resources = getContext().getResources();
            Rect paddingRect = new Rect();
            if (drawable.getPadding(paddingRect)) {
                drawableWidth += Math.max(0, paddingRect.left) + Math.max(0, paddingRect.right);
            }

            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int tolerance = 16;
            if (drawableWidth > 0) {
                return (int) Math.round(Math.ceil(((double) (drawableWidth + tolerance)) * (((double) (displayMetrics.xdpi) / (double) (displayMetrics.densityDpi)))));
            }
        }
        return result;
    }

    /**
     * Greedy wrapping, paragraph by paragraph. When hyphenation is off it returns originalText
     * rather than the argument. Empty text or a non-positive width returns the argument unchanged.
     */
    public final CharSequence hyphenate(int width, CharSequence text) {
        if (!hyphenationEnabled) {
            return originalText;
        }
        if (!TextUtils.isEmpty(text) && (width > 0)) {
            CheckBoxList globalLines = new CheckBoxList(2);
            // The pattern is chosen by the language string resource. With no pattern, hyphenator
            // stays null and an overflowing word moves whole to the next line.
            HyphenPattern pattern = Hyphenator.getPattern(getContext().getString(R.string.mdt_language));
            Hyphenator hyphenator = null;
            if (pattern != null) {
                hyphenator = Hyphenator.getInstance(pattern);
            }

            String[] paragraphs = text.toString().split("\n");

            for (String paragraph : paragraphs) {
                CheckBoxList lines = new CheckBoxList(2);
                if (!TextUtils.isEmpty(paragraph)) {
                    String[] words = paragraph.split(" ");
                    if (words.length > 0) {
                        Paint paint = getPaint();
                        Rect bounds = new Rect();
                        StringBuilder lineBuilder = new StringBuilder();
                        for (String word : words) {
                            String currentLine = lineBuilder.toString();
                            String separator = " ";
                            if (TextUtils.isEmpty(currentLine)) {
                                separator = "";
                            }
                            String linePrefix = ColumnAliasHelper.concat(currentLine, separator);
                            String tempLine = h1_2.w(linePrefix, word, separator);
                            paint.getTextBounds(tempLine, 0, tempLine.length(), bounds);

                            // The fit test uses the larger of the advance width and the ink
                            // bounds, so glyphs that overhang still count against the width.
                            if (Math.max(paint.measureText(tempLine), bounds.width()) <= (float) width) {
                                lineBuilder.append(separator).append(word);
                            }
                            else {
                                String hyphenated = word;
                                if (hyphenator != null) {
                                    ArrayList<String> segments = hyphenator.hyphenate(word);
                                    int segCount = segments.size();

                                    // Prefixes are tried from longest to shortest, and at least
                                    // the last segment is always kept for the next line. Example:
                                    // segments ab, cd, ef try "abcd-" first, then "ab-".
                                    for (int i = segCount - 2; i >= 0; i--) {
                                        StringBuilder splitBuilder = new StringBuilder(segments.get(0));
                                        for (int j = 1; j <= i; j++) {
                                            splitBuilder.append(segments.get(j));
                                        }
                                        // A hyphen is appended unless the prefix already ends in
                                        // "-". The test also holds when the prefix contains no
                                        // "-", since lastIndexOf then gives -1.
                                        if (splitBuilder.lastIndexOf("-") < (splitBuilder.length() - 1)) {
                                            // We need a hyphen at the end of the line
                                            splitBuilder.append("-");
                                        }
                                        tempLine = linePrefix + splitBuilder.toString() + separator;

                                        paint.getTextBounds(tempLine, 0, tempLine.length(), bounds);

                                        // The first prefix that fits joins the current line. ++i
                                        // skips past the used segments, and the remaining segments
                                        // become the text that starts the next line.
                                        if (Math.max(paint.measureText(tempLine), bounds.width()) <= (float) width) {
                                            lineBuilder.append(separator).append(splitBuilder);
                                            splitBuilder.setLength(0);
                                            while (++i < segCount) {
                                                splitBuilder.append(segments.get(i));
                                            }
                                            hyphenated = splitBuilder.toString();
                                            break;
                                        }
                                    }
                                }

                                // A non-empty current line is closed and the leftover starts the
                                // next line. If the line is empty, the word or leftover becomes a
                                // line of its own even when it is too wide.
                                currentLine = lineBuilder.toString();
                                if (!TextUtils.isEmpty(currentLine)) {
                                    lines.add(currentLine);
                                    lineBuilder.setLength(0);
                                    lineBuilder.append(hyphenated);
                                }
                                else {
                                    lines.add(hyphenated);
                                }
                            }
                        }
                        // Adds the last open line of the paragraph.
                        lines.add(lineBuilder.toString());
                    }
                }
                String[] reflow = lines.toStringArray();
                for (String flowLine : reflow) {
                    globalLines.add(flowLine);
                }
            }

            return TextUtils.join("\n", globalLines);
        }
        else {
            return text;
        }
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType bufferType) {
        loadPreferences(getContext());

        // Wrapped text coming back from updateHyphenatedText arrives here with reentryDepth above
        // zero, so it is set directly and is not rewrapped.
        if ((!hyphenationEnabled) || (reentryDepth > 0)) {
            super.setText(text, bufferType);
            return;
        }

        reentryDepth++;
        try {
            // The raw text is stored so later width changes can rewrap it from scratch.
            originalText = text;
            updateHyphenatedText();
        }
        finally {
            reentryDepth--;
        }
    }
}
