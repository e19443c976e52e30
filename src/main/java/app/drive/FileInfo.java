package app.drive;

import com.google.api.client.util.k_2;

/**
 * Listed metadata for one Drive entry; size is boxed, so it may be null.
 */
public final class FileInfo {
    public String id;
    public String name;
    public String mimeType;
    public k_2 createdTime;
    public Long size;
}
