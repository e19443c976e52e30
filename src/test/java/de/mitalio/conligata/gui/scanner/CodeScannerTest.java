package de.mitalio.conligata.gui.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.barcode.ScanViewHolder;
import de.mitalio.conligata.R;
import de.mitalio.mdbarcodelib.scanner.CodeScannerActivity;
import scanbinding.CodeScannerItemBinding;

/** The second scanner screen: camera images with a code mark it on the overlay and list it with its format. */
@RunWith(RobolectricTestRunner.class)
public class CodeScannerTest {

    private static final String EAN = "4006381333931";

    @Test
    public void imagesWithACodeListIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CodeScannerActivity scanner = Robolectric.buildActivity(CodeScannerActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a grey 640 x 480 camera image, white with the code in its middle
        int width = 640;
        int height = 480;
        BitMatrix bars = new MultiFormatWriter().encode(EAN, BarcodeFormat.EAN_13, width * 3 / 4, height / 2);
        byte[] grey = new byte[width * height];
        java.util.Arrays.fill(grey, (byte) 255);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    grey[(y + height / 4) * width + x + width / 8] = 0;
                }
            }
        }
        // a code is listed once it was seen in 8 images
        RecyclerView list = scanner.binding.list;
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            ProcessCameraProvider.getInstance(scanner).get().deliverFrame(new ImageProxy(grey, width, height, 0));
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, scanner.binding.codeOverlay.codeRectangles.size());
        assertEquals(1, list.getAdapter().getItemCount());
        CodeScannerItemBinding row = ((ScanViewHolder) list.findViewHolderForAdapterPosition(0)).binding;
        assertEquals(EAN, row.textView.getText().toString());
        assertEquals(scanner.getString(R.string.mdb_lbl_ean_13), row.formatView.getText().toString());
    }
}
