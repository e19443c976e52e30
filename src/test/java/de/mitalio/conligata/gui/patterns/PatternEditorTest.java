package de.mitalio.conligata.gui.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chart.ui.ChartSelectDialog;
import app.charts.fragments.ChartListFragment;
import com.theartofdev.edmodo.cropper.CropImageView;
import app.fragments.PhotoFragment;
import app.steps.PatternChartStepFragment;
import app.ui.landano.PelviLorListFragment;
import app.widgets.ChartUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.EditChartActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.dialogs.needleworks.SelectLandanoDialogAdapterItem;
import de.mitalio.conligata.gui.needleworks.EditLandanoActivity;
import de.mitalio.conligata.gui.needleworks.data.pictures.EditPelviLorActivity;
import de.mitalio.conligata.gui.needleworks.list.LandanoListAdapterItem;
import de.mitalio.conligata.gui.patterns.data.steps.EditPatternStepActivity;
import de.mitalio.conligata.gui.pictures.crop.WelreZoActivity;
import de.mitalio.conligata.gui.patterns.list.PatternListAdapterItem;
import listadapter.ItemListAdapter;
import soltano.SoltaNoListFragment;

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
        ActivityController<EditLandanoActivity> needlework = needleworkAddingAPicture("Jacke");
        EditLandanoActivity editor = needlework.get();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditPelviLorActivity.class.getName(), next.getComponent().getClassName());
        needlework.pause().stop();

        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        EditPelviLorActivity picture = Robolectric.buildActivity(EditPelviLorActivity.class, next).setup().get();
        idle();
        File png = new File(picture.getCacheDir(), "vorne.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what the gallery hands back for the picked file
        page(picture.currentFragment, PhotoFragment.class).onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        ((EditText) picture.findViewById(R.id.edtName)).setText("Vorne");
        ((EditText) picture.findViewById(R.id.edtDescription)).setText("Vorne Teil");
        picture.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        String saved = "SELECT count(*) FROM nwk_pic_cuts JOIN needleworks ON FK_npc_nwk = PK_nwk JOIN pic_cuts ON FK_npc_pcc = PK_pcc"
                + " WHERE nwk_name LIKE '%Jacke%' AND pcc_name LIKE '%Vorne%' AND pcc_description LIKE '%Vorne Teil%'";
        assertEquals(1, count(picture, saved));

        // reopened from the needlework's picture list, it shows what was saved and keeps it when saved unchanged
        picture.finish();
        needlework.restart().resume();
        idle();
        RecyclerView pictures = page(editor.currentFragment, PelviLorListFragment.class).getView().findViewById(android.R.id.list);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditPelviLorActivity reopened = Robolectric.buildActivity(EditPelviLorActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Vorne", ((EditText) reopened.findViewById(R.id.edtName)).getText().toString());
        assertEquals("Vorne Teil", ((EditText) reopened.findViewById(R.id.edtDescription)).getText().toString());
        reopened.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        // saved, not refused for want of a picture
        assertTrue(reopened.isFinishing());
        assertEquals(1, count(reopened, saved));
    }

    @Test
    public void aPatternSavedAgainKeepsItsArtistWhenAnotherBrandBecameTheDefault() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        EditPatternActivity editor = Robolectric.buildActivity(EditPatternActivity.class).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Handschuh");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        String artistOf = "SELECT FK_pat_art FROM patterns JOIN pat_texts ON FK_ptx_pat = PK_pat WHERE ptx_name LIKE '%Handschuh%'";
        long artist = count(editor, artistOf);
        // a received brand is made the default, as the brand import's default box does (the
        // database outlives the test, so the old default comes back at the end)
        android.database.sqlite.SQLiteDatabase db = App.getDatabase(editor);
        db.execSQL("UPDATE artists SET art_is_default = 0");
        db.execSQL("INSERT INTO artists (art_uuid, art_is_self, art_is_default, art_brand, art_language) VALUES (?, 0, 1, 'Fremd', ?)",
                new Object[] {java.util.UUID.randomUUID().toString(), editor.getString(R.string.mdt_language)});
        try {
            main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_pattern_list));
            idle();
            row(main.findViewById(android.R.id.list), "Handschuh").itemView.performClick();
            EditPatternActivity reopened = Robolectric.buildActivity(EditPatternActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            idle();
            ((EditText) reopened.findViewById(R.id.edtName)).setText("Handschuhe");
            reopened.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            idle();
            assertEquals(artist, count(reopened, artistOf.replace("Handschuh", "Handschuhe")));
        } finally {
            db.execSQL("DELETE FROM artists WHERE art_brand = 'Fremd'");
            db.execSQL("UPDATE artists SET art_is_default = 1 WHERE PK_art = ?", new Object[] {artist});
        }
    }

    /** A needlework offered in a choice dialog comes back from a parcel (a restored dialog) as itself. */
    @Test
    public void aNeedleworkChoiceKeepsItsUuidAndOrderThroughAParcel() {
        SelectLandanoDialogAdapterItem item = new SelectLandanoDialogAdapterItem(RuntimeEnvironment.getApplication(), 7);
        item.sortOrder = 3;
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SelectLandanoDialogAdapterItem back = SelectLandanoDialogAdapterItem.CREATOR.createFromParcel(parcel);
        assertEquals(7, back.itemId);
        assertEquals(3, back.sortOrder);
        assertEquals(item.uuid, back.uuid);
    }

    @Test
    public void aPatternIsDeletedBySwipe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        EditPatternActivity editor = Robolectric.buildActivity(EditPatternActivity.class).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Tuch");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_pattern_list));
        idle();

        RecyclerView list = main.findViewById(android.R.id.list);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onSwiped(row(list, "Tuch"), ItemTouchHelper.RIGHT);
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(0, count(main, "SELECT count(*) FROM pat_texts WHERE ptx_name LIKE '%Tuch%'"));
        assertFalse(listed(main, "Tuch"));
    }

    @Test
    public void aNeedleworkReopensWithItsName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        EditLandanoActivity editor = Robolectric.buildActivity(EditLandanoActivity.class).setup().get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Weste");
        ((EditText) editor.findViewById(R.id.edtDescription)).setText("Wolle");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_landano_list));
        idle();
        row(main.findViewById(android.R.id.list), "Weste").itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        EditLandanoActivity reopened = Robolectric.buildActivity(EditLandanoActivity.class, next).setup().get();
        idle();
        assertEquals("Weste", ((EditText) reopened.findViewById(R.id.edtName)).getText().toString());
        assertEquals("Wolle", ((EditText) reopened.findViewById(R.id.edtDescription)).getText().toString());
    }

    @Test
    public void aListedStepOpensIsEditedAndTakesAChart() throws Exception {
        // a chart to take: the charts list's add button, the new-chart dialog, the editor's save
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        App.dbVersion = -1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.fabAdd).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtChartName)).setText("Gitter");
        ((EditText) dialog.findViewById(R.id.edtChartWidth)).setText("4");
        ((EditText) dialog.findViewById(R.id.edtChartHeight)).setText("4");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        Intent chartRequest = shadowOf(main).getNextStartedActivity();
        Activity chart = Robolectric.buildActivity(EditChartActivity.class, chartRequest).setup().get();
        idle();
        shadowOf(chart).clickMenuItem(R.id.action_save);
        idle();

        ActivityController<EditPatternActivity> screen = Robolectric.buildActivity(EditPatternActivity.class).setup();
        EditPatternActivity editor = screen.get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText("Stola");
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        editor.findViewById(R.id.fabAdd).performClick();
        screen.pause().stop();
        EditPatternStepActivity step = Robolectric.buildActivity(EditPatternStepActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
        ((EditText) step.findViewById(R.id.edtName)).setText("Kante");
        step.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        step.finish();
        screen.restart().resume();
        idle();

        // the working steps page lists the step, and its row opens it
        RecyclerView steps = page(editor.currentFragment, SoltaNoListFragment.class).getView().findViewById(android.R.id.list);
        assertEquals(1, steps.getAdapter().getItemCount());
        steps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        step = Robolectric.buildActivity(EditPatternStepActivity.class, open).setup().get();
        idle();
        EditText name = step.findViewById(R.id.edtName);
        assertEquals("Kante", name.getText().toString());
        name.setText("Saum");
        PatternChartStepFragment chartPage = page(step.currentFragment, PatternChartStepFragment.class);
        chartPage.onOptionsItemSelected(new RoboMenuItem(R.id.action_chart_select));
        idle();
        ChartSelectDialog charts = (ChartSelectDialog) chartPage.getParentFragmentManager().findFragmentByTag(ChartUtils.TAG_SELECT_CHART);
        charts.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Right, tapped where it shows on the chart page beside Left and Center
        ((ViewPager) step.findViewById(R.id.pager)).setCurrentItem(2, false);
        idle();
        tap(chartPage.getView().findViewById(R.id.btnPicPosRight));
        step.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count(step, "SELECT count(*) FROM pat_steps JOIN pat_step_texts ON FK_pst_pts = PK_pts"
                + " WHERE pst_name LIKE '%Saum%' AND FK_pts_cht IS NOT NULL AND pts_cht_position = 3"));
        // reopened, the step shows its stored position checked (its page is drawn once the step is read)
        ShadowChoreographer.setPaused(true);
        EditPatternStepActivity again = Robolectric.buildActivity(EditPatternStepActivity.class, open).setup().get();
        idle();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((RadioButton) page(again.currentFragment, PatternChartStepFragment.class).getView()
                .findViewById(R.id.btnPicPosRight)).isChecked());
        // saved unchanged, it keeps its name
        again.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals(1, count(again, "SELECT count(*) FROM pat_step_texts WHERE pst_name LIKE '%Saum%'"));

        // Remove chart takes it off the step again; then the chart, no longer in use, leaves the
        // charts list (App keeps the database for the next test in this JVM)
        chartPage.onOptionsItemSelected(new RoboMenuItem(R.id.action_chart_remove));
        step.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        assertEquals(0, count(step, "SELECT count(*) FROM pat_steps WHERE FK_pts_cht IS NOT NULL"));
        shadowOf(main).receiveResult(chartRequest, Activity.RESULT_OK, null);
        idle();
        ChartListFragment list = (ChartListFragment) main.currentFragment;
        for (Object item : new ArrayList<>(list.getAdapter().items)) {
            list.canDeleteItem((BaseListAdapterItem) item);
        }
        idle();
    }

    @Test
    public void aNewPictureIsCroppedOnTheCropScreen() throws Exception {
        // no FileProvider roots kept in its static cache from an earlier test's data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        EditLandanoActivity editor = needleworkAddingAPicture("Weste").get();
        EditPelviLorActivity picture = Robolectric.buildActivity(EditPelviLorActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
        File png = new File(picture.getCacheDir(), "hinten.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // other content than an earlier test's picture, whose stored row (found by the file's
            // hash) outlives that test's files
            Bitmap hinten = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            hinten.eraseColor(0xff808080);
            hinten.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoFragment photo = page(picture.currentFragment, PhotoFragment.class);
        photo.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        photo.onOptionsItemSelected(new RoboMenuItem(R.id.action_photo_crop));
        ShadowLog.reset();
        WelreZoActivity crop = Robolectric.buildActivity(WelreZoActivity.class, shadowOf(picture).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(new Rect(0, 0, 40, 30), ((CropImageView) crop.findViewById(R.id.cropImageView)).getWholeImageRect());
        // handed over by the app's FileProvider, which logs no missing root
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.type == Log.ERROR));

        // cropped to its upper left quarter before its first save, the new picture gets that as its thumbnail
        ((CropImageView) crop.findViewById(R.id.cropImageView)).setCropRect(new Rect(0, 0, 20, 15));
        crop.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        idle();
        assertTrue(crop.isFinishing());
        photo.onActivityResult(25, Activity.RESULT_OK, null);
        idle();
        ((EditText) picture.findViewById(R.id.edtName)).setText("Hinten");
        picture.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        String thumbnail = android.database.DatabaseUtils.stringForQuery(App.getDatabase(picture),
                "SELECT flc_location || '/' || pcc_uuid || '.jpg' FROM pic_cuts JOIN pictures ON FK_pcc_pic = PK_pic"
                + " JOIN file_locations ON FK_pic_thumbnail_flc = PK_flc WHERE pcc_name LIKE '%Hinten%'", null);
        Bitmap cut = BitmapFactory.decodeFile(thumbnail);
        assertEquals(20, cut.getWidth());
        assertEquals(15, cut.getHeight());
    }

    /** The editors' section that App keeps is not the next test's start. */
    @After
    public void startOnTheChartsList() {
        App.dbVersion = -1;
    }

    /** A finger's tap at the middle of the view, found through the window as the screen finds it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // a view in a scrolling parent clicks on the next pass of the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A needlework of that name, saved, whose add button on the pictures page was tapped. */
    private static ActivityController<EditLandanoActivity> needleworkAddingAPicture(String name) throws InterruptedException {
        ActivityController<EditLandanoActivity> needlework = Robolectric.buildActivity(EditLandanoActivity.class).setup();
        EditLandanoActivity editor = needlework.get();
        idle();
        ((EditText) editor.findViewById(R.id.edtName)).setText(name);
        editor.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
        // the pictures page, where the add button adds a picture
        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        editor.findViewById(R.id.fabAdd).performClick();
        return needlework;
    }

    /** The first fragment of that type among the fragment's pages. */
    private static <T> T page(Fragment fragment, Class<T> type) {
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The row of the shown list (patterns or needleworks) that holds the item of that name. */
    private static RecyclerView.ViewHolder row(RecyclerView list, String name) {
        ItemListAdapter adapter = (ItemListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if ((item instanceof PatternListAdapterItem ? ((PatternListAdapterItem) item).pictureName
                    : ((LandanoListAdapterItem) item).title).contains(name)) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(name);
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
