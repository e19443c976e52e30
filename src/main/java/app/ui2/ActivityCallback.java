package app.ui2;

/**
 * Implemented by BaseGuiActivity; no caller uses a member of it, so it has none.
 */
public interface ActivityCallback {
}
