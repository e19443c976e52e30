// Stand-in for play-services-vision's MultiProcessor (the library is not served): gives every
// detected item (by its key in the detections) a tracker from trackerFactory, updates it while the
// item is seen, and ends it after maxGapFrames frames without it. The program sets trackerFactory
// itself, so it is a field here.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MultiProcessor<T> implements Detector.Processor<T> {
    public Factory<T> trackerFactory;
    public int maxGapFrames = 3;
    private final SparseArray<TrackerState<T>> trackers = new SparseArray<>();

    @Override
    public void release() {
        for (int index = 0; index < trackers.size(); index++) {
            trackers.valueAt(index).tracker.onDone();
        }
        trackers.clear();
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int index = 0; index < items.size(); index++) {
            int id = items.keyAt(index);
            T item = items.valueAt(index);
            TrackerState<T> state = trackers.get(id);
            if (state == null) {
                state = new TrackerState<>(trackerFactory.create(item));
                trackers.append(id, state);
                state.tracker.onNewItem(id, item);
            }
            state.gapFrames = 0;
            state.tracker.onUpdate(detections, item);
        }
        List<Integer> done = new ArrayList<>();
        for (int index = 0; index < trackers.size(); index++) {
            int id = trackers.keyAt(index);
            if (items.get(id) == null) {
                TrackerState<T> state = trackers.valueAt(index);
                state.gapFrames++;
                if (state.gapFrames >= maxGapFrames) {
                    state.tracker.onDone();
                    done.add(id);
                } else {
                    state.tracker.onMissing(detections);
                }
            }
        }
        for (Integer id : done) {
            trackers.delete(id);
        }
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    private static final class TrackerState<T> {
        final Tracker<T> tracker;
        int gapFrames;

        TrackerState(Tracker<T> tracker) {
            this.tracker = tracker;
        }
    }
}
