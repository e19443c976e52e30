/*
 * Builds PDF documents either from patterns stored in the database or from charts passed in
 * directly, with exportMode picking the path in export. For patterns, export takes the first
 * pattern that has a name in the app's language to name the file. exportPattern then loads each
 * pattern's main picture and texts, its visible steps and their linked charts, and lays them out
 * as column blocks through BlockLayouter. Charts found in steps are kept once in the shared cells
 * and resources lists and written after all patterns. For charts, the page orientation follows the
 * current page size and every chart is written in order.
 */
package app.pdf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelStoreOwner;

import app.ads2.CodecUtils;
import app.ads2.StringUtils;
import app.catalog.tables.ChartTable;
import app.catalog.tables.PatternStepTable;
import app.catalog.tables.PatternTable;
import app.chart.Chart;
import app.drive.DriveHelper;
import app.sqlite.JoinClause;
import app.sqlite.WhereClause;
import app.task2.BaseTask;
import app.task2.ChartLoadTask;
import app.task2.ItemCallback;
import app.ui2.ResourceProvider;
import app.util.StandardUtils;
import app.widgets.LogUtils;

import artist.export.ArtistViewModel;

import app.cursor.CursorReader;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import com.pdfjet.PDF;

import logging.ChartsLogger;

import appbar.TypedDispatcher;

