// Stand-in for ML Kit's closeable, lifecycle-bound detector type (ML Kit is not served).
package app.lifecycle;

import androidx.lifecycle.LifecycleObserver;

import java.io.Closeable;

public interface LifecycleCloseable extends Closeable, LifecycleObserver {
}
