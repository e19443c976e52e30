// Stand-in for CameraX's default state under its shrunk name (CameraX is not served).
package c0;

public class d0_2 {
}
