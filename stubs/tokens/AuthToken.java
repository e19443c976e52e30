// Stand-in for a piece of the firebase libraries (not served): only the members the app's sources
// call.

package tokens;

/** An auth token with its expiration time and the response code of its request. */
public final class AuthToken {
    public final String token;
    public final Long tokenExpirationTimestamp;
    public final TokenResponseCode responseCode;

    public AuthToken(String token, Long tokenExpirationTimestamp, TokenResponseCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }
}
