/*
 * Compacts the database at params[0] with params[1] and then relocates three groups of files, all
 * while holding App.sessionLock. doInBackground retries the compaction once, after deleting that
 * file, when the first attempt throws. It then calls copyAndMigrate for 4, 2 and 6 in that order.
 * copyAndMigrate copies each file from an old directory to a new one, deletes the originals and
 * rewrites stored location paths in a transaction. App.databaseChanged gates the whole run and is
 * set afterwards even on failure.
 */
package app.task2;

import android.util.Log;

import app.catalog.tables.DataTable;
import app.support.StorageHelper;
import app.ui2.ResourceProvider;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import columns.ColumnNames;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class DatabaseImportTask extends ProgressTask<String, Void>
{
    public DatabaseImportTask (final ResourceProvider context, final TaskHolder listener)
    {
        super (context, listener);
    }

    @Override
    public Void doInBackground (final String... params)
    {
        synchronized (App.sessionLock)
        {
            // Once the finally block below sets this flag, later runs skip all work and just
            // return null.
            if (!App.databaseChanged)
            {
                try
                {
                    try
                    {
                        App.getDatabaseHelper (this.getActivity (), params[0]).compactDatabase (this, params[1]);
                    }
                    catch (final Throwable e)
                    {
                        // on failure remove the file at the given path and try once more
                        this.showToast (1, e.getMessage ());
                        // A missing path is not a file, so the retry runs, while a file that
                        // cannot be deleted gets no retry. A failing retry propagates, which skips
                        // the copy steps but still reaches the finally block.
                        final var file = new File (params[0]);
                        if (!file.isFile () || file.delete ())
                        {
                            App.getDatabaseHelper (this.getActivity (), params[0]).compactDatabase (this, params[1]);
                        }
                    }
                    // Each call catches and logs its own errors, so one failed group does not stop
                    // the next.
                    this.copyAndMigrate (4);
                    this.copyAndMigrate (2);
                    this.copyAndMigrate (6);
                }
                finally
                {
                    // Closing and flagging in finally means a failed compaction or retry still
                    // marks the database as changed, so the work is not attempted again.
                    App.closeDatabases ();
                    App.databaseChanged = true;
                }
            }
        }
        return null;
    }

    /**
     * Moves all files from the old directory of the given type to the new one
     * and updates the stored location paths.
     */
    public final void copyAndMigrate (final int filetype)
    {
        final var tag = this.tag;
        try
        {
            final var context = this.getActivity ();
            final String sourcePath;
            final String targetPath;
            // Only 2, 4 and 6 are handled. The source uses the ColumnNames entry one above the
            // type (for 4, entry 5) and the target uses the entry equal to it. Any other value
            // returns at once.
            switch (filetype)
            {
                case 2 -> {
                    sourcePath = StorageHelper.getAppDirectory (context,
                            ColumnNames.get (3),
                            null,
                            false);
                    targetPath = StorageHelper.getAppDirectory (context,
                            ColumnNames.get (2),
                            null,
                            true);
                }
                case 4 -> {
                    sourcePath = StorageHelper.getAppDirectory (context,
                            ColumnNames.get (5),
                            null,
                            false);
                    targetPath = StorageHelper.getAppDirectory (context,
                            ColumnNames.get (4),
                            null,
                            true);
                }
                case 6 -> {
                    sourcePath = StorageHelper.getAppDirectory (context,
                            ColumnNames.get (7),
                            null,
                            false);
                    targetPath = StorageHelper.getAppDirectory (context,
                            ColumnNames.get (6),
                            null,
                            true);
                }
                default -> {
                    return;
                }
            }
            final var src = new File (sourcePath);
            final var target = new File (targetPath);
            // Nothing is moved and no paths are updated unless both paths resolve to existing
            // directories.
            if (!src.isDirectory () || !target.isDirectory ())
            {
                return;
            }
            // listFiles yields null on an I/O error. In that case nothing is copied, but the
            // directory delete and path update below still run.
            final var files = src.listFiles ();
            if (files != null)
            {
                for (final File file : files)
                {
                    final var copy = new File (target, file.getName ());
                    // A failed delete is only logged, because the FileOutputStream below truncates
                    // and overwrites the old copy anyway.
                    if (copy.isFile () && !copy.delete ())
                    {
                        Log.e (tag,
                                context.getString (R.string.error_delete_file,
                                        copy.getAbsolutePath ()));
                    }

                    try (final var inputStream = new FileInputStream (file))
                    {
                        try (final var outputStream = new FileOutputStream (copy))
                        {
                            final byte[] buffer = new byte[1048576]; //read 1 MB at a time
                            int bytesRead;
                            // read returns -1 at end of file, so a 2.5 MB file is copied in three
                            // passes of at most 1 MB each.
                            while ((bytesRead = inputStream.read (buffer)) > 0)
                            {
                                outputStream.write (buffer, 0, bytesRead);
                            }
                        }
                    }
                    // An original is deleted only after its copy is fully written. An exception
                    // while copying goes to the outer catch, which leaves the remaining files in
                    // place and skips the path update.
                    if (!file.delete ())
                    {
                        Log.e (tag,
                                context.getString (R.string.error_delete_file,
                                        file.getAbsolutePath ()));
                    }
                }
            }
            // A directory is deleted only when it is empty, so this fails if any file was left
            // behind.
            if (!src.delete ())
            {
                Log.e (tag,
                        context.getString (R.string.error_delete_file,
                                src.getAbsolutePath ()));
            }
            final var database = App.getDatabase (this.getActivity ());
            // The path rewrite from the old absolute path to the new one is committed only if
            // updateLocationPath returns normally; otherwise endTransaction rolls it back.
            database.beginTransaction ();
            try
            {
                new DataTable (context, 2)
                        .updateLocationPath (database,
                                src.getAbsolutePath (),
                                target.getAbsolutePath ());
                database.setTransactionSuccessful ();
            }
            finally
            {
                database.endTransaction ();
            }
        }
        catch (final Throwable ex)
        {
            LogUtils.logException (tag, ex);
        }
    }
}
