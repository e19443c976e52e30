package de.mitalio.conligata.gui.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.fragments.PhotoFragment;

import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.needleworks.EditLandanoActivity;
import de.mitalio.conligata.gui.needleworks.data.pictures.EditPelviLorActivity;
import de.mitalio.conligata.gui.needleworks.list.LandanoListAdapterItem;
import de.mitalio.conligata.gui.patterns.data.steps.EditPatternStepActivity;
import de.mitalio.conligata.gui.patterns.list.PatternListAdapterItem;
import listadapter.ItemListAdapter;

/** The pattern and needlework editors, each opened and saved through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class PatternEditorTest {

    /** Idles the main looper while the app's background tasks hand back their results. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aNewPatternIsSavedAndListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_pattern_list));
        idle();
        main.findViewById(R.id.fabAdd).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditPatternActivity.class.getName(), next.getComponent().getClassName());

        EditPatternActivity editor = Robolectric.buildActivity(EditPatternActivity.class, next).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Socken");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count(editor, "SELECT count(*) FROM pat_texts WHERE ptx_name LIKE '%Socken%'"));

        editor.finish();
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
        idle();
        assertTrue(listed(main, "Socken"));
    }

    @Test
    public void aNeedleworkNamedMuetzeIsSavedOnceAndShownAsTyped() throws Exception {
        EditLandanoActivity editor = Robolectric.buildActivity(EditLandanoActivity.class).setup().get();
        idle();
        EditText name = editor.findViewById(R.id.edtName);
        name.setText("M\u00fctze");
        // the typed name passes the two-way binding, and then the main thread has nothing left to do
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals("M\u00fctze", name.getText().toString());
        assertEquals(editor.getString(R.string.info_data_saved, "M\u00fctze"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(editor, "SELECT count(*) FROM needleworks WHERE nwk_name = '<p dir=\"ltr\">M&#252;tze</p>'"));
    }

    @Test
    public void aStepIsSavedForItsPattern() throws Exception {
        EditPatternActivity editor = Robolectric.buildActivity(EditPatternActivity.class).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Schal");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        // the working steps page, where the add button adds a step
        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        editor.findViewById(R.id.fabAdd).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditPatternStepActivity.class.getName(), next.getComponent().getClassName());

        EditPatternStepActivity step = Robolectric.buildActivity(EditPatternStepActivity.class, next).setup().get();
        idle();
        ((EditText) step.findViewById(R.id.edtName)).setText("Rand");
        step.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count(step, "SELECT count(*) FROM pat_steps JOIN pat_step_texts ON FK_pst_pts = PK_pts"
                + " JOIN pat_texts ON FK_ptx_pat = FK_pts_pat WHERE pst_name LIKE '%Rand%' AND ptx_name LIKE '%Schal%'"));
    }

    @Test
    public void aNewNeedleworkIsSavedAndListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_landano_list));
        idle();
        main.findViewById(R.id.fabAdd).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditLandanoActivity.class.getName(), next.getComponent().getClassName());

        EditLandanoActivity editor = Robolectric.buildActivity(EditLandanoActivity.class, next).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Pullover");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count(editor, "SELECT count(*) FROM needleworks WHERE nwk_name LIKE '%Pullover%'"));

        editor.finish();
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
        idle();
        assertTrue(listed(main, "Pullover"));
    }

    @Test
    public void aPictureIsSavedForItsNeedlework() throws Exception {
        EditLandanoActivity editor = Robolectric.buildActivity(EditLandanoActivity.class).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Jacke");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        // the pictures page, where the add button adds a picture
        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        editor.findViewById(R.id.fabAdd).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditPelviLorActivity.class.getName(), next.getComponent().getClassName());

        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        EditPelviLorActivity picture = Robolectric.buildActivity(EditPelviLorActivity.class, next).setup().get();
        idle();
        File png = new File(picture.getCacheDir(), "vorne.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (Fragment page : picture.currentFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof PhotoFragment) {
                // what the gallery hands back for the picked file
                page.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            }
        }
        idle();
        ((EditText) picture.findViewById(R.id.edtName)).setText("Vorne");
        picture.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count(picture, "SELECT count(*) FROM nwk_pic_cuts JOIN needleworks ON FK_npc_nwk = PK_nwk"
                + " WHERE nwk_name LIKE '%Jacke%' AND FK_npc_pcc IS NOT NULL"));
    }

    /** Whether the shown list (patterns or needleworks) holds an item of that name. */
    private static boolean listed(MainActivity main, String name) {
        ItemListAdapter list = (ItemListAdapter) ((RecyclerView) main.findViewById(android.R.id.list)).getAdapter();
        for (int i = 0; i < list.getItemCount(); i++) {
            Object item = list.getItem(i);
            String shown = item instanceof PatternListAdapterItem ? ((PatternListAdapterItem) item).pictureName
                    : ((LandanoListAdapterItem) item).title;
            if (shown.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static long count(android.content.Context context, String sql) {
        return android.database.DatabaseUtils.longForQuery(App.getDatabase(context), sql, null);
    }
}
