/*
 * Forwards to a wrapped source and, on close, closes the owning cache snapshot first and then the
 * wrapped source.
 */
package app.http;

import app.source.Snapshot;

import java.io.IOException;

import streams.ForwardingSink;
import streams.Source;

public final class CacheWritingSink extends ForwardingSink {

    public final Snapshot snapshot;

    public CacheWritingSink(Source source, Snapshot snapshot) {
        super(source);
        this.snapshot = snapshot;
    }

    @Override
    public final void close() throws IOException {
        this.snapshot.close();
        super.close();
    }
}
