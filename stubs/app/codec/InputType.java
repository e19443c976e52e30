// Stand-in for ML Kit's logged input types (ML Kit is not served): only the one the app's sources
// name.
package app.codec;

public enum InputType {
    ANDROID_MEDIA_IMAGE
}
