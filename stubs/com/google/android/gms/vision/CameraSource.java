// Stand-in for play-services-vision's CameraSource (the library is not served). The camera is a
// device: createCamera opens the android.hardware.Camera of the asked facing with the supported
// preview size nearest the asked one, and passes every preview frame it is given (NV21 bytes) to
// frameProcessor. The frame processor, on its own thread, makes a Frame of the newest pending
// bytes (the grey Y plane, preview size, id, time, rotation) and hands it to the detector's
// receiveFrame. The program sets and reads the fields itself, so they are public here.
package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraSource {
    private static final String TAG = "CameraSource";

    public final Object cameraLock = new Object();
    public Context context;
    public int facing;
    public int requestedPreviewWidth;
    public int requestedPreviewHeight;
    public float requestedFps;
    public String focusMode;
    public String flashMode;
    public Camera camera;
    public PreviewSize previewSize;
    public Thread processingThread;
    public FrameProcessor frameProcessor;
    private int rotation;

    /** Opens the camera of the asked facing and sets its preview size; frames go to frameProcessor. */
    public Camera createCamera() {
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int index = 0; index < Camera.getNumberOfCameras(); index++) {
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = index;
                break;
            }
        }
        if (cameraId == -1) {
            throw new RuntimeException("Could not find requested camera.");
        }
        Camera openedCamera = Camera.open(cameraId);
        Camera.Parameters parameters = openedCamera.getParameters();
        int width = requestedPreviewWidth;
        int height = requestedPreviewHeight;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            int minimumDifference = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                int difference = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
                if (difference < minimumDifference) {
                    minimumDifference = difference;
                    width = size.width;
                    height = size.height;
                }
            }
        }
        parameters.setPreviewSize(width, height);
        openedCamera.setParameters(parameters);
        previewSize = new PreviewSize(width, height);

        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        int angle = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (cameraInfo.orientation + degrees) % 360
                : (cameraInfo.orientation - degrees + 360) % 360;
        rotation = angle / 90;

        openedCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                frameProcessor.setNextFrame(data, frameCamera);
            }
        });
        return openedCamera;
    }

    /** Stops the processing thread and closes the camera; the detector stays, for a later start. */
    public void stop() {
        synchronized (cameraLock) {
            frameProcessor.setActive(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException interrupted) {
                    Log.d(TAG, "Frame processing thread interrupted on stop.");
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    public static class PreviewSize {
        public final int width;
        public final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Runs the detector on the newest frame while active; frames that come in meanwhile replace the pending one. */
    public static class FrameProcessor implements Runnable {
        private final CameraSource source;
        private Detector<?> detector;
        private final Object lock = new Object();
        private final long startTimeMillis = SystemClock.elapsedRealtime();
        private boolean active = true;
        private byte[] pendingFrameData;
        private long pendingTimeMillis;
        private int pendingFrameId;

        public FrameProcessor(CameraSource source, Detector<?> detector) {
            this.source = source;
            this.detector = detector;
        }

        public void release() {
            detector.release();
            detector = null;
        }

        public void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        public void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                pendingFrameData = data;
                pendingTimeMillis = SystemClock.elapsedRealtime() - startTimeMillis;
                pendingFrameId++;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                synchronized (lock) {
                    while (active && pendingFrameData == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException interrupted) {
                            Log.d(TAG, "Frame processing loop terminated.", interrupted);
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(pendingFrameData), source.previewSize.width, source.previewSize.height, 17)
                            .setId(pendingFrameId)
                            .setTimestampMillis(pendingTimeMillis)
                            .setRotation(source.rotation)
                            .build();
                    pendingFrameData = null;
                }
                try {
                    detector.receiveFrame(frame);
                } catch (Exception exception) {
                    Log.e(TAG, "Exception thrown from receiver.", exception);
                }
            }
        }
    }
}
