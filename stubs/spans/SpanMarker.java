package spans;

/**
 * Stand-in for the emoji library's span (not served): the app's sources only look it up as a span
 * type.
 */
public class SpanMarker {
}
