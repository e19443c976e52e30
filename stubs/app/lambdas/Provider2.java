package app.lambdas;

/**
 * Stand-in for the ads library's value supplier (not served): only the members the app's sources
 * call. kind tells which value it supplies.
 */
public final class Provider2 {
    public final int kind;
    public Object value;

    public Provider2(int kind) {
        this.kind = kind;
    }
}
