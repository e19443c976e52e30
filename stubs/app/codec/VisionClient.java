// Stand-in for ML Kit's statistics logger (ML Kit and its Firelog transport are not served): one
// client per CollectionKey, with the library's name and the task that loads its version; it notes
// when each event type was last logged and writes the logged events to the Android log instead of
// sending them. Only the members the app's sources call.
package app.codec;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.registry.ModelRegistry;
import app.request.ImageRequest;
import app.util2.ExecutorHolder;

public final class VisionClient {
    public final String modelName;
    public final Map<EventType, Long> lastCallTimes = new HashMap<>();
    public final Task loadTask;

    public VisionClient(CollectionKey key) {
        this.modelName = key.libraryName;
        final String name = key.libraryName;
        this.loadTask = Tasks.call(ExecutorHolder.INSTANCE, new Callable() {
            @Override
            public Object call() {
                return ModelRegistry.instance.resolveName(name);
            }
        });
    }

    public void log(ImageRequest request, EventType eventType, String version) {
        ImageMetadata metadata = request.metadata;
        Log.d("VisionClient", eventType + " [" + modelName + " " + version + "] format=" + metadata.imageFormat
                + " input=" + metadata.inputType + " bytes=" + metadata.byteLength + " size=" + metadata.width + "x"
                + metadata.height + " rotation=" + metadata.rotation + " millis=" + metadata.timestamp);
    }
}
