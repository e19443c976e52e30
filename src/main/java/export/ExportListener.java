package export;

/**
 * Implemented by BaseGuiActivity and LandanoExportFragment; no caller uses a member of it, so it
 * has none.
 */
public interface ExportListener {
}
