package scans;

import java.util.HashMap;

/**
 * The scans of the barcode screen: for each barcode value, its scans by page.
 */
public final class ScanRegistry extends HashMap<String, PageScans> {
}
