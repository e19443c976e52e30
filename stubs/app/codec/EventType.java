// Stand-in for ML Kit's logged event types (ML Kit is not served): only the one the app's sources
// name.
package app.codec;

public enum EventType {
    INPUT_IMAGE_CONSTRUCTION
}
