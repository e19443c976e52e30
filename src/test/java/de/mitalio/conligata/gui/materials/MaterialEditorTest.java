package de.mitalio.conligata.gui.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.materiallist.MaterialListFragment;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.brand.EditBrandActivity;
import de.mitalio.conligata.gui.materials.data.codes.EditMaterialCodeActivity;
import de.mitalio.conligata.gui.materials.data.intakes.EditMaterialIntakeActivity;
import de.mitalio.conligata.gui.materials.data.uses.EditMaterialUsageActivity;
import app.materials.MaterialIntakeListFragment;
import app.materials.ProductCodeListFragment;
import de.mitalio.conligata.gui.materials.data.codes.list.MaterialCodeListAdapterItem;
import app.ui.select.RadioItemViewHolder;
import app.ui.select.SelectCodeTypeDialog;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;
import app.widgets.ChartUtils;
import gui.locations.select.SelectLocationDialog;
import de.mitalio.conligata.gui.materials.list.MaterialListAdapterItem;

/** New materials, their stock positions and the brand info, each through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MaterialEditorTest {

    private MainActivity main;
    private MaterialListFragment list;
    private ActivityController<EditMaterialActivity> editorScreen;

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
        editorScreen = Robolectric.buildActivity(EditMaterialActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        EditMaterialActivity editor = editorScreen.get();
        field(editor, 1).setText(name);
        field(editor, 4).setText("Blue");
        return editor;
    }

    /** The edit of the properties form's child-th labelled field (1 the name, 4 the colour). */
    private static EditText field(Activity editor, int child) {
        ViewGroup form = (ViewGroup) editor.findViewById(R.id.tilName).getParent();
        return ((TextInputLayout) form.getChildAt(child)).getEditText();
    }

    private static int count(String sql) {
        try (Cursor c = App.getDatabase(RuntimeEnvironment.getApplication()).rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** A saved material with the editor on the page of the given tab. */
    private EditMaterialActivity savedMaterial(String name, int tab) throws Exception {
        EditMaterialActivity editor = newMaterial(name);
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_save));
        idle();
        ((TabLayout) editor.findViewById(R.id.tabStrip)).getTabAt(tab).select();
        idle();
        return editor;
    }

    /** Taps a row of the list in the given fragment or dialog. */
    private static void tapRow(Fragment page, int row) throws Exception {
        RecyclerView rows = page.getView().findViewById(android.R.id.list);
        rows.scrollToPosition(row);
        idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private static Fragment page(EditMaterialActivity editor, Class<?> type) {
        for (Fragment page : editor.currentFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page;
            }
        }
        return null;
    }

    /** The code screen with the number typed and "EAN 13" picked, after Done. */
    private static EditMaterialCodeActivity typedCode(Intent intent, String number) throws Exception {
        EditMaterialCodeActivity code = start(EditMaterialCodeActivity.class, intent);
        ((TextInputLayout) code.findViewById(R.id.tilProductCode)).getEditText().setText(number);
        ((TextInputLayout) code.findViewById(R.id.tilCodeType)).getEditText().performClick();
        idle();
        SelectCodeTypeDialog types = (SelectCodeTypeDialog) code.getSupportFragmentManager().findFragmentByTag(ChartUtils.TAG_CODE_TYPE);
        int row = 0;
        while (!((SelectItemDialogAdapterItem) types.adapter.getItem(row)).text.equals("EAN 13")) {
            row++;
        }
        types.recyclerView.scrollToPosition(row);
        idle();
        ((RadioItemViewHolder) types.recyclerView.findViewHolderForAdapterPosition(row)).radioButton.performClick();
        idle();
        assertTrue(shadowOf(code).clickMenuItem(R.id.action_done));
        idle();
        return code;
    }

    /** A new stock position of the material: 5 at 4.50, colour number C7. */
    private EditMaterialActivity materialWithStock(String name) throws Exception {
        EditMaterialActivity editor = savedMaterial(name, 1);
        editor.addFab.performClick();
        EditMaterialIntakeActivity intake = start(EditMaterialIntakeActivity.class, shadowOf(editor).getNextStartedActivity());
        ((EditText) intake.findViewById(R.id.edtAmount)).setText("5");
        ((EditText) intake.findViewById(R.id.edtPrice)).setText("4.50");
        ((TextInputLayout) intake.findViewById(R.id.tilColorNumber)).getEditText().setText("C7");
        assertTrue(shadowOf(intake).clickMenuItem(R.id.action_done));
        idle();
        // back on the material's screen
        editorScreen.pause().resume();
        idle();
        return editor;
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
        EditMaterialActivity editor = savedMaterial("Mohair", 1);
        int material = count("SELECT PK_mat FROM materials WHERE mat_name LIKE '%>Mohair<%'");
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

    @Test
    public void aSavedMaterialReopensWithItsValuesAndSavesAgain() throws Exception {
        EditMaterialActivity editor = newMaterial("Cashmere");
        // the weight field, with a fraction
        field(editor, 8).setText("12.5");
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_save));
        idle();
        editor.onBackPressed();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        int row = 0;
        while (!((MaterialListAdapterItem) list.getAdapter().items.get(row)).name.contains(">Cashmere<")) {
            row++;
        }
        tapRow(list, row);
        EditMaterialActivity again = start(EditMaterialActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Cashmere", field(again, 1).getText().toString());
        assertEquals("Blue", field(again, 4).getText().toString());
        assertEquals("12.5", field(again, 8).getText().toString());
        // filled in, the name keeps its label above the value
        assertEquals(again.getString(R.string.lbl_name), ((TextInputLayout) again.findViewById(R.id.tilName)).getHint().toString());
        assertTrue(shadowOf(again).clickMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count("SELECT COUNT(*) FROM materials WHERE mat_name LIKE '%>Cashmere<%'"
                + " AND mat_length_unit = 'm' AND mat_weight_unit = 'g' AND mat_weight = 12.5"));
    }

    @Test
    public void aStockPositionReopensWithItsAmountAndPrice() throws Exception {
        EditMaterialActivity editor = materialWithStock("Tweed");
        tapRow(page(editor, MaterialIntakeListFragment.class), 0);
        // its form is drawn once the stock position is read; the colour number, left as it is, stays saved
        ShadowChoreographer.setPaused(true);
        EditMaterialIntakeActivity intake = start(EditMaterialIntakeActivity.class, shadowOf(editor).getNextStartedActivity());
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5", ((EditText) intake.findViewById(R.id.edtAmount)).getText().toString());
        assertEquals("4.50", ((EditText) intake.findViewById(R.id.edtPrice)).getText().toString());
        // a note, and a product code picked on the code screen that the code field opens
        ViewGroup form = (ViewGroup) intake.findViewById(R.id.tilNumber).getParent();
        ((EditText) form.getChildAt(8)).setText("Soft");
        EditText code = ((TextInputLayout) ((ViewGroup) form.getChildAt(6)).getChildAt(0)).getEditText();
        code.performClick();
        Intent pick = shadowOf(intake).getNextStartedActivityForResult().intent;
        EditMaterialCodeActivity picked = typedCode(pick, "5901234123457");
        shadowOf(intake).receiveResult(pick, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        idle();
        assertEquals("5901234123457", code.getText().toString());
        assertTrue(shadowOf(intake).clickMenuItem(R.id.action_done));
        idle();
        assertEquals(1, count("SELECT COUNT(*) FROM mat_counts JOIN mat_codes ON FK_mct_mtc = PK_mtc"
                + " WHERE mtc_code = '5901234123457' AND mct_note LIKE '%>Soft<%' AND mct_color_number LIKE '%C7%'"));
    }

    @Test
    public void aLocationIsMadeAndChosenForAStockPosition() throws Exception {
        EditMaterialActivity editor = savedMaterial("Silk", 1);
        editor.addFab.performClick();
        EditMaterialIntakeActivity intake = start(EditMaterialIntakeActivity.class, shadowOf(editor).getNextStartedActivity());
        ViewGroup form = (ViewGroup) intake.findViewById(R.id.tilNumber).getParent();
        ((TextInputLayout) ((ViewGroup) form.getChildAt(7)).getChildAt(0)).getEditText().performClick();
        idle();
        SelectLocationDialog dialog = (SelectLocationDialog) intake.getSupportFragmentManager().findFragmentByTag(ChartUtils.LOCATION_DIALOG_TAG);
        // a new location below the first one
        dialog.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAdd).performClick();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edtName)).setText("Shelf");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        int shelf = count("SELECT PK_mlc FROM mat_locations WHERE mlc_name = 'Shelf'");
        int row = 0;
        while (dialog.adapter.getItem(row).itemId != shelf) {
            row++;
        }
        tapRow(dialog, row);
        assertTrue(shadowOf(intake).clickMenuItem(R.id.action_done));
        idle();
        assertEquals(1, count("SELECT COUNT(*) FROM mat_counts WHERE FK_mct_mlc = " + shelf));
    }

    @Test
    public void aTypedCodeWithAPickedTypeIsSaved() throws Exception {
        EditMaterialActivity editor = savedMaterial("Linen", 3);
        editor.addFab.performClick();
        typedCode(shadowOf(editor).getNextStartedActivity(), "4006381333931");
        assertEquals(1, count("SELECT COUNT(*) FROM mat_codes WHERE mtc_code = '4006381333931'"));
        // listed on the material's codes page, not on a second material's
        editorScreen.pause().resume();
        idle();
        assertTrue(codes(editor).contains("4006381333931"));
        assertFalse(codes(savedMaterial("Hemp", 3)).contains("4006381333931"));
    }

    private static String codes(EditMaterialActivity editor) {
        List<String> codes = new ArrayList<>();
        for (Object item : ((ProductCodeListFragment) page(editor, ProductCodeListFragment.class)).getAdapter().items) {
            codes.add(((MaterialCodeListAdapterItem) item).code);
        }
        return codes.toString();
    }

    @Test
    public void aUseIsSavedAndTheStockGoesDown() throws Exception {
        EditMaterialActivity editor = materialWithStock("Alpaca");
        int material = count("SELECT PK_mat FROM materials WHERE mat_name LIKE '%>Alpaca<%'");
        ((TabLayout) editor.findViewById(R.id.tabStrip)).getTabAt(2).select();
        idle();
        editor.addFab.performClick();
        EditMaterialUsageActivity use = start(EditMaterialUsageActivity.class, shadowOf(editor).getNextStartedActivity());
        EditText amount = use.findViewById(R.id.edtUseAmount);
        amount.setText("2");
        ((TextInputLayout) ((ViewGroup) amount.getParent()).getChildAt(0)).getEditText().performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(use).clickMenuItem(R.id.action_save));
        idle();
        assertEquals(3, count("SELECT usg_stock FROM view_mat_usages WHERE FK_usg_mat = " + material));
    }
}
