// Stand-in for CameraX's image-reader listener (CameraX internals are not served): told that a
// new image can be acquired from the reader.
package pipeline;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource imageReader);
}