import app.model.NameAndDescription;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class PatternPdfExporter extends FlagReportSection {

    /**
     * Selects the branch in export: 0 exports the Chart array given in params, and any other value
     * exports the pattern ids given in params.
     */
    public final int exportMode;

    public PatternPdfExporter(float marginLeft, float marginTop, float marginRight, float marginBottom,
                       float pageWidth, float pageHeight, int exportMode, final ResourceProvider provider,
                       boolean remoteStorage, boolean pdfSupport) {
        super(provider, marginLeft, marginTop, marginRight, marginBottom, pageWidth, pageHeight, remoteStorage, pdfSupport);
        this.exportMode = exportMode;
    }

    /**
     * Appends text to the last item of the column, creating an empty block if the column is empty.
     */
    public final void addSection(final PDF pdf, final String text, int style, int maxSize, final PageList column) {
        // Text is appended to the last block so consecutive sections share it; only an empty
        // column gets a fresh empty ColumnBlock, owned by the column's owner, to write into.
        int size = column.size();
        final LineBuffer item;
        if (size > 0) {
            size--;
            item = (LineBuffer) column.get(size);
        } else {
            final ColumnBlock block = new ColumnBlock(column.owner, null, false, 0, null, null);
            column.add(block);
            item = block;
        }
        // maxSize is passed through unchanged; exportPattern passes 3145728 for description texts
        // and 0 for headings and spacer paragraphs.
        renderHtml(pdf, text, style, maxSize, item);
    }

    /**
     * Exports one pattern.
     */
    public final void exportPattern(final ItemCallback callback, SQLiteDatabase db, final PatternTable table,
                               final Long id, final PDF pdf, final String brand) throws Exception {

        // Stays null when the pattern id has no row, and the method then returns without adding
        // anything to the document.
        final DatedTextField entity;

        // determine main image

        final String sql = table.createSelectStatement(id);

        // The cursor is closed before any layout work, and only the first row is read.
        try (Cursor c = db.rawQuery(sql, null)) {
            if (c.moveToFirst()) {
                final String name = CursorReader.readString(c, c.getColumnIndex("ptx_name"));
                final String description = CursorReader.readString(c, c.getColumnIndex("ptx_description"));
                final Long articleId = CursorReader.readLong(c, c.getColumnIndex("FK_pat_art"));
                final String fileName = CursorReader.readString(c, c.getColumnIndex("pic_file_name"));
                final String fileId = CursorReader.readString(c, c.getColumnIndex("pic_uuid"));
                final String fileData = CursorReader.readString(c, c.getColumnIndex("flc_picture"));
                CursorReader.readString(c, c.getColumnIndex("flc_picture_thumbnail"));
                // Position, width, border, crop box, rotation and flip of the main picture are
                // read here and passed on to DatedTextField, whose element and date are used
                // below.
                final int picturePosition = CursorReader.readInt(c, c.getColumnIndex("pat_pic_position"), 0);
                final int pictureWidth = CursorReader.readInt(c, c.getColumnIndex("pat_pic_width"), 0);
                final String pictureUnit = CursorReader.readString(c, c.getColumnIndex("pat_pic_width_unit"));
                final int pictureBorder = CursorReader.readInt(c, c.getColumnIndex("pat_pic_border"), 0);
                final String pictureBorderUnit = CursorReader.readString(c, c.getColumnIndex("pat_pic_border_unit"));
                final int cutX0 = CursorReader.readInt(c, c.getColumnIndex("pat_pic_cut_x0"), 0);
                final int cutY0 = CursorReader.readInt(c, c.getColumnIndex("pat_pic_cut_y0"), 0);
                final int cutX1 = CursorReader.readInt(c, c.getColumnIndex("pat_pic_cut_x1"), 0);
                final int cutY1 = CursorReader.readInt(c, c.getColumnIndex("pat_pic_cut_y1"), 0);
                final int rotationAngle = CursorReader.readInt(c, c.getColumnIndex("pat_pic_rotation_angle"), 0);
                final int flip = CursorReader.readInt(c, c.getColumnIndex("pat_pic_flip"), 0);
                entity = new DatedTextField(this, name, description, articleId, fileName, fileId, fileData,
                        picturePosition, pictureWidth, pictureUnit, pictureBorder, pictureBorderUnit,
                        cutX0, cutY0, cutX1, cutY1, rotationAngle, flip);
            } else {
                entity = null;
            }
        }

        if (entity == null) {
            // if we have no main entity, we don't have a date for sure ...
            return;
        }

        // HTML is stripped from the name for the progress callback, and an empty title or picture
        // source is reported as null rather than an empty string.
        final String title = CodecUtils.stripHtml(entity.name);
        final ScaledPicture picture = entity.element;
        ((BaseTask) callback).onItemVisited(TextUtils.isEmpty(title) ? null : title,
                TextUtils.isEmpty(picture.sourceName) ? null : picture.sourceName, false);

        final BaseActivity activity = (BaseActivity) this.context;
        // The model comes from the activity's ViewModelStore, so patterns exported from the same
        // activity share one ArtistViewModel; it goes to awaitLoad with this entity's date before
        // insertRow adds it.
        final ArtistViewModel model = (ArtistViewModel) new androidx.lifecycle.ViewModelProvider((ViewModelStoreOwner) activity).get(ArtistViewModel.class);
        ReportSection.awaitLoad(activity, db, entity.date, model);

        insertRow(model);
        // Holds one NestedTextField per visible step, in the order the step query returns them.
        PageList mainColumn = new PageList(this);

        // collect additional data
        try (Cursor c = db.rawQuery(
                new PatternStepTable(Objects.requireNonNull(activity)).createSelectStatement(id), null)) {
            if (c.moveToFirst()) {
                // Column indexes are resolved once on the first row and reused for every row in
                // the loop.
                final int ixVisible = c.getColumnIndex("pts_is_visible");
                final int ixName = c.getColumnIndex("pst_name");
                final int ixDescription = c.getColumnIndex("pst_description");
                final int ixFileName = c.getColumnIndex("pic_file_name");
                final int ixFileId = c.getColumnIndex("pic_uuid");
                final int ixFile = c.getColumnIndex("flc_picture");
                final int ixThumb = c.getColumnIndex("flc_picture_thumbnail");
                final int ixPicPos = c.getColumnIndex("pts_pic_position");
                final int ixPicWidth = c.getColumnIndex("pts_pic_width");
                final int ixPicUnit = c.getColumnIndex("pts_pic_width_unit");
                final int ixPicBorder = c.getColumnIndex("pts_pic_border");
                final int ixPicBorderUnit = c.getColumnIndex("pts_pic_border_unit");
                final int ixX0 = c.getColumnIndex("pts_pic_cut_x0");
                final int ixY0 = c.getColumnIndex("pts_pic_cut_y0");
                final int ixX1 = c.getColumnIndex("pts_pic_cut_x1");
                final int ixY1 = c.getColumnIndex("pts_pic_cut_y1");
                final int ixAngle = c.getColumnIndex("pts_pic_rotation_angle");
                final int ixFlip = c.getColumnIndex("pts_pic_flip");
                final int ixChart = c.getColumnIndex("PK_cht");
                final int ixChartFile = c.getColumnIndex("cht_uuid");
                final int ixChartThumb = c.getColumnIndex("flc_chart_thumbnail");
                final int ixChartPos = c.getColumnIndex("pts_cht_position");
                final int ixChartWidth = c.getColumnIndex("pts_cht_width");
                final int ixChartUnit = c.getColumnIndex("pts_cht_width_unit");
                final int ixChartBorder = c.getColumnIndex("pts_cht_border");
                final int ixChartBorderUnit = c.getColumnIndex("pts_cht_border_unit");

                do {
                    // A step whose pts_is_visible is 0 is skipped completely, including its
                    // picture and chart.
                    final boolean isVisible = c.getInt(ixVisible) != 0;
                    if (isVisible) {
                        final String name = c.getString(ixName);
                        final String description = c.getString(ixDescription);
                        final String fileName = c.getString(ixFileName);
                        final String fileId = c.getString(ixFileId);
                        final String fileData = c.getString(ixFile);
                        final String thumbData = c.getString(ixThumb);
                        final int picturePosition = c.getInt(ixPicPos);
                        final int pictureWidth = c.getInt(ixPicWidth);
                        final String pictureUnit = c.getString(ixPicUnit);
                        final int pictureBorder = c.getInt(ixPicBorder);
                        final String pictureBorderUnit = c.getString(ixPicBorderUnit);
                        final int cutX0 = c.getInt(ixX0);
                        final int cutY0 = c.getInt(ixY0);
                        final int cutX1 = c.getInt(ixX1);
                        final int cutY1 = c.getInt(ixY1);
                        final int rotationAngle = c.getInt(ixAngle);
                        final int flip = c.getInt(ixFlip);

                        // isNull is checked first so a step without a chart yields a null id,
                        // which later skips chart loading.
                        final Long chartId = c.isNull(ixChart) ? null : c.getLong(ixChart);
                        final String chartFileId = c.getString(ixChartFile);
                        final String chartThumb = c.getString(ixChartThumb);
                        final int chartPicturePosition = c.getInt(ixChartPos);
                        final int chartPictureWidth = c.getInt(ixChartWidth);
                        final String chartPictureUnit = c.getString(ixChartUnit);
                        final int chartPictureBorder = c.getInt(ixChartBorder);
                        final String chartPictureBorderUnit = c.getString(ixChartBorderUnit);

                        final NestedTextField e = new NestedTextField(this, name, description, fileName, fileId, fileData, picturePosition, pictureWidth, pictureUnit, pictureBorder, pictureBorderUnit, cutX0, cutY0, cutX1, cutY1, rotationAngle, flip, chartId, chartFileId, chartThumb, chartPicturePosition, chartPictureWidth, chartPictureUnit, chartPictureBorder, chartPictureBorderUnit);
                        mainColumn.add(e);
                    } // if
                } while (c.moveToNext());
            } // if
        }

        // The nested finally blocks clear both columns even when layout or chart loading throws.
        try {
            // Blocks are appended in the order they are laid out: header, description, spacers,
            // the working-steps heading, then name, picture block and description for each step.
            final PageList addendumColumn = new PageList(this, 0);
            try {
                // title image and title
                final TextFieldBase f = entity;
                final ScaledPicture detail = f.element;
                // The header block carries the pattern name and its main picture.
                final ColumnBlock header = new ColumnBlock(this, f.name, true, 2, detail, null);
                addendumColumn.add(header);
                // pattern description as simple text
                addSection(pdf, f.value, 5, 3145728, addendumColumn);
                // Three empty paragraphs separate the description from the steps, but only when at
                // least one visible step exists.
                if (mainColumn.size() > 0) {
                    for (int i = 0; i < 3; i++) {
                        addSection(pdf, "<p dir=\"ltr\">&#160;</p>", 5, 0, addendumColumn);
                    }
                }

                boolean first = true;
                for (Object item : mainColumn) {
                    final NestedTextField e = (NestedTextField) item;
                    final ImageElement detail1 = e.detail;
                    final ScaledPicture t = e.element;
                    final Long chartId = detail1.fileId;
                    // cells records chart ids already loaded, so a chart linked from several steps
                    // or patterns is loaded and later written only once.
                    if (chartId != null && !cells.contains(chartId)) {
                        // additional chart
                        final ChartsLogger logger = new ChartsLogger(5);
                        final ChartLoadTask task = new ChartLoadTask(context, logger, 0);
                        // The chart task reuses the calling BaseTask's handler.
                        task.handler = ((BaseTask) callback).handler;
                        // Only this one chart is loaded, with its id passed as a one-element
                        // array.
                        final ArrayList list = task.loadCharts(activity, db, new ChartTable(activity), new Long[]{detail1.fileId});
                        // The id is recorded only when a chart was found, keeping cells and
                        // resources in step; a chart that was not found is looked up again for the
                        // next step that links it.
                        if (list.size() > 0) {
                            cells.add(detail1.fileId);
                            resources.add((Chart) list.get(0));
                        }
                    }
                    // The working-steps heading and one spacer go before the first step only.
                    if (first) {
                        addSection(pdf, activity.getString(R.string.lbl_working_steps), 2, 0, addendumColumn);
                        addSection(pdf, "<p dir=\"ltr\">&#160;</p>", 5, 0, addendumColumn);
                    } // if
                    // step sheet
                    final String name = e.name;
                    if (!TextUtils.isEmpty(name)) {
                        // From the second step on, a spacer precedes each named step; the first
                        // step already follows the heading's spacer.
                        if (!first) {
                            addSection(pdf, "<p dir=\"ltr\">&#160;</p>", 5, 0, addendumColumn);
                        } // if
                        addSection(pdf, name, 4, 0, addendumColumn);
                    }
                    // A picture block is added when the step picture or its chart image is usable;
                    // isIncomplete(true) also requires a non-zero alignment for the step picture.
                    if (!t.isIncomplete(true) || !detail1.isMissing(true)) {
                        final ColumnBlock ground = new ColumnBlock(addendumColumn.owner, null, false, 0, t, detail1);
                        addendumColumn.add(ground);
                    } // if
                    final String value = e.value;
                    if (!TextUtils.isEmpty(value)) {
                        addSection(pdf, value, 5, 3145728, addendumColumn);
                    } // if
                    first = false;
                } // for steps

                // Layout runs once per pattern, after all its blocks exist, so blocks are placed
                // in the order built above.
                if (addendumColumn.size() > 0) {
                    final BlockLayouter writer = new BlockLayouter(this, callback, this, pdf, brand, model);
                    for (Object block : addendumColumn) {
                        writer.layoutBlock((ColumnBlock) block);
                    }
                }

            } finally {
                addendumColumn.clear();
            }
        } finally {
            mainColumn.clear();
        }

    }


    @Override
    public final boolean export(final ItemCallback callback, SQLiteDatabase db, int mode, final String destination, DriveHelper helper, Object[] params) {

        // Set to true only after writePdf returns, so every failure path leaves it false.
        boolean ok = false;

        // The default branch is listed first but handles every exportMode other than 0.
        switch (exportMode) {

            default: {

                // params must be a Long array of pattern ids here; null entries are skipped later.
                final Long[] items = (Long[]) params;
                if (items.length > 0) {
                    final PatternTable tab = new PatternTable(Objects.requireNonNull((BaseActivity) context));
                    // Placeholder with a blank name; it stays in place when no pattern has a name
                    // in the app's language, which ends in the toast below.
                    NameAndDescription master = new NameAndDescription(null, null, 0);
                    // use the texts of the first pattern that has a name
                    for (Long id : items) {
                        // For each id, queries name and description from pat_texts, joined on the
                        // pattern key and filtered to the language string resource.
                        final TypedDispatcher columns = new TypedDispatcher(new String[]{"ptx_name", "ptx_description"});
                        final JoinClause join = new JoinClause(1, "pat_texts", null);
                        join.addQuotedStringEquals("FK_ptx_pat", "PK_pat", false);
                        join.addStringEquals("ptx_language", tab.context.getString(R.string.mdt_language));
                        final String from = join.toString();
                        final WhereClause where = new WhereClause(0);
                        where.addNullableLongEquals(id, "PK_pat");
                        final String detailSql = tab.buildSelect(columns, from, where, null, null);
                        final NameAndDescription texts;
                        try (Cursor detailCursor = db.rawQuery(detailSql, null)) {
                            if (detailCursor.moveToFirst()) {
                                texts = new NameAndDescription(
                                        CursorReader.readString(detailCursor, detailCursor.getColumnIndex("ptx_name")),
                                        CursorReader.readString(detailCursor, detailCursor.getColumnIndex("ptx_description")), 0);
                            } else {
                                texts = new NameAndDescription(null, null, 0);
                            } // if
                        }
                        // The first non-blank name wins and stops the search. Example: for ids 7
                        // and 9, where 7 has no text row and 9 is named Scarf, the texts of 9 name
                        // the file and give the document's description.
                        if (!StringUtils.isBlank(texts.name)) {
                            master = texts;
                            break;
                        }
                    }

                    String brand = master.name;
                    if (StringUtils.isBlank(brand)) {
                        BaseTask cb = (BaseTask) callback;
                        cb.showToast(R.string.error_no_pattern_name);
                    } else {
                        // The brand is used without HTML both for the progress callback and for
                        // the file name.
                        brand = CodecUtils.stripHtml(brand);
                        ((BaseTask) callback).onItemVisited(brand, null, false);
                        title = StandardUtils.concatIfNotEmpty(StandardUtils.sanitizeFileName(brand), ".pdf");
                        final File file = new File(destination, title);
                        // footer holds the absolute path so a failure can be logged with the file
                        // it concerns.
                        footer = file.getAbsolutePath();
                        try {
                            final PDF pdf = createDocument(file);
                            for (Long id : items) {
                                if (id == null) continue;
                                // All patterns go into the same PDF; the charts they link are only
                                // collected here.
                                exportPattern(callback, db, tab, id, pdf, brand);
                            } // for ids
                            // Charts gathered from the steps of all patterns are written once,
                            // after every pattern, each through writeEntry and then together
                            // through writeCharts.
                            if (cells.size() > 0) {
                                // global charts
                                for (Chart chart : (ArrayList<Chart>) resources) {
                                    writeEntry(callback, db, pdf, brand, chart);
                                }
                                writeCharts(callback, pdf, brand);
                            }
                            // The first named pattern's description is passed with the brand to
                            // writePdf.
                            writePdf(pdf, callback, brand, brand, master.description, mode, helper);
                            ok = true;
                        } catch (Throwable e) {
                            LogUtils.logError(tag, footer);
                            LogUtils.logException(tag, e);
                        } // try
                    } // if
                } // if items


            }
            break;

            case 0: {
                // In this branch params must be a Chart array, and the first chart names the file.
                final Chart[] charts = (Chart[]) params;
                if (charts.length > 0) {
                    final Chart master = charts[0];
                    final String brand = master.getFileName();
                    String name1 = StandardUtils.sanitizeFileName(master.getFileName());
                    // When the sanitized name is empty, the current time in milliseconds is used
                    // and stored on the chart, so exporting the same chart again reuses that name.
                    if (TextUtils.isEmpty(name1)) {
                        if (master.fallbackName == null)
                            master.fallbackName = String.valueOf(System.currentTimeMillis());
                        name1 = master.fallbackName;
                    } // if
                    title = StandardUtils.concatIfNotEmpty(name1, ".pdf");
                    final File file = new File(destination, title);
                    footer = file.getAbsolutePath();
                    try {
                        final PDF pdf = createDocument(file);
                        final float[] dim = pageSize;
                        // Orientation follows the current page size: a page taller than wide uses
                        // the portrait size, anything else, a square page included, swaps it, so a
                        // portrait size of 600 by 800 becomes 800 by 600.
                        if (dim[0] < dim[1]) {
                            // portrait page
                            setPageSize(getPortraitSize());
                        } else {
                            // page to landscape format
                            final float[] portrait = getPortraitSize();
                            setPageSize(new float[]{portrait[1], portrait[0]});
                        } // if
                        // Every chart, the first one included, is written in array order before
                        // writeCharts.
                        for (Chart entity : charts) {
                            writeEntry(callback, db, pdf, brand, entity);
                        }
                        writeCharts(callback, pdf, brand);
                        final String header = master.getTitle();
                        // A chart without a title gets an empty string as the document text.
                        writePdf(pdf, callback, brand, brand, header == null ? "" : header, mode, helper);
                        ok = true;
                    } catch (Throwable e) {
                        LogUtils.logError(tag, footer);
                        LogUtils.logException(tag, e);
                    }
                }
            }
            break;
        }

        return ok;
    }
}
