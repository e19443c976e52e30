package app.shared;

/**
 * Stand-in for the ads library's request builder (not served): only the members the app's
 * sources set.
 */
public final class AccountCredential {
    public Object lineType;
    public Object provider;
}
