package credential;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.Sleeper;

/**
 * Stand-in (stubs/) for the OAuth credential of the signed-in Google account, part of the sign-in
 * stand-in: a real credential fetches its access token from Play services, which can't be had
 * here. It holds what app.drive.DriveHelper sets (account, scope, context, sleeper, account
 * manager) and authorizes each request that the Drive client sends with a plain local token made
 * of the account name, which the local drive (transport.NetTransport) accepts.
 */
public final class AccountCredential implements HttpRequestInitializer {

    public Context context;
    public String scope;
    public GoogleAccountManager accountManager;
    public Sleeper sleeper;
    public Account selectedAccount;
    public String accountName;

    @Override
    public void initialize(HttpRequest request) {
        final HttpExecuteInterceptor previous = request.getInterceptor();
        request.setInterceptor(authorizedRequest -> {
            if (previous != null) {
                previous.intercept(authorizedRequest);
            }
            authorizedRequest.getHeaders().setAuthorization("Bearer local-" + (accountName != null ? accountName : "anonymous"));
        });
    }
}
