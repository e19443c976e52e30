package app.auth;

import com.google.android.gms.auth.UserRecoverableAuthException;

import com.google.android.gms.auth.GoogleAuthException;

/**
 * All three accessors return the same wrapped exception cast to UserRecoverableAuthException, so a
 * wrapped exception of any other type throws ClassCastException.
 */
public final class RecoverableAuthWrapper extends UserRecoverableException {

    public RecoverableAuthWrapper(GoogleAuthException e) {
        super(e);
    }

    @Override
    public final GoogleAuthException getAuthException() {
        return (UserRecoverableAuthException) super.getRecoverableAuthException();
    }

    @Override
    public final UserRecoverableAuthException getRecoverableAuthException() {
        return (UserRecoverableAuthException) super.getRecoverableAuthException();
    }

    @Override
    public final Throwable getCause() {
        return (UserRecoverableAuthException) super.getRecoverableAuthException();
    }
}
