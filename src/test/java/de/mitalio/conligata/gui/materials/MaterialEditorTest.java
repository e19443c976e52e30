package de.mitalio.conligata.gui.materials;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.materiallist.MaterialListFragment;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;

@RunWith(RobolectricTestRunner.class)
public class MaterialEditorTest {

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " tag=" + v.getTag() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "' hint=" + ((TextView) v).getHint() : "") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void probe() throws Exception {
        // Android creates the manifest's providers at start; Robolectric only on first use.
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("de.mitalio.conligata.com.squareup.picasso").close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_material_list));
        idle();
        MaterialListFragment list = (MaterialListFragment) main.currentFragment;
        System.out.println("fab vis " + main.addFab.getVisibility() + " fabFragment " + main.fabFragment + " items " + list.getAdapter().items.size());
        main.addFab.performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("fab started " + next);
        EditMaterialActivity ed = Robolectric.buildActivity(EditMaterialActivity.class, next).setup().get();
        idle();
        ViewGroup form = (ViewGroup) ed.findViewById(R.id.edtName).getParent();
        ((EditText) form.getChildAt(1)).setText("Merino");
        ((EditText) form.getChildAt(4)).setText("Blue");
        idle();
        System.out.println("toast before " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        app.material.MaterialViewModel vm = new androidx.lifecycle.ViewModelProvider(ed).get(app.material.MaterialViewModel.class);
        System.out.println("vm name " + vm.nameField.getValue() + " color " + vm.colorName.getValue());
        System.out.println("save " + shadowOf(ed).clickMenuItem(R.id.action_save));
        idle();
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("finishing " + ed.isFinishing() + " result " + shadowOf(ed).getResultCode());
        try (Cursor c = App.getDatabase(main).rawQuery("SELECT * FROM materials", null)) {
            System.out.println("rows " + c.getCount());
            while (c.moveToNext()) { StringBuilder b = new StringBuilder(); for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' '); System.out.println(b); }
        }
        shadowOf(main).receiveResult(next, shadowOf(ed).getResultCode(), shadowOf(ed).getResultIntent());
        idle();
        System.out.println("items " + list.getAdapter().items.size());
        dump(list.getView(), "");
    }
}
