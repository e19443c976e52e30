package de.mitalio.conligata.gui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

import app.ads2.BarcodeUtil;
import app.materials.ProductCodeListFragment;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.materials.EditMaterialActivity;
import de.mitalio.conligata.gui.materials.data.codes.list.MaterialCodeListAdapterItem;

/** A material's code image: the material editor's codes page draws it for the row to show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeImageTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A saved material gets a code; its codes page lists it, and the image drawn for the row reads back as that code. */
    @Test
    public void theCodesPageDrawsTheCodesImage() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("de.mitalio.conligata.com.squareup.picasso").close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_material_list));
        idle();
        main.addFab.performClick();
        EditMaterialActivity editor = Robolectric.buildActivity(EditMaterialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ViewGroup form = (ViewGroup) editor.findViewById(R.id.tilName).getParent();
        ((TextInputLayout) form.getChildAt(1)).getEditText().setText("Merino");
        ((TextInputLayout) form.getChildAt(4)).getEditText().setText("Blue");
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_save));
        idle();
        ((TabLayout) editor.findViewById(R.id.tabStrip)).getTabAt(3).select();
        idle();

        MaterialCodeListAdapterItem row = null;
        for (Fragment page : editor.currentFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof ProductCodeListFragment) {
                row = (MaterialCodeListAdapterItem) ((ProductCodeListFragment) page).getAdapter().items.get(0);
            }
        }
        // the row shows the small image that the page's loading task drew, under the name it builds
        File drawn = new File(editor.getCacheDir(), BarcodeUtil.buildFileName(row.code, BarcodeUtil.detectFormat(row.code), false));
        Bitmap image = BitmapFactory.decodeFile(drawn.getPath());
        // shown on a white card: a margin around the image
        Bitmap card = Bitmap.createBitmap(image.getWidth() + 40, image.getHeight() + 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(0xFFFFFFFF);
        new android.graphics.Canvas(card).drawBitmap(image, 20, 20, null);
        int[] pixels = new int[card.getWidth() * card.getHeight()];
        card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        BinaryBitmap bars = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)));
        assertEquals(row.code, new MultiFormatReader().decode(bars).getText());
    }
}
