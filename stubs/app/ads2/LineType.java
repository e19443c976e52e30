package app.ads2;

/**
 * Stand-in for the ads library's banner line types (not served): only the members the app's
 * sources call.
 */
public enum LineType {
    TYPE_THIN,
    TYPE_THICK
}
