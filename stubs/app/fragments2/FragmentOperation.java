// Stand-in for the fragment library's special-effects operation (package-private in the served
// androidx.fragment): the app's sources call none of its members.
package app.fragments2;

public class FragmentOperation {
}
