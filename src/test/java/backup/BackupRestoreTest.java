package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.backup.SelectBackupDialog;
import app.support.StorageHelper;
import app.task2.BaseTask;
import app.widgets.ChartUtils;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem;

/** Backup to a file, restore from the drawer and the backup to the cloud drive, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void startTheMainScreen() throws Exception {
        System.setProperty("drive.stand-in.dir", folder.newFolder("drive").getPath());
        App.dbVersion = -1;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.currentFragment);
    }

    /** Idles the main looper until the app's background work yields a value. */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app's background task gave no result");
    }

    private void select(int id) {
        main.onNavigationItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setConfig(String key, String value) {
        SQLiteDatabase db = App.getDatabase(App.instance);
        db.execSQL("INSERT OR REPLACE INTO _dbs_config (PK_cnf, cnf_value) VALUES (?, ?)", new Object[] {key, value});
    }

    private static String config(String key) {
        try (Cursor c = App.getDatabase(App.instance).rawQuery("SELECT cnf_value FROM _dbs_config WHERE PK_cnf = ?", new String[] {key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Opens the backup dialog from the drawer, picks the destination, confirms it and waits for the backup. */
    private void backUpTo(int destination) throws InterruptedException {
        ShadowDialog.reset();
        select(R.id.nav_db_backup);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(destination)).setChecked(true);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(BaseTask.activeTasks > 0);
        await(() -> BaseTask.activeTasks == 0);
    }

    private File[] backupsOnDevice() {
        return new File(StorageHelper.resolveDirectory(0, main)).listFiles((d, n) -> n.endsWith(".zip"));
    }

    @Test
    public void aBackupToTheDeviceIsAZipWithTheDatabase() throws Exception {
        backUpTo(R.id.btnDstDevice);
        File[] zips = backupsOnDevice();
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(zips[0])) {
            assertTrue(zip.stream().map(ZipEntry::getName).anyMatch(n -> n.endsWith("kpt.sqlite")));
        }
    }

    @Test
    public void restoringABackupBringsBackTheDataOfItsTime() throws Exception {
        setConfig("test.before", "kept");
        backUpTo(R.id.btnDstDevice);
        setConfig("test.after", "written later");
        setConfig("test.before", "changed later");

        assertEquals(2, restoreTheOnlyListedBackup(true).type);

        awaitRestored();
        assertEquals("kept", config("test.before"));
        assertEquals(null, config("test.after"));
        // The data replaced by the restore was backed up first.
        assertEquals(2, backupsOnDevice().length);
    }

    @Test
    public void withNoBackupTheRestoreSaysSo() throws Exception {
        select(R.id.nav_db_restore);
        assertEquals(main.getString(R.string.error_no_backup_found), await(ShadowToast::getTextOfLatestToast));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(ChartUtils.TAG_SELECT_BACKUP));
    }

    /** A finished restore says that the app restarts. */
    private void awaitRestored() throws InterruptedException {
        String restarting = main.getString(R.string.info_restarting_after_restore);
        await(() -> restarting.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the restore list from the drawer and chooses its only backup, backing up to the device first or not. */
    private SelectBackupDialogAdapterItem restoreTheOnlyListedBackup(boolean backUpFirst) throws InterruptedException {
        select(R.id.nav_db_restore);
        SelectBackupDialog dialog = await(() -> (SelectBackupDialog) main.getSupportFragmentManager().findFragmentByTag(ChartUtils.TAG_SELECT_BACKUP));
        shadowOf(Looper.getMainLooper()).idle();
        dialog.doBackupCheckBox.setChecked(backUpFirst);
        dialog.deviceRadioButton.setChecked(true);
        RecyclerView list = dialog.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        SelectBackupDialogAdapterItem item = (SelectBackupDialogAdapterItem) dialog.adapter.getItem(0);
        list.getChildAt(0).performClick();
        return item;
    }

    @Test
    public void aBackupToTheDriveIsListedAndRestoredAndTheDriveInfoShows() throws Exception {
        setConfig("test.before", "kept");
        backUpTo(R.id.btnDstDrive);
        setConfig("test.before", "changed later");
        assertEquals(4, restoreTheOnlyListedBackup(false).type);
        awaitRestored();
        assertEquals("kept", config("test.before"));

        ShadowDialog.reset();
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_drive_info)));
        Dialog info = await(ShadowDialog::getLatestDialog);
        assertEquals("local@localhost", ((TextView) info.findViewById(R.id.txtEMail)).getText().toString());
    }
}
