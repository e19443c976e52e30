package app.auth;

import com.google.android.gms.auth.UserRecoverableAuthException;

import k5.c_2;

/**
 * All three accessors return the same wrapped exception cast to c_2, so a wrapped exception of any
 * other type throws ClassCastException.
 */
public final class RecoverableAuthWrapper extends UserRecoverableException {

    public RecoverableAuthWrapper(k5.a_2 e) {
        super(e);
    }

    @Override
    public final k5.a_2 getAuthException() {
        return (c_2) super.getRecoverableAuthException();
    }

    @Override
    public final UserRecoverableAuthException getRecoverableAuthException() {
        return (c_2) super.getRecoverableAuthException();
    }

    @Override
    public final Throwable getCause() {
        return (c_2) super.getRecoverableAuthException();
    }
}
