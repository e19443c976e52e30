/*
 * Base for response bodies. Closing a body closes its source through okhttp's Util.closeQuietly,
 * which ignores checked exceptions.
 */
package app.http;

import java.io.Closeable;

import okhttp3.internal.Util;

import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {

    @Override
    public final void close() {
        Util.closeQuietly(source());
    }

    public abstract long contentLength();

    public abstract BufferedSource source();
}
