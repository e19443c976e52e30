// Stand-in for the fragment library's animation info (package-private in the served
// androidx.fragment): marks the special effect of its operation complete.
package app.fragments2;

public class AnimationInfo {
    private boolean completed;

    public synchronized void complete() {
        completed = true;
    }
}
