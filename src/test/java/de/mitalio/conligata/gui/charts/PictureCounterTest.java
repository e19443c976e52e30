package de.mitalio.conligata.gui.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.fragments.PhotoFragment;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.needleworks.EditLandanoActivity;
import de.mitalio.conligata.gui.needleworks.data.pictures.EditPelviLorActivity;
import de.mitalio.conligata.gui.pictures.manager.PictureManActivity;

/** The picture manager (app.counter): the stored pictures with the count of their uses. */
@RunWith(RobolectricTestRunner.class)
public class PictureCounterTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aNeedleworksPictureIsListedWithItsUseCounted() throws Exception {
        // the drawer's picture manager lists the picture, counted once for a needlework
        PictureManActivity manager = managerWithAPicture();
        List<String> shown = shownTexts(manager.findViewById(R.id.rcvItemList));
        int counted = shown.indexOf(manager.getString(R.string.name_landano));
        assertTrue(shown.toString(), counted >= 0);
        assertEquals("1", shown.get(counted + 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the name as drawn
    public void thePicturesCellShowsNameThumbnailAndDetails() throws Exception {
        ViewGroup cell = cell(managerWithAPicture());
        // the check box with the name, the thumbnail and the column of size and use counts
        for (int i = 0; i < cell.getChildCount(); i++) {
            View part = cell.getChildAt(i);
            assertTrue(i + ": " + part.getLeft() + " + " + part.getWidth(), part.getWidth() > 0 && part.getRight() <= cell.getWidth());
        }
    }

    @Test
    public void thePicturesCellShowsItsThumbnail() throws Exception {
        assertNotNull(((ImageView) cell(managerWithAPicture()).getChildAt(1)).getDrawable());
    }

    /** The drawer's picture manager once a needlework has a picture. */
    private static PictureManActivity managerWithAPicture() throws Exception {
        App.dbVersion = -1;
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // a needlework with a picture from the gallery, through its editors
        EditLandanoActivity needlework = Robolectric.buildActivity(EditLandanoActivity.class).setup().get();
        idle();
        ((EditText) needlework.findViewById(R.id.edtName)).setText("Jacke");
        needlework.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        ((ViewPager) needlework.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        needlework.findViewById(R.id.fabAdd).performClick();
        EditPelviLorActivity picture = Robolectric.buildActivity(EditPelviLorActivity.class,
                shadowOf(needlework).getNextStartedActivity()).setup().get();
        idle();
        File png = new File(picture.getCacheDir(), "vorne.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (Fragment page : picture.currentFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof PhotoFragment) {
                page.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            }
        }
        idle();
        ((EditText) picture.findViewById(R.id.edtName)).setText("Vorne");
        picture.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();

        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_picture_manage));
        idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureManActivity.class.getName(), request.getComponent().getClassName());
        PictureManActivity manager = Robolectric.buildActivity(PictureManActivity.class, request).setup().visible().get();
        idle();
        return manager;
    }

    /** The first picture's cell in the manager's grid. */
    private static ViewGroup cell(PictureManActivity manager) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) manager.findViewById(R.id.rcvItemList)).getChildAt(0)).getChildAt(0);
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(shownTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
