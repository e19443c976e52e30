// Stand-in for ML Kit's barcode scanner type (ML Kit is not served): scans one image frame and
// answers with a task (the image is the app's app.imaging.ImageFrame). Only the members the app's
// sources call.
package app.barcodescan;

import com.google.android.gms.tasks.Task;

import app.lifecycle.LifecycleCloseable;

public interface ImageScanner extends LifecycleCloseable {
    Task process(Object image);
}
