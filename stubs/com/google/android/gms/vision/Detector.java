// Stand-in for play-services-vision's Detector (the library is not served): finds items in a
// frame (detect) and hands them to the processor set on it (receiveFrame). The program swaps the
// processor itself under processorLock, so both are fields here.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    public final Object processorLock = new Object();
    public Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    /** Detects the items of the frame and passes them, with the frame's metadata, to the processor. */
    public void receiveFrame(Frame frame) {
        Frame.Metadata metadata = frame.getMetadata();
        SparseArray<T> items = detect(frame);
        Detections<T> detections = new Detections<>(items, metadata, isOperational());
        synchronized (processorLock) {
            if (processor == null) {
                throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
            }
            processor.receiveDetections(detections);
        }
    }

    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;
        private final Frame.Metadata frameMetadata;
        private final boolean detectorIsOperational;

        public Detections(SparseArray<T> detectedItems, Frame.Metadata frameMetadata, boolean detectorIsOperational) {
            this.detectedItems = detectedItems;
            this.frameMetadata = frameMetadata;
            this.detectorIsOperational = detectorIsOperational;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }

        public Frame.Metadata getFrameMetadata() {
            return frameMetadata;
        }

        public boolean detectorIsOperational() {
            return detectorIsOperational;
        }
    }
}
