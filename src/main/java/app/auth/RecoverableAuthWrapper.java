package app.auth;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import com.google.android.gms.auth.GoogleAuthException;

/**
 * All three accessors return the same wrapped exception cast to UserRecoverableAuthException, so a
 * wrapped exception of any other type throws ClassCastException.
 */
public final class RecoverableAuthWrapper extends UserRecoverableAuthIOException {

    public RecoverableAuthWrapper(GoogleAuthException e) {
        super((UserRecoverableAuthException) e);
    }

    public final GoogleAuthException getAuthException() {
        return (UserRecoverableAuthException) super.getCause();
    }

    public final UserRecoverableAuthException getRecoverableAuthException() {
        return (UserRecoverableAuthException) super.getCause();
    }

    @Override
    public final UserRecoverableAuthException getCause() {
        return (UserRecoverableAuthException) super.getCause();
    }
}
