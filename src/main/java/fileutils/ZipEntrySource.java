/*
 * Describes one file to add to a zip: its path on disk, the folder it goes under inside the
 * archive, and an optional name shown in progress reports.
 */
package fileutils;

import android.text.TextUtils;

import java.io.File;

public final class ZipEntrySource {
    public final String filePath;
    public final String parentPath;
    public final String displayName;

    public ZipEntrySource(String filePath, String parentPath, String displayName) {
        super();
        this.filePath = filePath;
        this.parentPath = parentPath;
        this.displayName = displayName;
    }

    /**
     * The entry name is parentPath, plus a separator unless it already ends with one, then the
     * file name. For /x/a.txt, both docs and docs/ give docs/a.txt.
     */
    public final String getEntryName(final ProgressListener progressListener)  {
        final String separator = File.separator;
        final String filename = filePath.substring(filePath.lastIndexOf(separator) + 1);
        if (progressListener != null) {
            progressListener.onEntryName(TextUtils.isEmpty(displayName) ? filename : displayName);
        }
        return (!TextUtils.isEmpty(parentPath)
                ? ((new StringBuilder(parentPath)).append(parentPath.charAt(parentPath.length() - 1) == File.separatorChar
                ? "" : separator).toString())
                : "") + filename;
    }
}
