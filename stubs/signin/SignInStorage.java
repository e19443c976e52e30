package signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;

import java.util.Collections;

/**
 * Stand-in (stubs/) for the stored Google sign-in: signing in needs Play services (the sign-in
 * screen), which can't be had here. The account that the served
 * com.google.android.gms.auth.api.signin.internal.Storage holds is returned; when it holds none, a
 * plain local account ("local@localhost", Drive file scope, not expiring) is stored there first
 * and returned, so the program finds itself signed in.
 */
public final class SignInStorage {

    public static final String LOCAL_ACCOUNT_NAME = "local@localhost";

    private static SignInStorage instance;

    private final Storage storage;

    private SignInStorage(Context context) {
        storage = Storage.getInstance(context);
    }

    public static synchronized SignInStorage getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStorage(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public GoogleSignInAccount getSignInAccount() {
        synchronized (storage) {
            GoogleSignInAccount account = storage.getSavedDefaultGoogleSignInAccount();
            if (account == null) {
                Scope driveScope = new Scope(DriveScopes.DRIVE_FILE);
                // expiration time in seconds; far ahead, so the account never needs a silent
                // sign-in
                account = GoogleSignInAccount.zaa("local", null, LOCAL_ACCOUNT_NAME, "Local account", null, null, null,
                        Long.MAX_VALUE / 2000, LOCAL_ACCOUNT_NAME, Collections.singleton(driveScope));
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(driveScope)
                        .build();
                storage.saveDefaultGoogleSignInAccount(account, options);
            }
            return account;
        }
    }
}
