package scans;

import java.util.ArrayList;

/**
 * The times (in milliseconds) one barcode value was seen on one page, oldest first. It keeps the
 * latest CONFIRMING_SCANS times and is confirmed once it holds that many. The screen counts its
 * hits once (hitCount, evaluated).
 */
public final class ScanTimes extends ArrayList<Long> {
    public static final int CONFIRMING_SCANS = 10;

    public final PageScans pageScans;
    public boolean evaluated;
    public int hitCount;

    public ScanTimes(PageScans pageScans) {
        this.pageScans = pageScans;
    }

    public final void addTime(Long timestamp) {
        add(timestamp);
        if (size() > CONFIRMING_SCANS) {
            remove(0);
        }
    }

    public final boolean isConfirmed() {
        return size() >= CONFIRMING_SCANS;
    }
}
