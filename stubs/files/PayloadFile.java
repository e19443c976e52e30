// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package files;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

/** A file payload's source. */
public final class PayloadFile {
    public File file;
    public Uri uri;
    public ParcelFileDescriptor descriptor;
    public long size;
}
