package de.mitalio.conligata.gui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The barcode scanner: frames from the camera with a barcode end the screen with the decoded value. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {

    private static final String EAN = "4006381333931";

    /** A grey NV21 preview frame (white, with the EAN-13 code in its middle; the colour planes neutral). */
    private static byte[] frameWith(BitMatrix bars, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        int left = (width - bars.getWidth()) / 2;
        int top = (height - bars.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int bx = x - left;
                int by = y - top;
                boolean black = bx >= 0 && by >= 0 && bx < bars.getWidth() && by < bars.getHeight() && bars.get(bx, by);
                frame[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }

    /** Opens the scanner with its camera and surface, then shows it the code until it ends or 40 frames passed. */
    private static BarcodeCaptureActivity scan(String code, BarcodeFormat format) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, new Intent()).setup().get();
        SurfaceView surface = scanner.cameraPreview.surfaceView;
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera camera = scanner.cameraSource.camera;
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix bars = new MultiFormatWriter().encode(code, format, size.width * 3 / 4, size.height * 3 / 4);
        byte[] frame = frameWith(bars, size.width, size.height);
        for (int i = 0; i < 40 && !scanner.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return scanner;
    }

    @Test
    public void framesWithABarcodeHandBackItsValue() throws Exception {
        BarcodeCaptureActivity scanner = scan(EAN, BarcodeFormat.EAN_13);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Barcode barcode = shadowOf(scanner).getResultIntent().getParcelableExtra("Barcode");
        assertEquals(EAN, barcode.X);
    }

    /** Only product codes count: the same number as a QR code is seen (marked on the overlay) but not taken. */
    @Test
    public void aQrCodeIsNotTaken() throws Exception {
        BarcodeCaptureActivity scanner = scan(EAN, BarcodeFormat.QR_CODE);
        assertFalse(scanner.graphicOverlay.getGraphics().isEmpty());
        assertFalse(scanner.isFinishing());
    }
}
