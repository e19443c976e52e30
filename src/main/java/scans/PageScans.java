package scans;

import java.util.HashMap;

/**
 * The scans of one barcode value, by page: for each page, the times it was seen there.
 */
public final class PageScans extends HashMap<Integer, ScanTimes> {
    public final ScanRegistry registry;

    public PageScans(ScanRegistry registry) {
        this.registry = registry;
    }
}
