/*
 * A response body that returns the fixed length and the ready source it was given at construction.
 * One constructor takes a Buffer2 and the other a RealBufferedSource.
 */
package app.http;

import streams.Buffer2;
import streams.BufferedSource;
import streams.RealBufferedSource;

public final class StreamResponseBody extends ResponseBody {

    /**
     * Returned as given and never checked against how much data the source actually holds.
     */
    public final long contentLength;
    public final BufferedSource source;

    public StreamResponseBody(long length, Buffer2 source) {
        this.contentLength = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }

    public StreamResponseBody(long length, RealBufferedSource source) {
        this.contentLength = length;
        this.source = source;
    }
}
