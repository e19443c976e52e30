package app.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.android.gms.tasks.Tasks;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriveHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Drive calls wait on their tasks, which the main thread may not do. */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void aBackupUploadedTwiceStandsOnceInTheAppsFolder() throws Exception {
        System.setProperty("drive.stand-in.dir", folder.newFolder("drive").getPath());
        DriveHelper helper = new DriveHelper(RuntimeEnvironment.getApplication(), "Conligata");
        File backup = folder.newFile("backup.zip");

        String backups = offMainThread(() -> helper.findOrCreateFolder("backups"));
        assertNotNull(backups);
        assertEquals(backups, offMainThread(() -> helper.findOrCreateFolder("backups")));

        Files.write(backup.toPath(), new byte[] {1, 2, 3});
        offMainThread(() -> { helper.uploadFile(backups, "application/zip", "backup.zip", null, backup.getPath(), null); return null; });
        Files.write(backup.toPath(), new byte[] {1, 2, 3, 4, 5});
        offMainThread(() -> { helper.uploadFile(backups, "application/zip", "backup.zip", null, backup.getPath(), null); return null; });

        List<?> files = offMainThread(() -> (List<?>) Tasks.await(helper.listFilesInFolder(backups)));
        assertEquals(1, files.size());
        FileInfo file = (FileInfo) files.get(0);
        assertEquals("backup.zip", file.name);
        assertEquals(Long.valueOf(5), file.size);
    }
}
