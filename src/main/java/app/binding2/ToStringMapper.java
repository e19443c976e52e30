/*
 * Shared stateless function that maps a TextPart to its string form.
 */
package app.binding2;

import kotlin.jvm.internal.Lambda;
import app.util.StandardUtils;
import kotlin.jvm.functions.Function1;

public final class ToStringMapper extends Lambda implements Function1 {
    public static final ToStringMapper INSTANCE = new ToStringMapper(1);

    public ToStringMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        // A value that is not a TextPart fails this cast; null is handed to the parameter check
        // before toString is reached. PlainText("hi") maps to "hi".
        TextPart it = (TextPart) value;
        StandardUtils.checkParameterNotNull(it, "it");
        return it.toString();
    }
}
