// Stand-in for Firebase's qualified component key under its shrunk name (not served): a type with
// the annotation that qualifies it.
package i9;

public final class u_2 {
    public final Class<?> qualifier;
    public final Class<?> type;

    public u_2(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
