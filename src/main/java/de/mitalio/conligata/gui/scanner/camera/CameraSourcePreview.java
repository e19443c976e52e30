/*
 * Hosts the camera preview surface and starts the camera once two conditions hold: a start was
 * requested and the preview surface is available. onLayout sizes each child to the preview's
 * aspect ratio and then calls startCameraIfReady, which opens the camera under the camera source's
 * lock, sets its display rotation, starts the preview and launches the frame processing thread.
 * After a start attempt passes the two gates, the overlay, if set, receives the preview size
 * ordered to match the screen orientation. The two flags, the camera source and the overlay are
 * public fields set by other code; the camera source must be set before both flags are true.
 */
package de.mitalio.conligata.gui.scanner.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.vision.CameraSource;
import camera.SurfaceCallback;

import java.io.IOException;

import com.google.android.gms.vision.CameraSource.PreviewSize;

/**
 * Shows the camera preview in a surface view and fits it to the preview size.
 */
@SuppressWarnings("deprecation")
public class CameraSourcePreview extends ViewGroup {
    public static final int DEFAULT_VALUE = 0;
    private static final String LOG_TAG = "CameraSourcePreview";

    public final Context context;
    public final SurfaceView surfaceView;

    /**
     * First gate for startCameraIfReady; it is reset to false only after the start code finishes
     * without throwing, so a failed attempt is retried on the next call.
     */
    public boolean startRequested;
    public boolean surfaceAvailable;
    public CameraSource cameraSource;
    public GraphicOverlay graphicOverlay;

    @SuppressWarnings("deprecation")
    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.startRequested = false;
        this.surfaceAvailable = false;

