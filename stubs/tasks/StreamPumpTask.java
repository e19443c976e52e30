// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nearby.StreamRegistry;

/**
 * Copies a stream payload's input into its pipe, closes both pipe ends when done and drops the
 * payload's entries from the registry.
 */
public final class StreamPumpTask implements Runnable {
    private final StreamRegistry registry;
    private final InputStream input;
    private final OutputStream output;
    private final long payloadId;
    private final OutputStream control;

    public StreamPumpTask(StreamRegistry registry, InputStream input, OutputStream output, long payloadId, OutputStream control) {
        this.registry = registry;
        this.input = input;
        this.output = output;
        this.payloadId = payloadId;
        this.control = control;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[65536];
        try {
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (IOException ignored) {
            // The receiving side closed the pipe; the transfer ends here.
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            closeQuietly(control);
            synchronized (registry) {
                registry.inputStreams.remove(payloadId);
                registry.outputStreams.remove(payloadId);
                registry.payloads.remove(payloadId);
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
