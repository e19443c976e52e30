/*
 * Immutable snapshot of a ParamsBuilder: the constructor copies five builder fields, casting each
 * to its typed field, so a builder value of the wrong type fails with ClassCastException.
 */
package app.ads2;

import app.builder.ParamsBuilder;

public final class ServiceParams {
    public final Long durationMs;
    public final ErrorCode errorInfo;
    public final Boolean isFlagged;
    public final Boolean isEnabled;
    public final Boolean isSecure;

    public ServiceParams(ParamsBuilder builder) {
        this.durationMs = (Long) builder.durationMs;
        this.errorInfo = (ErrorCode) builder.errorInfo;
        this.isFlagged = (Boolean) builder.flagged;
        this.isEnabled = (Boolean) builder.enabled;
        this.isSecure = (Boolean) builder.secure;
    }
}
