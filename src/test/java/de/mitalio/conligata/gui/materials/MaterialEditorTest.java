package de.mitalio.conligata.gui.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.materiallist.MaterialListFragment;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.brand.EditBrandActivity;
import de.mitalio.conligata.gui.materials.data.intakes.EditMaterialIntakeActivity;
import de.mitalio.conligata.gui.materials.list.MaterialListAdapterItem;

/** New materials, their stock positions and the brand info, each through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MaterialEditorTest {

    private MainActivity main;
    private MaterialListFragment list;

    @Before
    public void openTheMaterialsList() throws Exception {
        // Android creates the manifest's providers at start; Robolectric only on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("de.mitalio.conligata.com.squareup.picasso").close();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_material_list));
        idle();
        list = (MaterialListFragment) main.currentFragment;
    }

    /** Lets the screens' background tasks hand their results to the main thread. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** The add button of the list opens the editor; a name and a colour are typed in. */
    private EditMaterialActivity newMaterial(String name) throws Exception {
        main.addFab.performClick();
        EditMaterialActivity editor = start(EditMaterialActivity.class, shadowOf(main).getNextStartedActivity());
        ViewGroup form = (ViewGroup) editor.findViewById(R.id.edtName).getParent();
        ((EditText) form.getChildAt(1)).setText(name);
        ((EditText) form.getChildAt(4)).setText("Blue");
        return editor;
    }

    private static int count(String sql) {
        try (Cursor c = App.getDatabase(RuntimeEnvironment.getApplication()).rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void aNewMaterialIsStoredAndListed() throws Exception {
        EditMaterialActivity editor = newMaterial("Merino");
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count("SELECT COUNT(*) FROM materials WHERE mat_name LIKE '%>Merino<%'"));

        editor.onBackPressed();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        List<String> names = new ArrayList<>();
        for (Object item : list.getAdapter().items) {
            names.add(((MaterialListAdapterItem) item).name);
        }
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.contains(">Merino<")));
    }

    @Test
    public void aMaterialWithoutNameIsRefused() throws Exception {
        int before = count("SELECT COUNT(*) FROM materials");
        EditMaterialActivity editor = newMaterial("");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(editor.getString(R.string.error_no_material_name), ShadowToast.getTextOfLatestToast());
        assertEquals(before, count("SELECT COUNT(*) FROM materials"));
    }

    @Test
    public void cancelKeepsNothing() throws Exception {
        EditMaterialActivity editor = newMaterial("Alpaca");
        editor.onBackPressed();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(0, count("SELECT COUNT(*) FROM materials WHERE mat_name LIKE '%>Alpaca<%'"));
    }

    @Test
    public void aStockPositionIsStoredForTheMaterial() throws Exception {
        EditMaterialActivity editor = newMaterial("Mohair");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        int material = count("SELECT PK_mat FROM materials WHERE mat_name LIKE '%>Mohair<%'");
        ((TabLayout) editor.findViewById(R.id.tabStrip)).getTabAt(1).select();
        idle();
        editor.addFab.performClick();
        EditMaterialIntakeActivity intake = start(EditMaterialIntakeActivity.class, shadowOf(editor).getNextStartedActivity());
        assertTrue(shadowOf(intake).clickMenuItem(R.id.action_done));
        idle();
        assertEquals(1, count("SELECT COUNT(*) FROM mat_counts WHERE FK_mct_mat = " + material));
    }

    @Test
    public void theBrandInfoIsSaved() throws Exception {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_brand_info));
        EditBrandActivity brand = start(EditBrandActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) brand.findViewById(R.id.edtBrandName)).setText("Woolly Works");
        assertTrue(shadowOf(brand).clickMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count("SELECT COUNT(*) FROM artists WHERE art_brand LIKE '%Woolly Works%'"));
    }
}
