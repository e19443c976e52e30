package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.charts.fragments.ChartListFragment;
import app.share.ArtistImportDialog;
import app.task2.BaseTask;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.brand.EditBrandActivity;
import de.mitalio.conligata.gui.charts.EditChartActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

/**
 * Sending to another app: a chart from the charts list's "send to app" and the brand from the brand
 * editor's menu leave as a zip in the chooser's send intent; that zip, shared back with the app as
 * another app shares it (the manifest's SEND filter on MainActivity), is imported again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareZipTest {

    private MainActivity main;

    /**
     * A fresh process starts on the charts list, with the manifest's providers created and no
     * FileProvider roots kept in its static cache from an earlier test's data folder (Robolectric
     * gives every test its own).
     */
    @Before
    public void startOnTheChartsList() throws Exception {
        App.dbVersion = -1;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("de.mitalio.conligata.com.squareup.picasso").close();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitTrue(() -> main.currentFragment instanceof ChartListFragment);
    }

    private static void awaitTrue(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String query(String sql, String... args) {
        try (Cursor c = App.getDatabase(App.instance).rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The brand typed into the brand editor that the drawer opens, and saved. */
    private EditBrandActivity saveBrand(String name) throws InterruptedException {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_brand_info));
        Intent request = shadowOf(main).getNextStartedActivity();
        EditBrandActivity brand = Robolectric.buildActivity(EditBrandActivity.class, request).setup().get();
        // the editor loads the stored own brand first (an earlier test may have left one)
        awaitTrue(() -> BaseTask.activeTasks == 0);
        ((EditText) brand.findViewById(R.id.edtBrandName)).setText(name);
        shadowOf(brand).clickMenuItem(R.id.action_save);
        awaitTrue(() -> artist(name) != null);
        return brand;
    }

    /** The uuid of the stored artist of that brand. */
    private static String artist(String brand) {
        return query("SELECT art_uuid FROM artists WHERE art_brand LIKE ?", "%" + brand + "%");
    }

    /** The zip in the send intent of the chooser that the screen started, with the app's own provider. */
    private static Uri sentZip(Activity screen) throws InterruptedException {
        awaitTrue(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        // the subject, which the chooser's title repeats, names the shared item in plain text
        assertFalse(send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_SUBJECT).contains("<"));
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("de.mitalio.conligata.provider", zip.getAuthority());
        return zip;
    }

    /** The text of the zip's data.json, read as the receiving app reads it. */
    private static String dataJson(Uri zip) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(zip);
             ZipInputStream entries = new ZipInputStream(in)) {
            for (ZipEntry e; (e = entries.getNextEntry()) != null; ) {
                if (e.getName().equals("data.json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    entries.transferTo(out);
                    return out.toString("UTF-8");
                }
            }
        }
        return null;
    }

    /** Another app shares the zip: Android starts the activity whose filter takes a sent zip. */
    private static MainActivity shareWithTheApp(Uri zip) {
        App.dbVersion = -1;
        Intent sent = new Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, zip);
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(sent, 0).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, sent).setup().get();
    }

    private static Set<Long> itemIds(ChartListFragment list) {
        Set<Long> ids = new HashSet<>();
        for (Object item : list.getAdapter().items) {
            ids.add(((BaseListAdapterItem) item).itemId);
        }
        return ids;
    }

    /** A chart from the charts list's add button, saved in the editor; returns the list's item of it. */
    private BaseListAdapterItem newChart(String name) throws InterruptedException {
        ChartListFragment list = (ChartListFragment) main.currentFragment;
        Set<Long> known = itemIds(list);
        main.findViewById(R.id.fabAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtChartName)).setText(name);
        // the dialog's offered size is kept: the settings' 20 by 20, which a new chart also starts with
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(main).getNextStartedActivity();
        EditChartActivity editor = Robolectric.buildActivity(EditChartActivity.class, edit).setup().get();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        awaitTrue(() -> BaseTask.activeTasks == 0);
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        awaitTrue(() -> !known.containsAll(itemIds(list)));
        return (BaseListAdapterItem) list.getAdapter().items.stream()
                .filter(item -> !known.contains(((BaseListAdapterItem) item).itemId)).findFirst().get();
    }

    @Test
    public void aChartSentToAnAppComesBackWithItsArtistFromTheZip() throws Exception {
        saveBrand("Zopfwerk");
        String artist = artist("Zopfwerk");
        BaseListAdapterItem chart = newChart("Zopfmuster");

        // the chart's context item "send to app"
        RoboMenuItem share = new RoboMenuItem((int) chart.itemId);
        share.setGroupId(R.id.action_share_to_app);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, share);
        Uri zip = sentZip(main);
        String json = dataJson(zip);
        assertTrue(json, json.contains("Zopfmuster") && json.contains("\"cols\":20") && json.contains(artist));
        String uuid = new JSONObject(json).getJSONObject("knittingInstruction").getJSONObject("chart").getString("uuid");

        // where the zip arrives, neither the chart nor its artist is known
        ChartListFragment list = (ChartListFragment) main.currentFragment;
        list.canDeleteItem(chart);
        awaitTrue(() -> !itemIds(list).contains(chart.itemId));
        App.getDatabase(App.instance).delete("artists", "art_uuid = ?", new String[] {artist});
        assertEquals(null, query("SELECT PK_cht FROM charts WHERE cht_uuid = ?", uuid));

        ShadowToast.reset();
        MainActivity receiver = shareWithTheApp(zip);
        // the import's toast names the chart once it is stored
        awaitTrue(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Zopfmuster"));
        long received = Long.parseLong(query("SELECT PK_cht FROM charts WHERE cht_uuid = ?", uuid));
        awaitTrue(() -> itemIds((ChartListFragment) receiver.currentFragment).contains(received));
        assertTrue(query("SELECT art_brand FROM charts JOIN artists ON FK_cht_art = PK_art WHERE cht_uuid = ?",
                uuid).contains("Zopfwerk"));
    }

    @Test
    public void aBrandSentToAnAppComesBackFromTheZip() throws Exception {
        EditBrandActivity brand = saveBrand("Maschenwerk");
        String artist = artist("Maschenwerk");
        shadowOf(brand).clickMenuItem(R.id.action_share_to_app);
        Uri zip = sentZip(brand);
        String json = dataJson(zip);
        assertTrue(json, json.contains("Maschenwerk") && json.contains(artist));

        App.getDatabase(App.instance).delete("artists", "art_uuid = ?", new String[] {artist});
        MainActivity receiver = shareWithTheApp(zip);
        awaitTrue(() -> receiver.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ArtistImportDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the dialog names the brand, and its default-brand box sets the stored default flag
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "Maschenwerk", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!found.isEmpty());
        found.clear();
        dialog.getWindow().getDecorView().findViewsWithText(found, "Default brand", View.FIND_VIEWS_WITH_TEXT);
        CheckBox defaultBrand = (CheckBox) found.get(0);
        defaultBrand.toggle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTrue(() -> query("SELECT art_brand FROM artists WHERE art_uuid = ?", artist) != null);
        assertTrue(query("SELECT art_brand FROM artists WHERE art_uuid = ?", artist).contains("Maschenwerk"));
        assertEquals(defaultBrand.isChecked() ? "1" : "0", query("SELECT art_is_default FROM artists WHERE art_uuid = ?", artist));
    }
}
