// Stand-in for a CameraX type under its shrunk name (CameraX is not served): the app's sources
// call none of its members.
package app.ads2;

public class t8_2 {
}
