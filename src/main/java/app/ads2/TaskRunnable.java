/*
 * Runnable that picks one of five jobs by taskType, reusing four untyped slots and a long whose
 * meaning depends on the job: 0 records a latency sample and may schedule stats logging, 1 copies
 * a payload stream and closes its pipes, 2 switches the tracker's current screen, 3 logs a
 * property, and any other value reports a screen view. The two typed constructors set up jobs 0
 * and 1; the general constructor takes any taskType.
 */
package app.ads2;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.cursor.CursorReader;
import app.core.EventLogger;
import app.core.ScreenManager;
import app.core.ScreenRecord;
import app.core.ScreenTracker;
import app.core.TrackerTask;
import app.nearby.parcel.OutgoingPayloadStreamer;
import app.util2.ExecutorHolder;
import app.util2.MLHandler;
import app.vision.TextChangeListener;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long payloadId;
    public final Object fourth;

    /**
     * Argument order differs from field order: fourth comes first and taskType last.
     */
    public TaskRunnable(Object fourth, Object first, Object second, Object third, long payloadId, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
        this.payloadId = payloadId;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        boolean failed = false;
        switch (this.taskType) {
            case 0:
                StatsCollector statsCollector = (StatsCollector) this.first;
                CollectionKey collectionKey = (CollectionKey) this.second;
                TextChangeListener fpsMeter = (TextChangeListener) this.fourth;
                HashMap map = statsCollector.samples;
                // Creates the sample store for a key on first use, so the get below finds one for
                // this key.
                if (!map.containsKey(collectionKey)) {
                    map.put(collectionKey, new BasicSampleStore());
                }
                SampleStore sampleStore = (SampleStore) map.get(collectionKey);
                Long lValueOf = Long.valueOf(this.payloadId);
                // payloadId carries the sample's long value here, boxed, alongside the SampleInfo
                // held in third.
                sampleStore.record(this.third, lValueOf);
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                // Logging is throttled per key: the timestamp is stored only when shouldLog
                // agrees, and the stats task then runs on the shared executor.
                if (statsCollector.shouldLog(collectionKey, jElapsedRealtime)) {
                    statsCollector.lastLogTimes.put(collectionKey, jElapsedRealtime);
                    Object obj = MLHandler.lock;
                    ExecutorHolder.INSTANCE.execute(new LatencyStatsTask(statsCollector, collectionKey, fpsMeter));
                }
                break;
            case 1:
                try {
                    CursorReader.copyStream((InputStream) this.first, (OutputStream) this.second, false, 65536);
                } catch (IOException e) {
                    failed = true;
                    if (((OutgoingPayloadStreamer) this.fourth).isShutdown) {
                        Log.d("NearbyConnections", String.format("Terminating copying stream for Payload %d due to shutdown of OutgoingPayloadStreamer.", Long.valueOf(this.payloadId)));
                    } else {
                        Log.w("NearbyConnections", String.format("Exception copying stream for Payload %d", Long.valueOf(this.payloadId)), e);
                    }
                } finally {
                    // Runs on success and failure alike: the input is closed first, then
                    // finishPipe is told whether the copy failed, then the output is closed.
                    CursorReader.closeQuietly((InputStream) this.first);
                    OutgoingPayloadStreamer.finishPipe((OutputStream) this.third, failed, this.payloadId);
                    CursorReader.closeQuietly((OutputStream) this.second);
                }
                break;
            case 2:
                ScreenRecord screenRecord = null;
                String str = (String) this.first;
                Object obj2 = this.second;
                Object obj3 = this.fourth;
                ScreenTracker tracker;
                String str2;
                // A null screen name in first means clearing: the current screen becomes null, but
                // only if no key is set or the key equals second; otherwise nothing changes.
                if (str == null) {
                    tracker = ((TrackerTask) obj3).tracker;
                    str2 = (String) obj2;
                    // checkOnWorkerThread is called before the tracker's screen fields are read or
                    // written.
                    tracker.scheduler().checkOnWorkerThread();
                    String str3 = tracker.currentScreenKey;
                    if (str3 != null && !str3.equals(str2)) {
                        break;
                    }
                } else {
                    String str4 = (String) this.third;
                    long j = this.payloadId;
                    // A non-null name replaces the current screen with a new ScreenRecord built
                    // from payloadId, third and the name, whatever key was set.
                    screenRecord = new ScreenRecord(j, str4, str);
                    tracker = ((TrackerTask) obj3).tracker;
                    str2 = (String) obj2;
                    tracker.scheduler().checkOnWorkerThread();
                    String str5 = tracker.currentScreenKey;
                    if (str5 != null) {
                        str5.equals(str2);
                    }
                }
                tracker.currentScreenKey = str2;
                tracker.currentScreen = screenRecord;
                break;
            case 3:
                ((EventLogger) this.fourth).logProperty((String) this.first, (String) this.second, this.third, this.payloadId);
                break;
            default:
                ScreenManager screenManager = (ScreenManager) this.fourth;
                Bundle bundle = (Bundle) this.first;
                ScreenRecord firstScreen = (ScreenRecord) this.second;
                ScreenRecord secondScreen = (ScreenRecord) this.third;
                long j2 = this.payloadId;
                // screen_name and screen_class are removed from the caller's own bundle before it
                // goes into the screen_view event bundle; a null bundle is passed on as null.
                if (bundle != null) {
                    bundle.remove("screen_name");
                    bundle.remove("screen_class");
                }
                screenManager.updateScreen(firstScreen, secondScreen, j2, true, screenManager.utils().buildEventBundle("screen_view", bundle, null, false));
                break;
        }
    }

    /**
     * Builds a job 0 for the aggregated on-device barcode detection key; j is the sample value
     * recorded with sampleInfo.
     */
    public TaskRunnable(StatsCollector statsCollector, SampleInfo sampleInfo, long j, TextChangeListener fpsMeter) {
        CollectionKey collectionKey = CollectionKey.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        this.taskType = 0;
        this.first = statsCollector;
        this.second = collectionKey;
        this.third = sampleInfo;
        this.payloadId = j;
        this.fourth = fpsMeter;
    }

    /**
     * Builds a job 1: input is copied into output, and pipe is handed to finishPipe once copying
     * ends.
     */
    public TaskRunnable(OutgoingPayloadStreamer streamer, InputStream input, ParcelFileDescriptor.AutoCloseOutputStream output, long payloadId, ParcelFileDescriptor.AutoCloseOutputStream pipe) {
        this.taskType = 1;
        this.fourth = streamer;
        this.first = input;
        this.second = output;
        this.payloadId = payloadId;
        this.third = pipe;
    }
}
