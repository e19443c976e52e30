/*
 * A response body backed by a cache snapshot. It reads the snapshot's source at index 1 through a
 * CacheWritingSink, so closing the body's source also closes the snapshot. Its length comes from a
 * header string.
 */
package app.http;

import app.source.Snapshot;

import java.util.logging.Logger;

import streams.BufferedSource;
import streams.Okio;
import streams.RealBufferedSource;
import streams.Source;

public final class CacheResponseBody extends ResponseBody {

    public final Snapshot snapshot;
    public final String lengthHeader;
    public final RealBufferedSource source;

    public CacheResponseBody(Snapshot snapshot, String contentLength) {
        this.snapshot = snapshot;
        this.lengthHeader = contentLength;
        Source reader = snapshot.sources[1];
        CacheWritingSink sink = new CacheWritingSink(reader, snapshot);
        Logger logger = Okio.logger;
        this.source = new RealBufferedSource(sink);
    }

    @Override
    public final long contentLength() {
        // A missing or unparsable header yields -1, meaning unknown. For example, "abc" throws
        // NumberFormatException and returns -1, while "120" returns 120.
        long l = -1;
        try {
            String length = this.lengthHeader;
            if (length != null) {
                l = Long.parseLong(length);
            }
            return l;
        } catch (NumberFormatException e) {
            return l;
        }
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
