// Stand-in for a CameraX camera state value (CameraX internals are not served): the value a
// redirectable live data reports before it has a source; the app's sources call none of its
// members.
package app.camera.state;

public final class InitialState {
}
