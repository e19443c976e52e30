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

import com.google.android.material.resources.MaterialAttributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.color.ColorMath;
import app.coroutine.ContextKey;
import kotlin.coroutines.Continuation;
import app.coroutine.chain.ChainElement;
import app.coroutine.ops.ChainInterceptor;
import app.coroutine.ops.ChainKey;
import app.coroutine.ops.ChainTerminal;
import app.coroutine.ops.CombineElement;
import app.coroutine.ops.ContextOps;
import app.di.InvalidTypeException;
import app.di.Key;
import app.di.Node;
import app.di.Provision;
import app.reflect.ObjectHolder;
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
        // The message is formatted only on failure, so the args cost nothing when the check
        // passes.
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


    // 检查组件依赖：同一提供项被多个非集合组件提供，或存在循环依赖时抛出异常
    public static void sortDependencies(ArrayList<i9.b_2> components) {
        int componentCount = components.size();
        HashMap<Key, Set<Node>> provisionMap = new HashMap<Key, Set<Node>>(componentCount);

        for (i9.b_2 component : components) {
            Node node = new Node(component);
            for (Provision p : (Set<Provision>) component.b) {
                // The key pairs the provision with whether e is non-zero. Components with e == 0
                // must be the only provider of their key; components with e != 0 may share a key.
                Key key = new Key(p, (component.e == 0) ? false : true);
                Set<Node> nodes = provisionMap.containsKey(key) ? provisionMap.get(key) : new HashSet<Node>();
                // The first provider is accepted. A second one with e == 0 for the same key
                // throws.
                if (!nodes.isEmpty() && component.e == 0)
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", p));
                nodes.add(node);
                provisionMap.put(key, nodes);
            }
        }

        for (Set<Node> nodes : provisionMap.values()) {
            for (Node node : nodes) {
                for (i9.l_2 d : (Set<i9.l_2>) node.component.c) {
                    // Only requirements with c == 0 create edges, and instance is true when b ==
                    // 2. A required key that has no provider adds no edge and is not an error.
                    if (d.c != 0) continue;
                    boolean instance = (d.b == 2) ? true : false;
                    Key key = new Key(d.a, instance);
                    Set<Node> dependencies = provisionMap.get(key);
                    if (dependencies == null) continue;
                    for (Node dependentNode : dependencies) {
                        // Edges are recorded on both sides: the provider goes into node.dependents
                        // and adds node to its own waitingOn set.
                        node.dependents.add(dependentNode);
                        dependentNode.waitingOn.add(node);
                    }
                }
            }
        }

        Set<Node> allNodes = new HashSet<>();
        for (Set<Node> nodes : provisionMap.values()) allNodes.addAll(nodes);

        Set<Node> noDependencies = new HashSet<>();
        for (Node node : allNodes) if (node.waitingOn.isEmpty()) noDependencies.add(node);

        // Kahn-style count: a node is taken once its waitingOn set is empty, and taking it
        // releases its dependents. Example: if A requires B and B requires A, both keep waiting,
        // nothing is taken, 0 != 2, and both are reported.
        int processedNodes = 0;
        while (!noDependencies.isEmpty()) {
            Node node = noDependencies.iterator().next();
            noDependencies.remove(node);
            processedNodes++;

            for (Node dependent : (Set<Node>) node.dependents) {
                dependent.waitingOn.remove(node);
                if (dependent.waitingOn.isEmpty()) noDependencies.add(dependent);
            }
        }

        if (processedNodes != components.size()) {
            ArrayList<i9.b_2> cyclicComponents = new ArrayList<i9.b_2>();
            for (Node node : allNodes) {
                // Only nodes that are still waiting and also have dependents are listed in the
                // message.
                if (node.waitingOn.isEmpty() || node.dependents.isEmpty()) continue;
                cyclicComponents.add(node.component);
            }
            throw new InvalidTypeException("Dependency cycle detected: " + (Arrays.toString(cyclicComponents.toArray())));
        }
    }
    public static final kotlin.coroutines.CoroutineContext combinePredicates(kotlin.coroutines.CoroutineContext leftContext, kotlin.coroutines.CoroutineContext rightContext, boolean appliedFlag) {
        // When neither side carries the flag, the two contexts are simply joined.
        boolean isLeftWrapCoroutine = hasPredicate(leftContext);
        boolean isRightWrapCoroutine = hasPredicate(rightContext);
        if (!isLeftWrapCoroutine && !isRightWrapCoroutine) {
            return leftContext.plus(rightContext);
        }
        
        // The right context is held in an ObjectHolder and read back after the fold, because
        // CombineElement receives the holder rather than the context.
        ObjectHolder objectHolder = new ObjectHolder();
        objectHolder.value = rightContext;

        // 折叠左侧上下文中的所有元素
        kotlin.coroutines.CoroutineContext combined = (kotlin.coroutines.CoroutineContext) leftContext.fold(ContextKey.KEY, new CombineElement(objectHolder, appliedFlag));

        if (isRightWrapCoroutine) {
            // 右侧上下文同样需要折叠处理
            objectHolder.value = ((kotlin.coroutines.CoroutineContext) objectHolder.value).fold(ContextKey.KEY, ContextOps.STRIP_FLAG);
        }
        
        // 左右拼接，组装一个新的上下文
        return combined.plus((kotlin.coroutines.CoroutineContext) objectHolder.value);
    }

    /**
     * Returns null when element is not a ChainElement or ctx has no ChainKey entry. intercept runs
     * only on the interceptor that is found.
     */
    public static final ChainInterceptor findAndApply(Continuation element, kotlin.coroutines.CoroutineContext ctx, Object result) {
        ChainInterceptor chainInterceptor = null;
        if (!(element instanceof ChainElement)) {
            return null;
        }

        if (ctx.get(ChainKey.INSTANCE) == null) {
            return null;
        }
        
        ChainElement chainElement = (ChainElement) element;

        // 沿调用链向上查找拦截器
        while (true) {
            // The search starts at element.next(), so element itself is never returned. Reaching a
            // ChainTerminal ends the search with null.
            if (chainElement instanceof ChainTerminal) {
                chainElement = null;
                break;
            }

            chainElement = chainElement.next();
            if (chainElement == null) {
                break;
            }

            if (chainElement instanceof ChainInterceptor) {
                // 找到了拦截器
                chainInterceptor = (ChainInterceptor) chainElement;
                break;
            }
        }
        
        if (chainInterceptor != null) {
            chainInterceptor.intercept(ctx, result);
        }
        return chainInterceptor;
    }
    public static final Spanned fromHtmlText(String htmlString) {
        // A null input gives an empty SpannableString, never null. API 24 and later go through
        // Html.fromHtml(String, int) with 0; older releases use Html.fromHtml(String).
        Spanned spanned = htmlString != null ? ((Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(htmlString, 0) : Html.fromHtml(htmlString)) : new SpannableString("");
        StandardUtils.checkNotNull(spanned);
        return spanned;
    }
    public static final Spanned fromHtmlTextTrimmed(String str) {
        // Trims before parsing. A null input still yields an empty Spanned.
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

    public static int resolveViewColor(View view, int attrRes) {
        Context context = view.getContext();
        TypedValue colorTypedValue = MaterialAttributes.resolve(view.getContext(), attrRes);
        int colorResId = colorTypedValue.resourceId;
        // Same rule as resolveColorAttr, except that a missing TypedValue has no fallback here.
        return (colorResId != 0) ? ContextCompat.getColor(context, colorResId) : colorTypedValue.data;
    }

    /**
     * Returns the suffix from the last '.', with the dot included. "photo.png" gives ".png" and
     * "a.tar.gz" gives ".gz". Null or no dot gives ".jpg".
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
        // Folds the whole context from FALSE through FLAG_ACCUMULATOR. combinePredicates uses this
        // result to choose its join path.
        return ((Boolean) context.fold(Boolean.FALSE, ContextOps.FLAG_ACCUMULATOR)).booleanValue();
    }

    public static final String stripHtml(String htmlText) {
        return StringsKt.trim((CharSequence) fromHtmlText(htmlText).toString()).toString();
    }

    public static boolean hasRequestBody(String method) {
        // Exact, case-sensitive match, so "post" returns false.
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    public static boolean isColorLight(int color) {
        // A colour int of 0 returns false without any work. Apart from that, alpha is ignored.
        if (color != 0) {
            double[] buffer = (double[]) ColorMath.XYZ_BUFFER.get();
            // The buffer is reused through ColorMath.XYZ_BUFFER. The length check rejects a stored
            // buffer of another size.
            if (buffer == null) {
                buffer = new double[3];
                ColorMath.XYZ_BUFFER.set(buffer);
            }
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            if (buffer.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            double rLinear = r / 255.0;
            double gLinear = g / 255.0;
            double bLinear = b / 255.0;
            // Standard sRGB linearisation, followed by the linear RGB to CIE XYZ matrix, scaled to
            // 0..100.
            double sumLinearRGB = (rLinear < 0.04045) ? (rLinear / 12.92) : Math.pow((rLinear + 0.055) / 1.055, 2.4);
            double sumLinearGB = (gLinear < 0.04045) ? (gLinear / 12.92) : Math.pow((gLinear + 0.055) / 1.055, 2.4);
            double sumLinearB = (bLinear < 0.04045) ? (bLinear / 12.92) : Math.pow((bLinear + 0.055) / 1.055, 2.4);
            buffer[0] = ((sumLinearB * 0.1805) + ((sumLinearGB * 0.3576) + (sumLinearRGB * 0.4124))) * 100.0;
            buffer[1] = ((sumLinearB * 0.0722) + ((sumLinearGB * 0.7152) + (sumLinearRGB * 0.2126))) * 100.0;
            buffer[2] = ((sumLinearB * 0.9505) + ((sumLinearGB * 0.1192) + (sumLinearRGB * 0.0193))) * 100.0;
            // Only Y (relative luminance) decides the result. Mid grey 128 linearises to about
            // 0.216, so this returns false; white gives 1.0 and returns true.
            return (buffer[1] / 100.0) > 0.5d;
        }
        return false;
    }

    public static int blendColor(float alpha, int destinationColor,
            int sourceColor) {
        // The source's own alpha is scaled before compositing. For example, alpha 200 at 0.5
        // becomes 100 and is then laid over destinationColor.
        float finalAlpha = Color.alpha(sourceColor) * alpha;
        int compositeColor = ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(sourceColor, Math.round(finalAlpha)),
                destinationColor);
        return compositeColor;
    }

    public static boolean isSafeMethodNot(String method) {
        // True for every method except exactly "GET" and "HEAD"; the match is case-sensitive.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static final String trimTrailingNewlines(String s) {
        if (s != null) {
            int i = s.length() - 1;
            // Only '\n' is stripped, so a trailing '\r' stops the loop. "a\n\n" gives "a", and
            // "\n\n" gives the empty string.
            while (i >= 0 && s.charAt(i) == '\n') {
                i--;
            }
            if (i < s.length() - 1) {
                String substring = s.substring(0, i + 1);
                StandardUtils.checkNotNullParam(substring, "substring(...)");
                return substring;
            }
            // Input with no trailing newline is returned as the same instance.
            return s;
        }
        return null;
    }

    public static final String unwrapParagraph(String html) {
        if (html != null) {
            String trimHtml = StringsKt.trim((CharSequence) html).toString();
            // The tag check runs on the trimmed text, but the indices below are taken in the
            // original string.
            if (StringsKt.startsWith(trimHtml, "<p", true) && StringsKt.endsWith(trimHtml, "</p>", true)) {
                int startIndex = StringsKt.indexOf(html, '>', 0, false) + 1;
                int closeTagIndex = StringsKt.lastIndexOf(html, '<', StringsKt.getLastIndex(html), false);
                // A startIndex of at least 1 means a '>' was found. "<p>Hi</p>" gives "Hi", while
                // "<p></p>" has start equal to close and is returned unchanged.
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
        // Conversion works on a SpannableString copy of the input.
        Spanned spanned2 = new SpannableString(spanned);
        String r0 = (Build.VERSION.SDK_INT >= 24) ? Html.toHtml(spanned2, 0) : Html.toHtml(spanned2);
        // Trailing newlines are removed first. With replaceNbsp, the searched literal is then
        // replaced by "&nbsp;". A null conversion result returns null.
        return r0 != null ? replaceNbsp ? StringsKt.replace(trimTrailingNewlines(r0), " ", "&nbsp;", false) : trimTrailingNewlines(r0) : null;
    }
}
