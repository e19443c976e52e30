// Stand-in for CameraX's capture-session opener (CameraX is not served): the state listener told
// of each opened session.
package app.camera;

public class ListenerHolder {
    public Object listener;
}
