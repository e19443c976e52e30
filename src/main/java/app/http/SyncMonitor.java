package app.http;

/**
 * An object whose monitor a thread enters to see the writes that earlier holders of the monitor
 * made under it.
 */
public final class SyncMonitor {
}
