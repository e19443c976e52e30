/*
 * A GZIP output stream whose deflater can be switched to the best compression level after
 * construction.
 */
package fileutils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * GZipOutputStream mit bester Kompression
 */
public final class BestCompressionGzipStream extends GZIPOutputStream {

    /**
     * writeStream calls this before any data is written.
     */
    public final void setMaxCompression() {
        def.setLevel(Deflater.BEST_COMPRESSION);
    }

    public BestCompressionGzipStream(OutputStream os) throws IOException {
        super(os);
    }
}
