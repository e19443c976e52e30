package app.signin;

import android.view.View;

/**
 * Turns a flag into the visibility of the views bound to it: shown when true, gone when false.
 */
public final class SignInClientFactory {

    private SignInClientFactory() {
    }

    /**
     * View.VISIBLE for true, View.GONE for false.
     */
    public static Integer booleanFlag(boolean flag) {
        return flag ? View.VISIBLE : View.GONE;
    }

    /**
     * The visibility for a boxed flag, as booleanFlag gives it.
     */
    public static Integer fromFlag(Boolean flag) {
        return booleanFlag(flag.booleanValue());
    }

}
