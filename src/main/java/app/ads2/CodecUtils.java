/*
 * Static helpers for argument checks, coroutine context joining, HTML and Spanned conversion,
 * theme colour lookup, file extensions, HTTP method tests and colour maths. fromHtmlText is the
 * parser behind fromHtmlTextTrimmed and stripHtml, and toHtmlText passes its output through
 * trimTrailingNewlines. combinePredicates picks its path from hasPredicate. The class holds no
 * fields; the only outside state it touches is the ColorMath.XYZ_BUFFER scratch array used by
 * isColorLight.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.text.HtmlCompat;

import com.google.android.material.resources.MaterialAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.color.ColorMath;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlin.text.StringsKt;
import com.google.common.base.Strings;
import app.util.StandardUtils;

public abstract class CodecUtils {
    
    /**
     * 检查参数合法性的静态方法。
     * 如果条件为false时抛出异常，并使用格式化字符串作为异常消息。
     *
     * @param expression         表达式，用于检查是否满足条件。
     * @param errorMessageFormat 错误消息的格式字符串。
     * @param args               用于替换格式字符串中占位符的参数。
     * @throws IllegalArgumentException 如果expression为false，则抛出此异常。
     */
    public static void checkArgument(boolean expression,
            String errorMessageFormat,
            Object... args) {
        // The message is formatted only on failure; Strings.lenientFormat fills %s placeholders in
        // order and appends leftover args in brackets rather than throwing.
        if (!expression) {
            throw new IllegalArgumentException(
                    Strings.lenientFormat(
                            errorMessageFormat, args));
        }
    }

    /**
     * 检查条件，不满足时抛出不带消息的异常。
     *
     * @param expression 用于检查的布尔表达式。
     * @throws IllegalArgumentException 当输入的expression为false时抛出此异常。
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }


    public static final kotlin.coroutines.CoroutineContext combinePredicates(kotlin.coroutines.CoroutineContext leftContext, kotlin.coroutines.CoroutineContext rightContext, boolean appliedFlag) {
        // Both paths return leftContext.plus(rightContext), the plain Kotlin context sum in which
        // an element of rightContext replaces one of leftContext with the same key.
        boolean isLeftWrapCoroutine = hasPredicate(leftContext);
        boolean isRightWrapCoroutine = hasPredicate(rightContext);
        if (!isLeftWrapCoroutine && !isRightWrapCoroutine) {
            return leftContext.plus(rightContext);
        }
        
        // The served kotlinx-coroutines (1.5.2) has no copyable context elements to fold, so the
        // contexts are joined as they are.
        return leftContext.plus(rightContext);
    }

    /**
     * Returns null when element is not a coroutine stack frame or ctx has no undispatched marker;
     * the thread context is saved only on the undispatched coroutine that is found.
     */
    public static final UndispatchedCoroutine<?> findAndApply(Continuation element, kotlin.coroutines.CoroutineContext ctx, Object result) {
        return CoroutineContextKt.updateUndispatchedCompletion(element, ctx, result);
    }
    public static final Spanned fromHtmlText(String htmlString) {
        // A null input gives an empty SpannableString, never null. API 24 and later go through
        // Html.fromHtml(String, int) with 0; older releases use Html.fromHtml(String).
        Spanned spanned = htmlString != null ? ((Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(htmlString, 0) : Html.fromHtml(htmlString)) : new SpannableString("");
        StandardUtils.checkNotNull(spanned);
        return spanned;
    }
    /**
     * Whitespace around the markup is trimmed before parsing, so "  <b>x</b>\n" is parsed as
     * "<b>x</b>"; null passes through and yields an empty Spanned.
     */
    public static final Spanned fromHtmlTextTrimmed(String str) {
        return fromHtmlText(str != null ? StringsKt.trim((CharSequence) str).toString() : null);
    }
    public static int resolveColorAttr(int attrRes, int fallbackColor, Context context) {
        Integer color = null;
        // A null TypedValue from MaterialAttributes.resolve falls back to fallbackColor.
        TypedValue typedValue = MaterialAttributes.resolve((Context) context, attrRes);
        if (typedValue != null) {
            int colorResId = typedValue.resourceId;
            // A non-zero resourceId is resolved through ContextCompat; otherwise data already
            // holds the colour.
            color = (colorResId != 0) ? ContextCompat.getColor(context, colorResId) : Integer.valueOf(typedValue.data);
        }
        return (color != null) ? color.intValue() : fallbackColor;
    }

    /**
     * Unlike resolveColorAttr there is no fallback, so attrRes must resolve in the view's theme; a
     * non-zero resourceId goes through ContextCompat.getColor, otherwise data is the colour.
     */
    public static int resolveViewColor(View view, int attrRes) {
        Context context = view.getContext();
        TypedValue colorTypedValue = MaterialAttributes.resolve(view.getContext(), attrRes);
        int colorResId = colorTypedValue.resourceId;
        return (colorResId != 0) ? ContextCompat.getColor(context, colorResId) : colorTypedValue.data;
    }

    /**
     * Returns everything from the last '.' on, dot included, or ".jpg" when fileName is null,
     * empty or has no dot: "photo.png" gives ".png", "a.tar.gz" gives ".gz", "name" gives ".jpg".
     */
    public static final String extensionOf(String fileName) {
        int index = (fileName != null) ? StringsKt.lastIndexOf(fileName, '.', StringsKt.getLastIndex(fileName), false) : -1;
        if (index <= -1) {
            return ".jpg";
        } else {
            StandardUtils.checkNotNull(fileName);
            String substring = fileName.substring(index);
            StandardUtils.checkNotNullParam(substring, "substring(...)");
            return substring;
        }
    }
    public static final boolean hasPredicate(kotlin.coroutines.CoroutineContext context) {
        // The served kotlinx-coroutines (1.5.2) has no copyable context elements, so no context
        // carries one. combinePredicates uses this result to choose its join path.
        return false;
    }

    /**
     * Null gives "" because fromHtmlText turns it into an empty Spanned; the trim drops whitespace
     * and newlines left around the rendered text, so "<p>Hi</p>" yields "Hi".
     */
    public static final String stripHtml(String htmlText) {
        return StringsKt.trim((CharSequence) fromHtmlText(htmlText).toString()).toString();
    }

    /**
     * Exact, case-sensitive match against five methods: "POST" gives true, "post" gives false;
     * method must not be null, since equals is called on it.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Converts the RGB channels to CIE XYZ and calls the colour light when luminance Y, scaled to
     * 0..1, exceeds 0.5; alpha is ignored. White gives Y = 100 and true, grey 0xFF808080 gives
     * about 21.6 and false, and a grey needs channels of about 188 or more to pass.
     */
    public static boolean isColorLight(int color) {
        // Only transparent black, 0, short-circuits here; opaque black 0xFF000000 is computed and
        // also gives false.
        if (color != 0) {
            double[] buffer = (double[]) ColorMath.XYZ_BUFFER.get();
            if (buffer == null) {
                buffer = new double[3];
                ColorMath.XYZ_BUFFER.set(buffer);
            }
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            // The array is reused between calls and created above only when XYZ_BUFFER holds none;
            // one of another length stops the method before any slot is written.
            if (buffer.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is scaled to 0..1 and the sRGB curve undone: division by 12.92 below
            // 0.04045, the 2.4 power above it.
            double rLinear = r / 255.0;
            double gLinear = g / 255.0;
            double bLinear = b / 255.0;
            double sumLinearRGB = (rLinear < 0.04045) ? (rLinear / 12.92) : Math.pow((rLinear + 0.055) / 1.055, 2.4);
            double sumLinearGB = (gLinear < 0.04045) ? (gLinear / 12.92) : Math.pow((gLinear + 0.055) / 1.055, 2.4);
            double sumLinearB = (bLinear < 0.04045) ? (bLinear / 12.92) : Math.pow((bLinear + 0.055) / 1.055, 2.4);
            buffer[0] = ((sumLinearB * 0.1805) + ((sumLinearGB * 0.3576) + (sumLinearRGB * 0.4124))) * 100.0;
            // Y uses the sRGB luminance weights 0.2126, 0.7152 and 0.0722, scaled to 0..100; it
            // alone decides the result.
            buffer[1] = ((sumLinearB * 0.0722) + ((sumLinearGB * 0.7152) + (sumLinearRGB * 0.2126))) * 100.0;
            buffer[2] = ((sumLinearB * 0.9505) + ((sumLinearGB * 0.1192) + (sumLinearRGB * 0.0193))) * 100.0;
            return (buffer[1] / 100.0) > 0.5d;
        }
        return false;
    }

    /**
     * Scales sourceColor's own alpha by alpha, rounds it, and composites the result over
     * destinationColor: source alpha 200 with alpha 0.5 becomes 100. alpha is expected in 0..1,
     * since setAlphaComponent throws IllegalArgumentException outside 0..255.
     */
    public static int blendColor(float alpha, int destinationColor,
            int sourceColor) {
        float finalAlpha = Color.alpha(sourceColor) * alpha;
        int compositeColor = ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(sourceColor, Math.round(finalAlpha)),
                destinationColor);
        return compositeColor;
    }

    /**
     * True for every method except exact "GET" and "HEAD", so "get" and "OPTIONS" both give true.
     */
    public static boolean isSafeMethodNot(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Removes only trailing '\n', so "a\r\n" becomes "a\r"; a string of only newlines gives "",
     * one with none returns s itself, and null gives null.
     */
    public static final String trimTrailingNewlines(String s) {
        if (s != null) {
            int i = s.length() - 1;
            while (i >= 0 && s.charAt(i) == '\n') {
                i--;
            }
            if (i < s.length() - 1) {
                String substring = s.substring(0, i + 1);
                StandardUtils.checkNotNullParam(substring, "substring(...)");
                return substring;
            }
            return s;
        }
        return null;
    }

    /**
     * Strips one outer paragraph tag; the test uses the trimmed text but the cut uses the
     * original, from after its first '>' to its last '<'. "<p class=a>Hi <b>x</b></p>" gives "Hi
     * <b>x</b>". The prefix check ignores case and looks only at "<p".
     */
    public static final String unwrapParagraph(String html) {
        if (html != null) {
            String trimHtml = StringsKt.trim((CharSequence) html).toString();
            if (StringsKt.startsWith(trimHtml, "<p", true) && StringsKt.endsWith(trimHtml, "</p>", true)) {
                int startIndex = StringsKt.indexOf(html, '>', 0, false) + 1;
                int closeTagIndex = StringsKt.lastIndexOf(html, '<', StringsKt.getLastIndex(html), false);
                // An empty paragraph "<p></p>" gives startIndex 3 and closeTagIndex 3, so the
                // input comes back unchanged.
                if (1 <= startIndex && startIndex < closeTagIndex) {
                    String sub = html.substring(startIndex, closeTagIndex);
                    
                    StandardUtils.checkNotNullParam(sub, "substring(...)");
                    return sub;
                }
                return html;
            }
            return html;
        }
        return null;
    }

    public static final String toHtmlText(Spanned spanned, boolean replaceNbsp) {
        StandardUtils.checkParameterNotNull(spanned, "text");
        Spanned spanned2 = new SpannableString(spanned);
        // On API 24 and later the 0 is Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE; older releases
        // use the one-argument form.
        String r0 = (Build.VERSION.SDK_INT >= 24) ? Html.toHtml(spanned2, 0) : Html.toHtml(spanned2);
        // Trailing newlines are removed first. With replaceNbsp, the searched literal is then
        // replaced by "&nbsp;". A null conversion result returns null.
        return r0 != null ? replaceNbsp ? StringsKt.replace(trimTrailingNewlines(r0), " ", "&nbsp;", false) : trimTrailingNewlines(r0) : null;
    }
}