        this.surfaceView = new SurfaceView(context);
        this.addView(this.surfaceView);
        // The holder callback receives this preview instance, so it can reach the flags and start
        // method above.
        this.surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        // Push buffers were required for camera preview surfaces on old platform versions; newer
        // versions ignore this setting.
        this.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * @throws IOException
     */
    @SuppressWarnings("deprecation")
    public final void startCameraIfReady() throws IOException {

        // If either flag is false, nothing happens and both flags stay unchanged, so a later call,
        // for example from onLayout, can still start the camera.
        if (this.startRequested && this.surfaceAvailable) {
            CameraSource cameraSource = this.cameraSource;
            SurfaceHolder holder = this.surfaceView.getHolder();
            // The null check under the lock makes repeated calls reuse an open camera instead of
            // creating a second one or starting a second processing thread.
            synchronized (cameraSource.cameraLock) {
                if (cameraSource.camera == null) {
                    cameraSource.camera = cameraSource.createCamera();
                    Configuration configuration = cameraSource.context.getResources().getConfiguration();
                    WindowManager windowManager = (WindowManager) cameraSource.context.getSystemService(Context.WINDOW_SERVICE);
                    int rotation;
                    // Without a window manager, the display is treated as unrotated.
                    if (windowManager != null) {
                        rotation = windowManager.getDefaultDisplay().getRotation();
                    } else {
                        rotation = Surface.ROTATION_0;
                    }

                    // true if the device's natural orientation is landscape (e.g. tablets)
                    boolean b_naturalLandscape = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                            && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                            || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                            && configuration.orientation == Configuration.ORIENTATION_PORTRAIT);

                    // Maps display rotation to camera display orientation; for a natural-portrait
                    // device 0, 90, 180 and 270 give 90, 0, 270 and 180, and for a
                    // natural-landscape one they give 0, 270, 180 and 90.
                    int i_displayOrientation = 90;
                    switch (rotation) {
                        case Surface.ROTATION_0 -> {
                            if (b_naturalLandscape) {
                                i_displayOrientation = 0;
                            }
                        }
                        case Surface.ROTATION_90 -> i_displayOrientation = b_naturalLandscape ? 270 : 0;
                        case Surface.ROTATION_180 -> i_displayOrientation = b_naturalLandscape ? 180 : 270;
                        case Surface.ROTATION_270 -> {
                            if (!b_naturalLandscape) {
                                i_displayOrientation = 180;
                            }
                        }
                        default -> {
                        }
                    }

                    // On failure the camera is released and cleared so the next call creates a
                    // fresh one, and the exception still reaches the caller.
                    try {
                        cameraSource.camera.setDisplayOrientation(i_displayOrientation);
                        cameraSource.camera.setPreviewDisplay(holder);
                        cameraSource.camera.startPreview();
                    } catch (IOException | RuntimeException e) {
                        cameraSource.camera.release();
                        cameraSource.camera = null;
                        throw e;
                    }
                    // The processor is marked active before its thread starts, so the flag is
                    // already set when the thread begins running.
                    cameraSource.processingThread = new Thread(cameraSource.frameProcessor);
                    cameraSource.frameProcessor.setActive(true);
                    cameraSource.processingThread.start();
                }
            }

            // The overlay gets the short side first in portrait and the long side first otherwise;
            // a 1280x720 preview gives 720x1280 in portrait and 1280x720 in landscape.
            if (this.graphicOverlay != null) {
                PreviewSize size = this.cameraSource.previewSize;

                int min = Math.min(size.width, size.height);
                int max = Math.max(size.width, size.height);

                switch (this.context.getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT -> {
                        this.graphicOverlay.setCameraInfo(min, max, this.cameraSource.facing);
                    }
                    case Configuration.ORIENTATION_LANDSCAPE -> {
                        this.graphicOverlay.setCameraInfo(max, min, this.cameraSource.facing);
                    }
                    default -> {
                        Log.d(LOG_TAG, "isPortraitMode returning false by default");
                        this.graphicOverlay.setCameraInfo(max, min, this.cameraSource.facing);
                    }
                }
                // Graphics drawn against the previous preview size are dropped.
                this.graphicOverlay.clearGraphics();
            }

            // Clearing the request stops later layouts from resetting the overlay and clearing its
            // graphics again once the camera is running.
            this.startRequested = false;
        }
    }

    @Override
    public final void onLayout(boolean changed, int i_left, int i_top, int i_right, int i_bottom) {
        // default preview size while no camera source is set
        int i_width = 320;
        // Used when there is no camera source or no preview size yet.
        int i_height = 240;

        if (this.cameraSource != null) {
            PreviewSize size = this.cameraSource.previewSize;
            if (size != null) {
                i_width = size.width;
                i_height = size.height;
            }
        }

        int i_orientation = this.context.getResources().getConfiguration().orientation;
        boolean b_isPortraitMode = switch (i_orientation) {
            case Configuration.ORIENTATION_PORTRAIT -> true;
            case Configuration.ORIENTATION_LANDSCAPE -> false;
            default -> {
                Log.d(LOG_TAG, "isPortraitMode returning false by default");
                yield false;
            }
        };

        // In portrait the preview width acts as the tall side; outside portrait the sides are
        // swapped so the same fit formulas below apply.
        if (!b_isPortraitMode) {
            // Swap width and height sizes when not in portrait mode
            int i_tmp = i_width;
            i_width = i_height;
            i_height = i_tmp;
        }

        final int i_layoutWidth = i_right - i_left;
        final int i_layoutHeight = i_bottom - i_top;

        // Computes height and width for potentially doing fit width.
        int i_childWidth = i_layoutWidth;
        // Fit width first: with a 1080x1800 layout and a 1280x720 portrait preview, height is
        // 1080/720*1280 = 1920, which exceeds 1800, so fit height gives 1800/1280*720 = 1012 wide.
        int i_childHeight = (int) (((float) i_layoutWidth / (float) i_height) * i_width);
        // If height is too tall using fit width, use fit height instead.
        if (i_childHeight > i_layoutHeight) {
            i_childHeight = i_layoutHeight;
            i_childWidth = (int) (((float) i_layoutHeight / (float) i_width) * i_height);
        }

        // Center horizontally in portrait mode, vertically otherwise
        int i_childLeft = b_isPortraitMode ? (i_layoutWidth - i_childWidth) / 2 : 0;
        // For the 1012-wide child in the example above, the left offset is (1080-1012)/2 = 34.
        int i_childTop = b_isPortraitMode ? 0 : (i_layoutHeight - i_childHeight) / 2;

        // Every child, the surface view included, gets the same rectangle.
        for (int i = 0; i < this.getChildCount(); ++i) {
            // One dimension will be fit width or height depending on which fits based on the above computations.
            this.getChildAt(i).layout(i_childLeft, i_childTop, i_childWidth + i_childLeft, i_childHeight + i_childTop);
        }

        // Layout is one trigger for starting the camera; permission and I/O failures are only
        // logged, while other runtime exceptions propagate.
        try {
            this.startCameraIfReady();
        } catch (SecurityException se) {
            Log.e(LOG_TAG, "Do not have permission to start the camera", se);
        } catch (IOException ioe) {
            Log.e(LOG_TAG, "Could not start camera source.", ioe);
        }
    }
}
