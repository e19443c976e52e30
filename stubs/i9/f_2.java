// Stand-in for Firebase's component factory under its shrunk name (not served): makes a component
// from the container it is registered in.
package i9;

public interface f_2 {
    Object e(o.y3_2 container);
}
