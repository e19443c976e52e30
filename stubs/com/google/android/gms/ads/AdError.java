package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: why an ad is not shown, as a code
 * and a message.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
