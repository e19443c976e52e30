/*
 * Result of a span-padding attempt: whether measuring succeeded and which spans got a leading or
 * trailing space. Both lists are null on failure.
 */
package ui.text;

import java.util.ArrayList;
import java.util.List;

/** @noinspection rawtypes*/
public final class SpanAttempt {
    public final boolean success;
    public final List startSpans;
    public final List endSpans;

    public SpanAttempt(final boolean success, final ArrayList startSpans, final ArrayList endSpans) {
        this.success = success;
        this.startSpans = startSpans;
        this.endSpans = endSpans;
    }
}
