// Stand-in for ML Kit's log request for one input image (ML Kit is not served): built from the
// builder the app's sources fill.
package app.request;

import app.codec.ImageMetadata;
import app.codec.RequestBuilder;

public final class ImageRequest {
    public final ImageMetadata metadata;

    public ImageRequest(RequestBuilder builder) {
        this.metadata = builder.metadata;
    }
}
