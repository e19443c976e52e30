/*
 * Exports charts as PNG files instead of PDF pages. For each chart, export derives a file name,
 * reports progress, and renders the chart image into the target directory using this section's
 * width, fit and crop settings. It then hands the file to exportFile. The first failure logs the
 * name and path and stops the whole run.
 */
package app.pdf;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.io.File;

import app.ads2.KnittingChartRenderer;
import app.chart.Chart;
import app.drive.DriveHelper;
import app.task2.BaseTask;
import app.task2.ItemCallback;
import app.ui2.ResourceProvider;
import app.util.StandardUtils;
import app.widgets.LogUtils;

public final class PictureReportSection extends ReportSection {
    public final boolean cropToContent;
    public final boolean fitToPage;
    public final int imageWidth;

    public PictureReportSection(float pageWidth, float pageHeight, float marginLeft, float marginTop, float marginRight, float marginBottom, int imageWidth, ResourceProvider resourceProvider, boolean fitToPage, boolean cropToContent) {
        super(resourceProvider, pageWidth, pageHeight, marginLeft, marginTop, marginRight, marginBottom);
        this.imageWidth = imageWidth;
        this.fitToPage = fitToPage;
        this.cropToContent = cropToContent;
    }

    @Override // app.pdf.BasePdfExporter
    public final boolean export(ItemCallback itemCallback, SQLiteDatabase db, int i, String directory, DriveHelper driveHelper, Object[] items) {
        String baseName;
        Chart[] charts = (Chart[]) items;
        if (charts.length > 0) {
            for (Chart chart : charts) {
                String fileName = chart.getFileName();
                String sanitizedName = StandardUtils.sanitizeFileName(chart.getFileName());
                // When sanitizing leaves nothing, a millisecond timestamp is stored on the chart
                // as its fallback name, so a second export of the same chart reuses that name.
                if (TextUtils.isEmpty(sanitizedName)) {
                    if (chart.fallbackName == null) {
                        chart.fallbackName = String.valueOf(System.currentTimeMillis());
                    }
                    baseName = chart.fallbackName;
                } else {
                    baseName = sanitizedName;
                }
                String pngName = StandardUtils.concatIfNotEmpty(baseName, ".png");
                // title and footer are overwritten per chart, so after a failure they hold the
                // name and path of the chart that failed, which the catch block logs.
                this.title = pngName;
                ((BaseTask) itemCallback).onItemVisited(fileName, pngName, false);
                File file = new File(directory, pngName);
                this.footer = file.getAbsolutePath();
                try {
                    BaseActivity activity = (BaseActivity) this.context;
                    KnittingChartRenderer.writeChart(activity, file, chart.columnCount, chart.rowCount, chart, chart.cells, this.imageWidth, this.fitToPage, this.cropToContent, chart.rowStep);
                    String description = chart.getTitle();
                    // exportFile receives an empty description rather than null when the chart has
                    // no title.
                    if (description == null) {
                        description = "";
                    }
                    exportFile(itemCallback, fileName, description, i, driveHelper);
                } catch (Throwable e) {
                    LogUtils.logError(this.tag, String.format("Name: %s", pngName));
                    LogUtils.logError(this.tag, String.format("Path: %s", this.footer));
                    LogUtils.logException(this.tag, e);
                    // Charts after a failing one are not exported.
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // app.pdf.BasePdfExporter
    public final String getMimeType() {
        return "image/png";
    }

    @Override // app.pdf.BasePdfExporter
    public final int getTitleResId() {
        return R.string.action_nav_pictures;
    }
}
