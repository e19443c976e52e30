// Stand-in for the protobuf encoder's byte counter (the event transport's encoders are not
// served): discards what is written and counts the bytes, starting from the given count.
package app.ads2;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count;

    public CountingOutputStream(long count) {
        this.count = count;
    }

    @Override
    public void write(int b) {
        this.count++;
    }

    @Override
    public void write(byte[] b) {
        this.count += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        this.count += len;
    }
}
