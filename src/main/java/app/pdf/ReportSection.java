/*
 * Builds the per-chart content of a PDF report in two stages. writeEntry loads the chart's artist
 * into a shared view model and fills a ColumnBlock with the chart's description, its visible
 * working steps and, optionally, its legend entries, then lays that block out. Legend symbols are
 * rendered to temporary PNGs and cached in two parallel lists, so each distinct symbol is drawn
 * once for the whole section. writeCharts walks the ReportSource objects in charts and draws each
 * image on its own page, swapping the page dimensions for tall charts. A legend table follows each
 * image and can spill over onto further pages.
 */
package app.pdf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;


import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Image;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Table;

import app.ads2.CodecUtils;
import app.ads2.KnittingChartRenderer;
import app.ads2.StringUtils;
import app.catalog.tables.ArtistTable;
import app.catalog.tables.ChartContextTable;
import app.catalog.tables.ChartPositionTextTable;
import app.chart.Chart;
import app.task2.BaseTask;
import app.task2.ItemCallback;
import app.ui2.ResourceProvider;
import app.view.ChartSize;
import app.widgets.ChartUtils;
import artist.export.ArtistViewModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public abstract class ReportSection extends BasePdfExporter {
    /**
     * Legend symbol cache used by writeEntry: chartKeys2 holds the built keys and charts2 holds
     * the NamedStyle at the same index, so the two lists must grow in step.
     */
    public final ArrayList chartKeys2 = new ArrayList();
    public final ArrayList charts2 = new ArrayList();

    public ReportSection(ResourceProvider resourceProvider, float pageWidth, float pageHeight, float marginLeft, float marginTop, float marginRight, float marginBottom) {
        super(resourceProvider, pageWidth, pageHeight, marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * Posts the artist id, starts loading the artist into the view model, then polls brandName
     * every 10 ms. The loop gives up after 11 sleeps (about 110 ms) and returns normally, so
     * callers continue even if the value is still null. It returns at once if brandName is already
     * set right after loadById.
     */
    public static void awaitLoad(BaseActivity activity, SQLiteDatabase db, Long artistId, ArtistViewModel artistViewModel) throws InterruptedException {
        artistViewModel.changes.guard.postValue(artistId);
        new ArtistTable(activity, 0).loadById(db, artistId, artistViewModel);
        int attempts = 0;
        // Polls briefly until the artist data has reached the view model.
        while (artistViewModel.brandName.getValue() == null) {
            Thread.sleep(10L);
            int next = attempts + 1;
            if (next > 10) {
                return;
            } else {
                attempts = next;
            }
        }
    }

    /**
     * Turns one chart into report content: it reports progress, loads the chart's artist, obtains
     * the chart's image source and fills a ColumnBlock with the description, the visible working
     * steps and, when legends are enabled, the legend entries. The block is laid out only if it
     * holds anything. Throws whatever the database, file or PDF calls throw.
     */
    public final void writeEntry(ItemCallback itemCallback, SQLiteDatabase db, PDF pdf, String headerText, Chart chart) throws Exception {
        String name = chart.getName();
        String strippedName = CodecUtils.stripHtml(name);
        String headline = this.context.getString(R.string.lbl_headline);
        BaseTask baseTask = (BaseTask) itemCallback;
        baseTask.onItemVisited(strippedName, headline, false);
        final BaseActivity activity = (BaseActivity) this.context;
        final ArtistViewModel artistViewModel = (ArtistViewModel) new androidx.lifecycle.ViewModelProvider((ViewModelStoreOwner) activity).get(ArtistViewModel.class);
        // Blocks the calling thread with sleeps while waiting for the artist data.
        awaitLoad(activity, db, chart.artId, artistViewModel);
        insertRow(artistViewModel);
        // Legend entries found below are appended to this source's items list.
        final ReportSource reportSource = createChartImage(itemCallback, chart, new LayoutState(this), artistViewModel);
        Long chartId = chart.chartId;
        final ColumnBlock columnBlock = new ColumnBlock(this, name, true, 2, null, new ImageElement(this, chartId, chart.getOrCreateUuid(), activity.getCacheDir().getAbsolutePath(), chart.position, chart.width, chart.widthUnit, chart.border, chart.borderUnit));
        // cells and resources record each chart id once, so writing the same chart twice adds it
        // only the first time.
        if (!this.cells.contains(chartId)) {
            this.cells.add(chartId);
            this.resources.add(chart);
        }
        columnBlock.resolveRight(itemCallback, artistViewModel);
        baseTask.onItemVisited(null, activity.getString(R.string.lbl_description), false);
        renderFormattedText(pdf, chart.getTitle(), null, 3145728, columnBlock);
        baseTask.onItemVisited(null, activity.getString(R.string.lbl_working_steps), false);
        String language = activity.getString(R.string.mdt_language);
        // Without a chart id there are no working steps or legends to query, so only the
        // description is written.
        if (chartId != null) {
            String contextQuery = new ChartContextTable(activity).buildSelectContexts(chartId, false, language);
            try (Cursor cursor = db.rawQuery(contextQuery, null)) {
                if (cursor.moveToFirst()) {
                    int visibleIndex = cursor.getColumnIndex("ctx_is_visible");
                    int nameIndex = cursor.getColumnIndex("ctx_name");
                    int descriptionIndex = cursor.getColumnIndex("ctx_description");
                    boolean first = true;
                    do {
                        // Hidden steps are skipped entirely, and if no step is visible the
                        // working-steps heading is never written.
                        if (cursor.getInt(visibleIndex) != 0) {
                            // The section heading is written once, before the first visible step.
                            if (first) {
                                // Each of these paragraphs holds a single non-breaking space and
                                // serves as vertical spacing; two precede the heading and one
                                // precedes every step.
                                renderFormattedText(pdf, "<p dir=\"ltr\">&#160;</p>", null, 0, columnBlock);
                                renderFormattedText(pdf, "<p dir=\"ltr\">&#160;</p>", null, 0, columnBlock);
                                renderHtml(pdf, activity.getString(R.string.lbl_working_steps), 2, 0, columnBlock);
                                first = false;
                            }
                            renderFormattedText(pdf, "<p dir=\"ltr\">&#160;</p>", null, 0, columnBlock);
                            renderHtml(pdf, cursor.getString(nameIndex), 4, 0, columnBlock);
                            renderFormattedText(pdf, cursor.getString(descriptionIndex), null, 3145728, columnBlock);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }
        // In FlagReportSection isPdfEnabled reflects the legend flag; each visible legend row
        // becomes a LabelEntry on the chart's source.
        if (isPdfEnabled() && chartId != null) {
            baseTask.onItemVisited(null, activity.getString(R.string.lbl_legend), false);
            String legendQuery = new ChartPositionTextTable(activity, 0).buildSelectLegends(chartId.longValue(), activity.getString(R.string.mdt_language), null, null);
            try (Cursor legendCursor = db.rawQuery(legendQuery, null)) {
                if (legendCursor.moveToFirst()) {
                    int visibleIndex = legendCursor.getColumnIndex("txt_is_visible");
                    int nameIndex = legendCursor.getColumnIndex("txt_name");
                    int descriptionIndex = legendCursor.getColumnIndex("txt_description");
                    int ptpIndex = legendCursor.getColumnIndex("ptp_list");
                    int prtIndex = legendCursor.getColumnIndex("prt_list");
                    int columnIndex = legendCursor.getColumnIndex("column_list");
                    int backgroundIndex = legendCursor.getColumnIndex("cps_background");
                    do {
                        if (legendCursor.getInt(visibleIndex) != 0) {
                            String ptpList = legendCursor.getString(ptpIndex);
                            String prtList = legendCursor.getString(prtIndex);
                            String columnList = legendCursor.getString(columnIndex);
                            int background = legendCursor.getInt(backgroundIndex);
                            // The key combines the three lists and the background, so rows with
                            // identical symbol data share one cached image, even across charts.
                            String buildKey = ChartUtils.buildKey(ChartUtils.splitOrDefault(ptpList), ChartUtils.splitOrDefault(prtList), ChartUtils.splitOrDefault(columnList), background);
                            ArrayList keys = this.chartKeys2;
                            ArrayList styles = this.charts2;
                            NamedStyle style;
                            // Each distinct legend symbol is rendered once and reused.
                            if (keys.contains(buildKey)) {
                                style = (NamedStyle) styles.get(keys.indexOf(buildKey));
                            } else {
                                // An empty or null list falls back to ChartUtils.defaults;
                                // otherwise it is split on semicolons into the parts that build
                                // the symbol's spec.
                                String[] ptpParts = TextUtils.isEmpty(ptpList) ? ChartUtils.defaults : ptpList.split(";");
                                String[] prtParts = TextUtils.isEmpty(prtList) ? ChartUtils.defaults : prtList.split(";");
                                String[] columnParts = TextUtils.isEmpty(columnList) ? ChartUtils.defaults : columnList.split(";");
                                Chart table = ChartUtils.createTable(ChartUtils.buildSpec(ptpParts, prtParts, columnParts, background));
                                // Each new symbol gets its own temp PNG, recorded in tempFiles;
                                // cached styles keep pointing at this file for later entries.
                                String absolutePath = File.createTempFile("chart_", ".png").getAbsolutePath();
                                this.tempFiles.add(absolutePath);
                                int size = table.columnCount;
                                // The symbol is rendered as one row of size cells with crop on and
                                // fit off. The width is size*100 minus 5% of (size-1)*100, so 3
                                // cells give round(300 - 10) = 290.
                                KnittingChartRenderer.writeChart(activity, new File(absolutePath), size, 1, table, table.getCells(), Math.round((size * 100.0f) - (((size - 1) * 100.0f) * 0.05f)), false, true, 1);
                                // A fresh ChartSize is handed to both convertImage and the
                                // NamedStyle.
                                ChartSize chartSize = new ChartSize(0);
                                style = new NamedStyle(convertImage(absolutePath, chartSize), chartSize);
                                keys.add(buildKey);
                                styles.add(style);
                            }
                            String entryName = legendCursor.getString(nameIndex);
                            String entryDescription = legendCursor.getString(descriptionIndex);
                            reportSource.items.add(new LabelEntry(style, entryName, entryDescription));
                        }
                    } while (legendCursor.moveToNext());
                }
            }
        }
        // An empty block skips BlockLayouter entirely.
        if (columnBlock.size() > 0) {
            baseTask.onItemVisited(null, activity.getString(R.string.lbl_text), false);
            new BlockLayouter(this, itemCallback, this, pdf, headerText, artistViewModel).layoutBlock(columnBlock);
        }
    }

    /**
     * Draws every ReportSource in charts on its own page. The image is scaled to fill the text
     * width when the chart is wide, or the text height when it is tall. Any legend entries become
     * a two-column table of symbol and name, placed below a wide chart or to the right of a tall
     * one, and continued onto extra pages as needed.
     */
    public final void writeCharts(ItemCallback itemCallback, PDF pdf, String headerText) throws Exception {
        for (ReportSource reportSource : (ArrayList<ReportSource>) this.charts) {
            String chartLabel = this.context.getString(R.string.lbl_chart);
            BaseTask baseTask = (BaseTask) itemCallback;
            baseTask.onItemVisited(null, chartLabel, false);
            ChartSize chartSize = reportSource.font;
            // Wide charts use the page size as is, tall ones the swapped size.
            boolean wide = chartSize.width >= chartSize.height;
            float[] pageSize;
            if (wide) {
                pageSize = this.pageSize;
            } else {
                float[] size = this.pageSize;
                pageSize = new float[]{size[1], size[0]};
            }
            String pageLabel = reportSource.callback.getBrandName();
            Page page = newPage(pdf, pageSize, headerText, pageLabel, true);
            FileInputStream fileInputStream = new FileInputStream(reportSource.file);
            Image image = new Image(pdf, new BufferedInputStream(fileInputStream), reportSource.formatVersion);
            float left = this.leftMargin;
            float top = this.topMargin;
            image.setLocation(left, top);
            // Scales the long side to the text area: a textWidth of 500 and a 1000-wide chart give
            // a factor of 0.5.
            image.scaleBy(wide ? this.textWidth / chartSize.width : this.textHeight / chartSize.height);
            image.drawOn(page);
            ArrayList entries = reportSource.items;
            if (entries.size() > 0) {
                baseTask.onItemVisited(null, this.context.getString(R.string.lbl_legend), false);
                ArrayList rows = new ArrayList();
                String chartTitle = CodecUtils.stripHtml(reportSource.name);
                if (!StringUtils.isBlank(chartTitle)) {
                    ArrayList titleRow = new ArrayList();
                    // The title cell spans both columns; an empty second cell is still added so
                    // the row has two cells like every other row.
                    Cell titleCell = BasePdfExporter.createParagraphFormat(BasePdfExporter.createFont(pdf, 1, 1));
                    titleCell.setText(chartTitle);
                    titleCell.setBottomPadding(10.0f);
                    titleCell.setColSpan(2);
                    titleRow.add(titleCell);
                    titleRow.add(BasePdfExporter.createParagraphFormat(BasePdfExporter.createFont(pdf, 1, 1)));
                    rows.add(titleRow);
                }
                int maxWidth = 0;
                int maxHeight = 0;
                for (LabelEntry entry : (ArrayList<LabelEntry>) entries) {
                    maxWidth = Math.max(maxWidth, entry.group.font.width);
                    maxHeight = Math.max(maxHeight, entry.group.font.height);
                }
                // Symbol column width comes from the largest symbol sizes: a max width of 290 and
                // a max height of 100 give (390/4)*72/150 = 46.8.
                float symbolColumnWidth = ((maxWidth + maxHeight) / 4.0f) * 72.0f / 150.0f;
                for (LabelEntry entry : (ArrayList<LabelEntry>) entries) {
                    ArrayList row = new ArrayList();
                    FileInputStream symbolStream = new FileInputStream(entry.group.name);
                    Image symbol = new Image(pdf, new BufferedInputStream(symbolStream), 3);
                    // Each symbol is scaled so its height becomes 12; for example, a 100-high
                    // image is scaled by 0.12.
                    symbol.scaleBy(12.0f / entry.group.font.height);
                    Cell symbolCell = BasePdfExporter.createParagraphFormat(BasePdfExporter.createFont(pdf, 1, 3));
                    symbolCell.setTopPadding(8.0f);
                    symbolCell.setVerTextAlignment(Align.CENTER);
                    symbolCell.setImage(symbol);
                    symbolCell.setTextAlignment(Align.RIGHT);
                    row.add(symbolCell);
                    Cell nameCell = BasePdfExporter.createParagraphFormat(BasePdfExporter.createFont(pdf, 1, 3));
                    nameCell.setTopPadding(5.0f);
                    String entryName = CodecUtils.stripHtml(entry.name);
                    nameCell.setText(entryName);
                    row.add(nameCell);
                    rows.add(row);
                    String description = entry.description;
                    if (!StringUtils.isBlank(description)) {
                        String strippedDescription = CodecUtils.stripHtml(description);
                        // The description gets its own row only when it differs from the name.
                        if (!StringUtils.isBlank(strippedDescription) && StringUtils.compare(entryName, strippedDescription) != 0) {
                            ArrayList descriptionRow = new ArrayList();
                            Cell descriptionCell = BasePdfExporter.createParagraphFormat(BasePdfExporter.createFont(pdf, 0, 5));
                            descriptionCell.setText(strippedDescription);
                            descriptionCell.setColSpan(2);
                            descriptionCell.setTopPadding(2.0f);
                            descriptionRow.add(descriptionCell);
                            descriptionRow.add(BasePdfExporter.createParagraphFormat(BasePdfExporter.createFont(pdf, 0, 5)));
                            rows.add(descriptionRow);
                        }
                    }
                }
                Table table = new Table();
                table.setData(rows, Table.DATA_HAS_0_HEADER_ROWS);
                float legendX;
                if (wide) {
                    legendX = left;
                } else {
                    // A tall chart's drawn width is textHeight*width/height, and the legend starts
                    // 20 to its right; for example, a textHeight of 700 and a 600x1000 chart give
                    // 420 + 20 + left.
                    legendX = this.textHeight * chartSize.width / chartSize.height + 20.0f + left;
                }
                // A wide chart's drawn height is textWidth*height/width, and the legend starts 5
                // below it. For example, textWidth 500 with a 1000x600 chart gives 300 + 5 + top.
                float legendY = wide ? this.textWidth * chartSize.height / chartSize.width + 5.0f + top : top;
                table.setLocation(legendX, legendY);
                if (wide) {
                    table.setColumnWidth(0, symbolColumnWidth);
                    table.setColumnWidth(1, this.textWidth - symbolColumnWidth);
                } else {
                    // Beside a tall chart, the name column takes whatever is left between legendX
                    // and the right margin.
                    float available = this.pageWidth - legendX - this.rightMargin;
                    table.setColumnWidth(0, symbolColumnWidth);
                    table.setColumnWidth(1, available - symbolColumnWidth);
                }
                // Lets long cell text wrap within the column widths set above.
                table.wrapAroundCellText();
                table.drawOn(page);
                // Rows that did not fit continue on new pages at the top left margin.
                if (table.hasMoreData()) {
                    table.setLocation(left, top);
                    // Each pass draws as many remaining rows as fit onto a fresh page with the
                    // same size, header and label.
                    while (table.hasMoreData()) {
                        table.drawOn(newPage(pdf, pageSize, headerText, pageLabel, true));
                    }
                }
            }
        }
    }
}
