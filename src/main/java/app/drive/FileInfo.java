/*
 * Plain holder for one Drive file's id, name, type, creation time and size.
 */
package app.drive;

import com.google.api.client.util.DateTime;

public final class FileInfo {
    public String id;
    public String name;
    public String mimeType;
    public DateTime createdTime;
    public Long size;
}
