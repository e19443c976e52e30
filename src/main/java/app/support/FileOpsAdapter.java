package app.support;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import backup.BackupEntry;

import java.io.File;
import java.io.IOException;

import app.util.StandardUtils;
import frames.FrameListener;
import input.InputHooks;
import app.legend.LongKeyListMap;
import app.legend.ResultListener;
import lifecycle.LifecycleListener;
import lombok.SneakyThrows;

public class FileOpsAdapter implements FrameListener, LifecycleListener, com.google.android.gms.internal.clearcut.m_2, InputHooks, ResultListener {

    public static FileOpsAdapter noOpInstance;

    @Override
    public void onEntry(BackupEntry data) {
    }

    @Override
    public byte[] d(byte[] reference, int i, int j) {
        // This throws IndexOutOfBoundsException when i + j exceeds the source length, rather than
        // padding.
        byte[] data = new byte[j];
        System.arraycopy(reference, i, data, 0, j);
        return data;
    }

    @Override
    public void onResult(LongKeyListMap legendContainerList) {
        StandardUtils.checkParameterNotNull(legendContainerList, "legendContainerList");
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onPause(boolean paused) {
    }

    public void setEnabled(boolean enabled) {
    }

    public KeyListener filterKeyListener(KeyListener listener) {
        return listener;
    }

    public InputConnection wrapInputConnection(InputConnection original, EditorInfo attrs) {
        return original;
    }

    /**
     * Deletes the given {@code file}.
     */
    @SneakyThrows
    public void deleteQuietly(final File file) {
        // A failed delete is an error only if the file still exists, so a missing file passes.
        // @SneakyThrows lets the IOException escape undeclared.
        if (!file.delete()) {
            if (file.exists()) {
                throw new IOException("failed to delete " + file);
            }
        }
    }

    /**
     * Deletes the contents of a directory recursively.
     *
     * @param directory
     *            whose contents are deleted
     * @throws IOException
     *             if the directory is not readable or an entry cannot be deleted
     */
    public void deleteRecursively(File directory) throws IOException {
        // Only the contents are removed; the directory itself stays. listFiles returns null when
        // this is not a readable directory.
        File[] files = directory.listFiles();
        if (files == null)
            throw new IOException("not a readable directory: " + directory);
        for (File file : files) {
            // Subdirectories are emptied first because File.delete fails on a non-empty directory.
            if (file.isDirectory())
                deleteRecursively(file);
            if (!file.delete())
                throw new IOException("failed to delete " + file);
        }
    }

    /**
     * Replaces {@code to} with {@code from}. First deletes {@code to}
     *
     * @param from
     *            the file to be renamed to {@code to}
     * @param to
     *            the new target file
     */
    @SneakyThrows
    public void replaceFile(final File from, final File to) {
        // The target is deleted before the rename, so if the rename then fails the target is
        // already gone.
        deleteQuietly(to);
        if (!from.renameTo(to)) {
            throw new IOException("failed to rename " + from + " to " + to);
        }
    }
}
