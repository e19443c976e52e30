// Stand-in for play-services-vision's Tracker (the library is not served): follows one detected
// item over the frames; MultiProcessor calls it. An interface here, so that a class of the
// program with another superclass can be one.
package com.google.android.gms.vision;

public interface Tracker<T> {
    default void onNewItem(int id, T item) {
    }

    default void onUpdate(Detector.Detections<T> detections, T item) {
    }

    default void onMissing(Detector.Detections<T> detections) {
    }

    default void onDone() {
    }
}
