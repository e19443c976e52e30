// Stand-in for ML Kit's logged image formats (ML Kit is not served): the ones the app's sources
// name.
package app.codec;

public enum ImageFormat {
    UNKNOWN_FORMAT,
    NV16,
    NV21,
    YV12,
    YUV_420_888,
    BITMAP
}
