/*
 * Writes one PDF for a list of ArtistViewModel groups, named after the brand of the first group. A
 * blank brand only shows a toast. Otherwise title and footer are set to the output file name and
 * path, each non-null group becomes a row, and writePdf finishes the document. Any failure is
 * logged and export returns false.
 */
package app.pdf;

import android.database.sqlite.SQLiteDatabase;

import app.ads2.CodecUtils;
import app.ads2.StringUtils;
import app.drive.DriveHelper;
import app.task2.BaseTask;
import app.task2.ItemCallback;
import app.ui2.ResourceProvider;
import app.util.StandardUtils;
import app.widgets.LogUtils;

import artist.export.ArtistViewModel;

import de.mitalio.conligata.R;

import com.pdfjet.PDF;

import java.io.File;

public final class BrandPdfExporter extends ReportSection {

    public BrandPdfExporter(ResourceProvider provider, float marginLeft, float marginTop, float marginRight, float marginBottom, float pageWidth, float pageHeight) {
        super(provider, marginLeft, marginTop, marginRight, marginBottom, pageWidth, pageHeight);
    }

    @Override
    public final boolean export(ItemCallback callback, SQLiteDatabase db, int action, String location, DriveHelper helper, Object[] params) {

        BrandPdfExporter exporter = this;

        // Throws ClassCastException before any output if params is not really an ArtistViewModel
        // array; an empty array returns false at once.
        ArtistViewModel[] groups = (ArtistViewModel[]) params;

        if (groups.length > 0) {

            // Only the first group's brand counts, and its HTML is decoded and trimmed before the
            // blank check.
            String brand = CodecUtils.fromHtmlTextTrimmed(groups[0].getBrandName()).toString();
            boolean blank = StringUtils.isBlank(brand);
            if (blank) {
                BaseTask logger = (BaseTask) callback;
                logger.showToast(R.string.error_no_brand_name);
            } else {
                ((BaseTask) callback).onItemVisited(brand, null, false);
                exporter.title = StandardUtils.concatIfNotEmpty(StandardUtils.sanitizeFileName(brand), ".pdf");
                File file = new File(location, exporter.title);
                // footer keeps the absolute path so the catch block can log which file failed.
                exporter.footer = file.getAbsolutePath();
                try {
                    PDF pdf = exporter.createDocument(file);
                    for (ArtistViewModel v : groups) {
                        if (v != null) {
                            exporter.insertRow(v);
                        } // if
                    }
                    exporter.writePdf(pdf, callback, brand, context.getString(R.string.lbl_legal_info), brand, action, helper);
                    return true; // EXIT HERE
                } catch (Throwable t) {
                    LogUtils.logError(exporter.tag, exporter.footer);
                    LogUtils.logException(exporter.tag, t);
                }
            }
        }
        return false;
    }

}
