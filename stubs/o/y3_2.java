// Stand-in for Firebase's component container under its shrunk name (not served): a gives a
// component, d a qualified one, e the provider of one and i the set of all of one type.
package o;

public interface y3_2 {
    Object a(Class type);

    Object d(i9.u_2 key);

    Object e(Class type);

    Object i(Class type);
}
