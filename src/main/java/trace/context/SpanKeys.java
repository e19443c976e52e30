/*
 * Exposes one shared constant, created once from the span key name.
 */
package trace.context;

import app.core.ScrollInterpolator;

public abstract class SpanKeys {

  public static final ScrollInterpolator SPAN_KEY = new ScrollInterpolator("opencensus-trace-span-key", 8);
}
