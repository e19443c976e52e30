// Stand-in for ML Kit's logging task (ML Kit is not served): logs one event through its client
// on the executor it is handed to. Only the members the app's sources call.
package app.jobs;

import app.codec.EventType;
import app.codec.VisionClient;
import app.request.ImageRequest;

public final class ChartTask implements Runnable {
    public final VisionClient client;
    public final ImageRequest request;
    public final EventType eventType;
    public final String version;
    public final int kind;

    public ChartTask(VisionClient client, ImageRequest request, EventType eventType, String version, int kind) {
        this.client = client;
        this.request = request;
        this.eventType = eventType;
        this.version = version;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.log(request, eventType, version);
    }
}
