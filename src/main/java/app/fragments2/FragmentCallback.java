package app.fragments2;

/**
 * A call back that carries no arguments.
 */
public interface FragmentCallback {

    void onCallback();
}
