package media;

import java.io.File;

/**
 * One picture of the database as a backup sees it: its id, its file on disk and the name that the
 * file has on disk and inside the backup zip (pic_uuid plus the lower-cased extension of
 * pic_file_name, as DataTable.getPictureFilePath names it).
 */
public final class PictureRef {

    public final Long key;
    public final String uuid;
    public final String name;
    public String directory;

    public PictureRef(Long key, String uuid, String fileName, String directory) {
        this.key = key;
        this.uuid = uuid;
        // "Photo.Final.JPG" with uuid "u1" gives "u1.jpg"; a name without a dot gives "u1"
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        this.name = dot >= 0 ? uuid + fileName.substring(dot).toLowerCase() : uuid;
        this.directory = directory;
    }

    /** The picture's file on disk. */
    public File getFile() {
        return new File(directory, name);
    }

    /** The picture's cached copy in cacheDir. */
    public File getCacheFile(File cacheDir) {
        return new File(cacheDir, name);
    }
}
