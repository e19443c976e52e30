/*
 * Zip sources plus entry counters that zipFiles reads and updates.
 */
package fileutils;

import java.util.ArrayList;

public final class ZipEntryList extends ArrayList<ZipEntrySource> {
    public int extraCount;
    public int entryIndex;

    public ZipEntryList() {
        super();
    }
}
