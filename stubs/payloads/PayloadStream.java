// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package payloads;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/** A stream payload's source: a descriptor, from which the input stream is opened once. */
public final class PayloadStream {
    public ParcelFileDescriptor descriptor;
    public InputStream inputStream;
}
