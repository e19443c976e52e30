// Stand-in for a CameraX state holder (CameraX internals are not served): whether it is ready.
package app.state;

public final class ReadyState {
    public volatile boolean ready;
}
