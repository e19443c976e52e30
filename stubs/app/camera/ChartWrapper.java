package app.camera;

/**
 * Stand-in for a wrapper of the ads and vision libraries (not served): only the members the app's
 * sources call. It holds a value and its kind, and keeps the detections it receives last.
 */
public final class ChartWrapper {
    public final Object value;
    public final int kind;
    public Object detections;

    public ChartWrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public void receiveDetections(Object detections) {
        this.detections = detections;
    }
}
