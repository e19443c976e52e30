// Stand-in for ML Kit's log request builder (ML Kit is not served): the metadata the app's
// sources set.
package app.codec;

public final class RequestBuilder {
    public ImageMetadata metadata;
}
