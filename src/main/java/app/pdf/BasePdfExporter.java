/*
 * Builds PDF documents with the PDFjet library and publishes the written file. createDocument sets
 * up the shared fonts and footer lines, and newPage starts pages and draws their footers.
 * renderHtml turns HTML-like text into LineBuffers of JustifiedParagraphs, and layoutBlock flows
 * them into a rectangle, returning what did not fit so callers can continue it on a new page.
 * cursorY, the vertical writing position in points from the page top, is shared state that most
 * drawing methods move, and tempFiles collects files that executeTask deletes after a subclass's
 * export. writePdf adds legal pages, closes the document and passes the file to exportFile.
 */
package app.pdf;

import com.pdfjet.Cell;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.PDF;
import com.pdfjet.PNGImage;
import com.pdfjet.Page;
import com.pdfjet.Paragraph;
import com.pdfjet.Point;
import com.pdfjet.Table;
import com.pdfjet.TextFrame;
import com.pdfjet.TextLine;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.list.MaterialListAdapterItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import artist.export.ArtistViewModel;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import app.chart.Chart;
import app.drive.DriveHelper;
import fileutils.FileUtils;
import hyphenation.Hyphenator;
import app.widgets.LogUtils;
import hyphenation.HyphenPattern;
import app.pictures.PictureBase;
import app.view.ChartSize;
import app.task2.BaseTask;
import app.task2.ItemCallback;
import app.task2.PrintTask;
import app.task2.ScanCompletedListener;
import app.sqlite.DatabaseTable;
import app.ui2.ResourceProvider;
import app.ads2.BarcodeUtil;
import app.ads2.CodecUtils;
import app.ads2.KnittingChartRenderer;
import androidx.core.content.ContextCompat;
import androidx.collection.LongSparseArray;
import app.ads2.StringUtils;

/**
 * This class only ever adds to the chart cache, rows and tempFiles, so their contents carry over
 * if one instance writes more than one document; createDocument resets pageIndex.
 */
public abstract class BasePdfExporter {

    public String title;
    /**
     * Holds the path of the written file; writePdf and exportFile read it for the progress report,
     * media scanning, the Downloads entry and the Drive upload.
     */
    public String footer;
    /**
     * Bold 18 pt line for headings, set up in createDocument and refilled with new text by each
     * drawHeading call.
     */
    public TextLine titleText;
    /**
     * Regular 12 pt line that newPage fills with the page number.
     */
    public TextLine pageText;
    public TextLine copyrightText;
    /**
     * Number printed by the next newPage call; createDocument sets it to 1 and newPage increments
     * it after use.
     */
    public int pageIndex;
    /**
     * Vertical position in points, measured down from the page top, where the next content starts.
     * newPage resets it to topMargin, and drawHeading, renderItems and writePdf move it down.
     */
    public float cursorY;
    /**
     * Set by setPageSize on each newPage, so these stay zero until the first page exists.
     */
    public float pageWidth;
    public float pageHeight;
    /**
     * Width and height of the area inside the margins, derived in setPageSize; textWidth is also
     * the base for percentage values in toPoints.
     */
    public float textWidth;
    public float textHeight;
    /**
     * Width of ten capital M in the 12 pt regular font, measured in createDocument.
     */
    public float referenceWidth;
    /**
     * Body height of the 12 pt regular font; layoutBlock uses it as paragraph leading and as the
     * extra gap between paragraphs.
     */
    public float lineHeight;
    /**
     * Runtime class name used as the logging tag, so subclasses log under their own name.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Parallel to charts: the uuid at each index identifies the ReportSource at the same index.
     * createChartImage adds to both lists together, which keeps the indices aligned.
     */
    public final ArrayList<String> chartKeys = new ArrayList<>();
    public final ArrayList<ReportSource> charts = new ArrayList<>();
    public final ArrayList cells = new ArrayList<>();
    public final ArrayList resources = new ArrayList<>();
    /**
     * Page width and height in points as given to the constructor, with no orientation correction;
     * getPortraitSize swaps them when needed.
     */
    public final float[] pageSize = new float[2];
    /**
     * Paths of intermediate files, such as .jet side files and chart PNGs, that deleteTempFiles
     * removes when executeTask finishes.
     */
    public final ArrayList<String> tempFiles = new ArrayList<>();
    /**
     * Artist models keyed by the id held in their changes value. LongSparseArray keeps its keys in
     * ascending order, so writePdf prints the legal sections in id order.
     */
    public final LongSparseArray rows = new LongSparseArray();
    /**
     * Also cast to BaseActivity in renderItems, createChartImage, exportFile and executeTask, so
     * those paths need an activity.
     */
    public final ResourceProvider context;
    /**
     * Margins in points, converted once in the constructor.
     */
    public final float leftMargin;
    public final float rightMargin;
    public final float topMargin;
    public final float bottomMargin;

    /**
     * All sizes are given in millimetres and stored in points.
     */
    public BasePdfExporter(ResourceProvider context,
                           float horizontalPageSize,
                           float verticalPageSize,
                           float leftMarginSize,
                           float rightMarginSize,
                           float topMarginSize,
                           float bottomMarginSize) {
        this.context = context;
        // Dividing by 0.35277778 mm per point converts to points; for example, 210 mm becomes
        // about 595.3 pt and 20 mm about 56.7 pt.
        this.pageSize[0] = horizontalPageSize / 0.35277778F;
        this.pageSize[1] = verticalPageSize / 0.35277778F;
        this.leftMargin = leftMarginSize / 0.35277778F;
        this.rightMargin = rightMarginSize / 0.35277778F;
        this.topMargin = topMarginSize / 0.35277778F;
        this.bottomMargin = bottomMarginSize / 0.35277778F;
    }

    /**
     * Writes the value as four big-endian bytes, most significant first; 300 is written as 0, 0,
     * 1, 44. The stream is not flushed here.
     */
    public static void writeInt(int value, BufferedOutputStream output) throws IOException {
        output.write(value >> 24 & 0xff);
        output.write(value >> 16 & 0xff);
        output.write(value >> 8 & 0xff);
        output.write(value & 0xff);
    }

    /**
     * Appends a layout frame to a ColumnBlock, places it, and moves cursorY below the block. The
     * frame joins header.lines only when it is not already there, and only then is
     * header.cachedHeight set to negative infinity. The new cursor comes from header.computeHeight
     * plus 12 pt, not from the layout result, which is returned so the caller can continue any
     * text that did not fit.
     */
    public static TextFrame placeBlock(BasePdfExporter exporter, Page page, TextFrame remaining,
                                    float x, float y, float width, float height,
                                    ColumnBlock header, float headerWidth, float totalHeight) throws Exception {
        ArrayList lines = header.lines;
        if (!lines.contains(remaining)) {
            lines.add(remaining);
            header.cachedHeight = Float.NEGATIVE_INFINITY;
        }
        TextFrame result = exporter.layoutBlock(page, remaining, x, y, width, height);
        exporter.cursorY = header.computeHeight(headerWidth, totalHeight, false) + 12.0F;
        return result;
    }

    /**
     * This rounds up to the next multiple of the font's body height and adds 1. With a value of 30 and a body height of
     * 14, the result is 43; an exact multiple such as 28 gives 29.
     */
    public static float roundUpToLine(float value, Font font) {
        double height = font.getBodyHeight();
        return (float) (Math.ceil(value / height) * height + 1.0);
    }

    /**
     * Creates a font for a typeface style (0 normal, 1 bold, 2 italic, 3 bold italic).
     * Kinds 1, 3 and 5 use 18, 14 and 12 pt with all styles; kinds 2 and 4 use bold 18 and 14 pt.
     */
    public static Font createFont(PDF document, int style, int kind) throws Exception {
        // Kind 0 is rejected with a NullPointerException. Any other unlisted kind, such as 6 or a
        // negative value, falls through to the 12 pt regular font in the default branch.
        if (kind == 0) {
            throw new NullPointerException();
        }
        switch (kind) {
            case 1:
            case 3:
            case 5: {
                // Kinds 1, 3 and 5 share the style switch and differ only in size; style 0 and any
                // unlisted style give regular Helvetica.
                float size = kind == 1 ? 18.0F : kind == 3 ? 14.0F : 12.0F;
                switch (style) {
                    case 1:
                        return createBoldFont(document, size);
                    case 2: {
                        Font font = new Font(document, CoreFont.HELVETICA_OBLIQUE);
                        font.setSize(size);
                        return font;
                    }
                    case 3:
                        return createBoldItalicFont(document, size);
                    default: {
                        Font font = new Font(document, CoreFont.HELVETICA);
                        font.setSize(size);
                        return font;
                    }
                }
            }
            // For kinds 2 and 4, styles 0 and 1 both give bold and styles 2 and 3 give bold
            // oblique, so these kinds never produce a regular or plain italic font.
            case 2:
                return style != 2 && style != 3 ? createBoldFont(document, 18.0F)
                        : createBoldItalicFont(document, 18.0F);
            case 4:
                return style != 2 && style != 3 ? createBoldFont(document, 14.0F)
                        : createBoldItalicFont(document, 14.0F);
            // Each branch builds a new Font object, so callers such as renderHtml can call setSize
            // on the result without affecting fonts handed out earlier.
            default: {
                Font font = new Font(document, CoreFont.HELVETICA);
                font.setSize(12.0F);
                return font;
            }
        }
    }

    /**
     * A cell with no borders and zero padding, so table cells read as plain text; callers add
     * their own bottom padding.
     */
    public static Cell createParagraphFormat(Font font) {
        Cell format = new Cell(font);
        format.setNoBorders();
        format.setPadding(0.0F);
        return format;
    }

    public static Font createBoldFont(PDF document, float size) throws Exception {
        Font font = new Font(document, CoreFont.HELVETICA_BOLD);
        font.setSize(size);
        return font;
    }

    public static Font createBoldItalicFont(PDF document, float size) throws Exception {
        Font font = new Font(document, CoreFont.HELVETICA_BOLD_OBLIQUE);
        font.setSize(size);
        return font;
    }

    /**
     * Converts a length with a unit into points, capped at maxSize. "em" counts 12 pt per unit to
     * match the 12 pt body font, and "pc" counts 12 pt per pica. "px" is taken at 150 dpi, so 300
     * px gives 144 pt. Any other unit, "%" included, is a percentage of textWidth, so 50 with a
     * textWidth of 481.9 gives about 241 pt. The unit must not be null, since a switch on a null
     * String throws a NullPointerException.
     */
    public final float toPoints(float value, String unit, float maxSize) {
        switch (unit) {
            case "em":
                value *= 12.0F;
                break;
            case "pc":
                value *= 72.0F;
                value /= 6.0F;
                break;
            case "pt":
                break;
            case "px":
                // assume 150 dpi
                value *= 72.0F;
                value /= 150.0F;
                break;
            default:
                // percentage of the text width
                value *= textWidth * 0.01F;
                break;
        }
        // Only an upper bound is applied; negative values pass through unchanged.
        return Math.min(value, maxSize);
    }

    public final PDF createDocument(File output) throws Exception {
        // The stream stays open in the document until writePdf closes the document.
        FileOutputStream stream = new FileOutputStream(output);
        BufferedOutputStream buffered = new BufferedOutputStream(stream);
        PDF document = new PDF(buffered);
        pageIndex = 1;
        Font font = createFont(document, 0, 5);
        lineHeight = font.getBodyHeight();
        referenceWidth = font.stringWidth("MMMMMMMMMM");
        Font titleFont = createFont(document, 1, 1);
        titleText = new TextLine(titleFont);
        pageText = new TextLine(font);
        Font italicFont = createFont(document, 2, 5);
        copyrightText = new TextLine(italicFont);
        pageIndex = 1;
        return document;
    }

    /**
     * Keeps pageWidth and pageHeight and derives the text area. With a 595.3 by 841.9 pt page and
     * 56.7 pt margins on every side, textWidth is 481.9 and textHeight is 728.5.
     */
    public final void setPageSize(float[] size) {
        float width = pageWidth = size[0];
        float height = pageHeight = size[1];
        textWidth = width - leftMargin - rightMargin;
        textHeight = height - topMargin - bottomMargin;
    }

    /**
     * Prints a list of materials, one block per item: a picture on the left, a barcode for the
     * supplier on the right, two rows of text cells between them and the comment below the cells.
     * A new page starts before an item whose picture would not fit, and whenever text cells or the
     * comment run past the text area. cursorY ends one body height below each block.
     */
    public final void renderItems(ItemCallback task, String title, String copyright, PDF document,
                                  BaseListAdapterItem... items) throws Exception {
        // Pages here use getPortraitSize, so they are portrait whatever orientation was
        // configured.
        Page page = newPage(document, getPortraitSize(), title, copyright, false);
        float margin = this.leftMargin;
        // With mark set and one step, the heading baseline sits one heading row below the top
        // margin, and cursorY ends a further row lower.
        drawHeading(page, margin, margin + textWidth, title, false, 1, true);
        boolean started = false;
        // Null entries are skipped. Every other item is cast to MaterialListAdapterItem, and task
        // must be a PrintTask.
        for (BaseListAdapterItem item : items) {
            if (item != null) {
                // The item's name is reported as progress before anything is drawn for it.
                MaterialListAdapterItem material = (MaterialListAdapterItem) item;
                String itemKey = material.name;
                ((PrintTask) task).onItemVisited(title, itemKey, false);
                // The picture and barcode columns are each a fifth of the text width, about 96.4
                // pt when textWidth is 481.9.
                float imageSize = textWidth * 0.2F;
                PictureBase picture = material.getPictureData();
                String pictureFilePath = picture.getFilePath();
                File pictureFile;
                if (!TextUtils.isEmpty(pictureFilePath)) {
                    pictureFile = new File(pictureFilePath);
                } else {
                    pictureFile = null;
                }
                ScaledPicture scaled;
                float maxHeight;
                // A picture is used only when its path names an existing file; otherwise scaled
                // stays null and the picture adds no height.
                if (pictureFile != null && pictureFile.isFile()) {
                    scaled = new ScaledPicture(this, picture.uuid, picture.fileName, picture.folderName, 1,
                            Math.round(imageSize), "pt", 0, "pt", picture.cropX0, picture.cropY0, picture.cropX1,
                            picture.cropY1, picture.rotationAngle, picture.flip);
                    scaled.ensureMeasured();
                    float width = scaled.width;
                    scaled.ensureMeasured();
                    // maxHeight is the picture height once scaled to imageSize wide; a 400 by 300
                    // picture at 96.4 pt wide needs 72.3 pt.
                    maxHeight = Math.max(0.0F, imageSize / width * scaled.height);
                } else {
                    maxHeight = 0.0F;
                    scaled = null;
                }
                // Holds the barcode. convertImage fills in its pixel width and height, title
                // receives the side file path, and weight keeps the drawn width; the drawing step
                // below draws it only when width is positive.
                ElementSpec barcode = new ElementSpec();
                String vendor = material.supplier;
                if (!StringUtils.isBlank(vendor)) {
                    BaseActivity activity = (BaseActivity) context;
                    int thumbnail = KnittingChartRenderer.getThumbnailSize(activity);
                    int stroke = thumbnail / 3;
                    File cacheDir = context.getCacheDir();
                    // The barcode PNG is written to the cache directory, its file name is rebuilt
                    // from the supplier text and the detected format, and convertImage turns it
                    // into a .jet side file listed in tempFiles. A failed save or an empty name
                    // leaves the item without a barcode.
                    if (BarcodeUtil.saveBarcodePng(vendor, thumbnail, stroke, cacheDir, false)) {
                        String name = BarcodeUtil.buildFileName(vendor, BarcodeUtil.detectFormat(vendor), false);
                        if (!TextUtils.isEmpty(name)) {
                            barcode.title = convertImage(new File(cacheDir, name).getAbsolutePath(), barcode);
                            barcode.weight = imageSize;
                            // The taller of the picture and the barcode, both scaled to imageSize
                            // wide, decides how much room the item needs.
                            maxHeight = Math.max(maxHeight, imageSize / barcode.width * barcode.height);
                        }
                    }
                }
                float top = this.cursorY;
                float topMargin = this.topMargin;
                boolean markRow;
                // A new page starts only when the cursor is below the top margin and the tallest
                // image would end past the text area. An item at the very top of a page stays
                // there even if its image is taller than the page.
                if (top > topMargin && top + maxHeight > textHeight + topMargin) {
                    page = newPage(document, getPortraitSize(), title, copyright, false);
                    markRow = false;
                } else {
                    // markRow stays false for the first item and for an item moved to a new page,
                    // so separator lines appear only between items on the same page.
                    markRow = started;
                }
                // upperRows and lowerRows are paired by index. In each row the three upper cells
                // come first, and the three lower cells share the remaining width to their right.
                // Row 0 pairs name, description and manufacturer with the stock labels; row 1
                // pairs colour, article number and storage location with the sort key values.
                ArrayList<ItemList> upperRows = new ArrayList<>();
                ArrayList<ItemList> lowerRows = new ArrayList<>();
                ItemList column = new ItemList();
                column.add(buildText(document, material.name, "<b>%s</b>", 0));
                column.add(buildText(document, material.description, "<b>%s</b>", 0));
                column.add(buildText(document, material.manufacturer, null, 0));
                upperRows.add(column);
                column = new ItemList();
                column.add(buildText(document, material.colorName, null, 0));
                column.add(buildText(document, material.articleNumber, "<i>%s</i>", 0));
                column.add(buildText(document, material.storageLocation, null, 0));
                upperRows.add(column);
                column = new ItemList();
                column.add(buildText(document, context.getString(R.string.lbl_stock_short), null, 1048576));
                column.add(buildText(document, context.getString(R.string.lbl_planned_short), null, 1048576));
                column.add(buildText(document, context.getString(R.string.lbl_freely_short), null, 1048576));
                lowerRows.add(column);
                column = new ItemList();
                column.add(buildText(document, material.sortKey, null, 1048576));
                column.add(buildText(document, material.sortKeyDisplay, null, 1048576));
                column.add(buildText(document, material.sortKeyExtra, null, 1048576));
                lowerRows.add(column);
                // The comment gets its own buffer because it is placed below the cell rows, across
                // the full cell width.
                LineBuffer comment = new LineBuffer();
                // 3145728: justified paragraphs
                renderFormattedText(document, material.comment, null, 3145728, comment);
                // Regular 12 pt font used only for measuring: the space width, the separator
                // offset and the gap after the item.
                Font font = createFont(document, 0, 5);
                float left = this.leftMargin;
                if (markRow) {
                    // light gray separator line between items
                    float lineY = this.cursorY - font.getBodyHeight() * 0.75F;
                    float[] savedColor = page.getBrushColor();
                    page.setBrushColor(13882323);
                    page.setPenColor(13882323);
                    float right = textWidth + left;
                    page.moveTo(left, lineY);
                    page.lineTo(right, 1.0F + lineY);
                    page.strokePath();
                    // The brush colour is restored from the saved value; the pen is set back to 0.
                    page.setBrushColor(savedColor[0], savedColor[1], savedColor[2]);
                    page.setPenColor(0);
                }
                // scaled.width is checked again after measuring, and a null file from getFile is
                // also skipped, so a picture that cannot be read leaves the layout unchanged.
                if (scaled != null) {
                    scaled.ensureMeasured();
                    if (scaled.width > 0) {
                        File file = scaled.getFile();
                        if (file != null) {
                            Image image = new Image(document, new BufferedInputStream(new FileInputStream(file)), 0);
                            float imageTop = this.cursorY;
                            image.setLocation(left, imageTop);
                            scaled.ensureMeasured();
                            // Scaling by imageSize over the measured width makes the drawn picture
                            // exactly imageSize wide, placed at the left margin and the current
                            // cursor.
                            image.scaleBy(imageSize / scaled.width);
                            image.drawOn(page);
                        }
                    }
                }
                // barcode.title is the .jet side file produced by convertImage.
                if (barcode.width > 0) {
                    Image image = new Image(document,
                            new BufferedInputStream(new FileInputStream(barcode.title)), 3);
                    // The barcode's right edge lines up with the right end of the text area, since
                    // weight equals imageSize.
                    float imageLeft = textWidth + left - barcode.weight;
                    float imageTop = this.cursorY;
                    image.setLocation(imageLeft, imageTop);
                    image.scaleBy(imageSize / barcode.width);
                    image.drawOn(page);
                }
                float spaceWidth = font.stringWidth(" ");
                // Text cells start two spaces right of the picture column and end two spaces left
                // of the barcode column. With textWidth 481.9, imageSize 96.4 and a 3.3 pt space,
                // columnsWidth is 481.9 minus 96.4 minus 13.3 minus 96.4, about 275.8 pt.
                float columnsLeft = 2.0F * spaceWidth + (left + imageSize);
                float columnsWidth = textWidth - imageSize - 4.0F * spaceWidth - imageSize;
                float rowTop = this.cursorY;
                int upperCount = upperRows.size();
                int lowerCount = lowerRows.size();
                int row = 0;
                // Both lists hold two rows, so this loop runs twice; a shorter list would
                // contribute no cells to the remaining rows.
                while (row < Math.max(upperCount, lowerCount)) {
                    ItemList upper;
                    if (row < upperCount) {
                        upper = upperRows.get(row);
                    } else {
                        upper = null;
                    }
                    ItemList lower;
                    if (row < lowerCount) {
                        lower = lowerRows.get(row);
                    } else {
                        lower = null;
                    }
                    int upperSize;
                    if (upper != null) {
                        upperSize = upper.size();
                    } else {
                        upperSize = 0;
                    }
                    float upperSizeValue = upperSize;
                    // The cell width is divided into upperSize + 1 equal parts, less the gaps: the
                    // upper cells take one part each and the lower cells share the last part. With
                    // 275.8 pt and 3 upper cells, each part is (275.8 minus 10.0) / 4, about 66.5
                    // pt, and each of the 3 lower cells gets (66.5 minus 6.7) / 3, about 19.9 pt.
                    float upperWidth = (columnsWidth - spaceWidth * upperSizeValue) / (upperSize + 1);
                    int lowerSize;
                    if (lower != null) {
                        lowerSize = lower.size();
                    } else {
                        lowerSize = 0;
                    }
                    float lowerWidth;
                    if (lowerSize > 0) {
                        lowerWidth = (upperWidth - (lowerSize - 1) * spaceWidth) / lowerSize;
                    } else {
                        lowerWidth = 0.0F;
                    }
                    // blocks, xs and widths are indexed alike, upper cells first and then lower
                    // cells. An empty cell keeps a null slot so the positions still line up.
                    ArrayList<TextFrame> blocks = new ArrayList<>();
                    int total = upperSize + lowerSize;
                    float[] xs = new float[total];
                    float[] widths = new float[total];
                    for (int k = 0; k < upperSize; k++) {
                        LineBuffer buffer = (LineBuffer) upper.get(k);
                        if (buffer != null && buffer.size() > 0) {
                            blocks.add(new TextFrame(buffer));
                        } else {
                            blocks.add(null);
                        }
                        xs[k] = (spaceWidth + upperWidth) * k + columnsLeft;
                        widths[k] = upperWidth;
                    }
                    for (int k = 0; k < lowerSize; k++) {
                        LineBuffer buffer = (LineBuffer) lower.get(k);
                        if (buffer != null && buffer.size() > 0) {
                            blocks.add(new TextFrame(buffer));
                        } else {
                            blocks.add(null);
                        }
                        int slot = upperSize + k;
                        // Lower cell k starts after all the upper cells and their gaps.
                        xs[slot] = (spaceWidth + lowerWidth) * k + ((spaceWidth + upperWidth) * upperSizeValue + columnsLeft);
                        widths[slot] = lowerWidth;
                    }
                    // available is the height left between the cursor and the bottom of the text
                    // area; every cell in a row starts at the same cursorY.
                    float available = textHeight + this.topMargin - this.cursorY;
                    for (int k = 0; k < total; k++) {
                        TextFrame block = blocks.get(k);
                        TextFrame next;
                        if (block != null && block.getParagraphs() != null) {
                            next = layoutBlock(page, block, xs[k], this.cursorY, widths[k], available);
                        } else {
                            next = null;
                        }
                        // Each slot now holds what layoutBlock returned: a frame whose paragraphs
                        // are null when the cell fitted, or the text still to place.
                        blocks.set(k, next);
                    }
                    Page rowPage = page;
                    // While any cell still has text, a new page opens and each unfinished cell
                    // continues at its own x from the top margin with the full text height.
                    // Finished cells become null, so only cells that end on the last page count
                    // toward the row bottom below.
                    relayout:
                    while (true) {
                        for (TextFrame block : blocks) {
                            if (block != null && block.getParagraphs() != null) {
                                // continue every overflowing cell on a new page
                                page = newPage(document, getPortraitSize(), title, copyright, false);
                                for (int k = 0; k < total; k++) {
                                    TextFrame pending = blocks.get(k);
                                    if (pending != null && pending.getParagraphs() != null) {
                                        blocks.set(k, layoutBlock(page, pending, xs[k], this.cursorY, widths[k], textHeight));
                                    } else {
                                        blocks.set(k, null);
                                    }
                                }
                                continue relayout;
                            }
                        }
                        break;
                    }
                    // Only the upper cells decide where the row ends. bottom stays 0, and cursorY
                    // is left unchanged, when every upper cell was empty.
                    float bottom = 0.0F;
                    for (int k = 0; k < upperSize; k++) {
                        TextFrame block = blocks.get(k);
                        if (block != null) {
                            bottom = Math.max(bottom, ((PlacedTextFrame) block).y);
                        }
                    }
                    if (bottom > 0.0F) {
                        this.cursorY = bottom;
                    }
                    float rowBottom = this.cursorY;
                    // After a page break inside the row, rowTop restarts at the end of the text
                    // and the picture height no longer counts. Otherwise the cursor moves back up
                    // two thirds of a body height, so the next row starts closer to this one.
                    if (page != rowPage) {
                        rowTop = rowBottom;
                        maxHeight = 0.0F;
                    } else {
                        this.cursorY = (float) (rowBottom - font.getBodyHeight() * 0.6666);
                        page = rowPage;
                    }
                    row++;
                }
                // The block height is the larger of the tallest image and the text rows, both
                // measured from rowTop.
                float usedHeight = Math.max(maxHeight, this.cursorY - rowTop);
                // The comment flows under the cell rows at the same left edge and width as the
                // cells. Each page it spills onto resets rowTop to the top margin and drops the
                // height used so far.
                if (comment.size() > 0) {
                    TextFrame block = new TextFrame(comment);
                    float blockTop = this.cursorY;
                    PlacedTextFrame rest = layoutBlock(page, block, columnsLeft, blockTop, columnsWidth,
                            textHeight - blockTop + this.topMargin);
                    while (rest.getParagraphs() != null) {
                        page = newPage(document, getPortraitSize(), title, copyright, false);
                        rowTop = this.cursorY;
                        rest = layoutBlock(page, rest, columnsLeft, this.topMargin, columnsWidth, textHeight);
                        usedHeight = 0.0F;
                    }
                    // rest.y is where the comment ended, so usedHeight now covers it.
                    usedHeight = Math.max(usedHeight, rest.y - rowTop);
                }
                // One body height separates this item from the next; setting started then enables
                // separator lines for later items.
                this.cursorY = rowTop + usedHeight + font.getBodyHeight();
                if (!started) {
                    started = true;
                }
            }
        }
    }

    /**
     * Converts a PNG file into a ".jet" side file and stores the image size.
     */
    public final String convertImage(String path, ChartSize size) throws Exception {
        // The PNG is decoded with PDFjet's PNGImage. The input is closed in finally, and a failing
        // close is only printed.
        BufferedInputStream input = new BufferedInputStream(new FileInputStream(path));
        byte[] imageData;
        byte[] alphaData;
        int width;
        int height;
        byte colorType;
        try {
            PNGImage reader = new PNGImage(input);
            imageData = reader.getData();
            alphaData = reader.getAlpha();
            width = reader.getWidth();
            height = reader.getHeight();
            colorType = (byte) reader.getColorType();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Sizes are stored in pixels; callers divide a display width by them to get a scale
        // factor.
        size.width = width;
        size.height = height;
        // The side file path replaces everything after the last dot, so "/cache/chart_7.png"
        // becomes "/cache/chart_7.jet". The path needs a dot, otherwise substring throws for the
        // index -1.
        String sidecar = path.substring(0, path.lastIndexOf(".")) + ".jet";
        // The path is listed before writing, so deleteTempFiles also removes a partly written
        // file.
        tempFiles.add(sidecar);
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(sidecar));
        try {
            // Layout: width and height as four-byte big-endian integers, then the colour type
            // byte. Next comes either flag byte 1 followed by the alpha length and alpha bytes, or
            // flag byte 0 when there is no alpha. The data length and the data come last.
            writeInt(width, output);
            writeInt(height, output);
            output.write(colorType);
            if (alphaData != null) {
                output.write(1);
                writeInt(alphaData.length, output);
                output.write(alphaData);
            } else {
                output.write(0);
            }
            writeInt(imageData.length, output);
            output.write(imageData);
            output.flush();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sidecar;
    }

    /**
     * Turns HTML into JustifiedParagraphs appended to buffer. The markup is first normalised: line
     * breaks and divs become paragraphs, and open inline styles are closed and reopened around
     * each break. The result is cut into one string per paragraph, parsed into Android spans and
     * walked character by character. A JustifiedTextLine is emitted whenever size, style,
     * strike-through, underline, subscript or superscript changes. Blank input appends nothing.
     */
    public final void renderHtml(PDF document, String html, int fontKind, int alignment, LineBuffer buffer) {
        if (!StringUtils.isBlank(html)) {
            String newline = DatabaseTable.NEWLINE;
            // Newlines next to a <br> or <br/> are dropped before the remaining newlines turn into
            // empty paragraphs; otherwise each line break would yield an extra blank line. A
            // closing div directly followed by an opening one gains a spacer paragraph at 90 %
            // size, and divs then become paragraphs.
            String source = html.replace(newline + "<br>" + newline, "<br>").replace(newline + "<br/>" + newline, "<br/>")
                    .replace("<br>" + newline, "<br>").replace("<br/>" + newline, "<br/>")
                    .replace(newline + "<br>", "<br>").replace(newline + "<br/>", "<br/>")
                    .replace(String.format("</div>%s<div>", ""),
                            String.format("</div>%s<div>", "<p dir=\"ltr\" style=\"font-size:90%;\">&#160;</p>"))
                    .replace("<div>", "<p dir=\"ltr\">").replace("</div>", "</p>")
                    .replace(newline, "<p dir=\"ltr\">&#160;</p>");
            // The scan copies text and rewrites tags. depth counts open angle brackets, so nothing
            // inside a tag is copied as text. tagName collects the letters of the current tag, and
            // stack holds the inline styles (b, i, u, sub, sup) still open at this point.
            Stack<String> stack = new Stack<>();
            int length = source.length();
            StringBuilder buildup = new StringBuilder(length * 2);
            StringBuilder tagName = new StringBuilder();
            int depth = 0;
            boolean inTagName = false;
            int tagStart = 0;
            boolean opening = false;
            for (int i = 0; i < length; i++) {
                char character = source.charAt(i);
                if (character != '<') {
                    if (character != '>') {
                        if (inTagName) {
                            // A slash right after the angle bracket marks a closing tag and is not
                            // part of the name.
                            if (i == tagStart + 1 && character == '/') {
                                opening = false;
                            } else if ((character < 'a' || character > 'z') && (character < 'A' || character > 'Z')) {
                                inTagName = false;
                            }
                        }
                        if (inTagName) {
                            if (character != '/') {
                                tagName.append(character);
                            }
                        } else if (depth == 0) {
                            buildup.append(character);
                        }
                    } else if (--depth == 0) {
                        String element = tagName.toString().toLowerCase();
                        switch (element) {
                            case "b":
                            case "i":
                            case "u":
                            case "sub":
                            case "sup":
                                if (opening) {
                                    stack.push(element);
                                    buildup.append(source.substring(tagStart, i + 1));
                                    break;
                                }
                                // A closing style tag removes only the innermost matching entry,
                                // so with "<b><i><b>" open, a "</b>" leaves the outer b and the i
                                // on the stack.
                                for (int j = stack.size() - 1; j >= 0; j--) {
                                    if (StringUtils.compare(stack.get(j), element) == 0) {
                                        stack.remove(j);
                                        break;
                                    }
                                }
                                buildup.append(source.substring(tagStart, i + 1));
                                break;
                            case "br": {
                                // close the open styles, start a new paragraph and reopen them
                                int count = stack.size();
                                // For example, "<b>a<br>b</b>" becomes "<b>a</b></p><p
                                // dir="ltr"><b>b</b>". Closing in reverse stack order and
                                // reopening in forward order keeps the tags properly nested.
                                for (int j = count - 1; j >= 0; j--) {
                                    buildup.append(String.format("</%s>", stack.get(j)));
                                }
                                buildup.append("</p><p dir=\"ltr\">");
                                for (int j = 0; j < count; j++) {
                                    buildup.append(String.format("<%s>", stack.get(j)));
                                }
                                break;
                            }
                            // A div still present after the replacements becomes a paragraph start
                            // or end.
                            case "div":
                                if (opening) {
                                    buildup.append("<p dir=\"ltr\">");
                                    break;
                                }
                                buildup.append("</p>");
                                break;
                            // Paragraph, span and other tags are copied unchanged for the HTML
                            // parser.
                            default:
                                buildup.append(source.substring(tagStart, i + 1));
                                break;
                        }
                        inTagName = false;
                    }
                } else {
                    // A new tag starts only at depth zero; nested brackets just raise the depth.
                    if (depth == 0) {
                        tagName.setLength(0);
                        tagStart = i;
                        inTagName = true;
                        opening = true;
                    }
                    depth++;
                }
            }
            String result = buildup.toString();
            // The result is wrapped so that it starts with a paragraph tag and ends with a closing
            // one.
            if (!result.startsWith("<p")) {
                result = "<p dir=\"ltr\">".concat(result);
            }
            if (!result.endsWith("</p>")) {
                result = result.concat("</p>");
            }
            // The text is cut after each "</p>", and a piece without its own opening tag gets one.
            // "<p>a</p><p>b</p>" yields two pieces, and any text after the last closing tag
            // becomes a final paragraph with "</p>" added.
            ArrayList<String> paragraphs = new ArrayList<>();
            while (!StringUtils.isBlank(result)) {
                int index = result.indexOf("</p>");
                if (index >= 0) {
                    index += 4;
                    String paragraph = result.substring(0, index);
                    if (!paragraph.contains("<p")) {
                        paragraph = "<p dir=\"ltr\">".concat(paragraph);
                    }
                    paragraphs.add(paragraph);
                    result = result.substring(index);
                    continue;
                }
                StringBuilder last = new StringBuilder();
                if (!result.contains("<p")) {
                    result = "<p dir=\"ltr\">".concat(result);
                }
                paragraphs.add(last.append(result).append("</p>").toString());
                result = null;
            }
            for (String paragraph : paragraphs) {
                Spanned spanned;
                // An empty piece yields no spans and no text, so the walk below is skipped for it.
                if (TextUtils.isEmpty(paragraph)) {
                    spanned = null;
                } else {
                    spanned = CodecUtils.fromHtmlText(paragraph);
                }
                String text;
                int textLength;
                if (spanned != null) {
                    text = spanned.toString();
                    textLength = text.length();
                } else {
                    text = null;
                    textLength = 0;
                }
                int position = 0;
                int segmentStart = 0;
                Paragraph line = null;
                RelativeSizeSpan[] sizeSpans = null;
                StyleSpan[] styleSpans = null;
                StrikethroughSpan[] strikeSpans = null;
                UnderlineSpan[] underlineSpans = null;
                SubscriptSpan[] subSpans = null;
                SuperscriptSpan[] supSpans = null;
                RelativeSizeSpan[] prevSizeSpans = null;
                StyleSpan[] prevStyleSpans = null;
                StrikethroughSpan[] prevStrikeSpans = null;
                UnderlineSpan[] prevUnderlineSpans = null;
                SubscriptSpan[] prevSubSpans = null;
                SuperscriptSpan[] prevSupSpans = null;
                // Each pass of this loop reads the spans of successive characters until the
                // formatting differs from the previous character or the text ends, then emits the
                // segment from segmentStart. Only the first span of each kind at a position is
                // looked at, so when one character carries two style spans, only one decides the
                // font style.
                while (position <= textLength && textLength > 0) {
                    UnderlineSpan[] nextUnderlineSpans;
                    SubscriptSpan[] nextSubSpans;
                    SuperscriptSpan[] nextSupSpans;
                    RelativeSizeSpan[] nextSizeSpans;
                    StyleSpan[] nextStyleSpans;
                    StrikethroughSpan[] nextStrikeSpans;
                    // advance until the formatting changes or the text ends
                    while (true) {
                        if (StringUtils.compare(Float.valueOf(prevSizeSpans != null && prevSizeSpans.length != 0
                                        ? prevSizeSpans[0].getSizeChange() : 1.0F),
                                Float.valueOf(sizeSpans != null && sizeSpans.length != 0
                                        ? sizeSpans[0].getSizeChange() : 1.0F)) != 0
                                || StringUtils.compare(Integer.valueOf(prevStyleSpans != null && prevStyleSpans.length != 0
                                        ? prevStyleSpans[0].getStyle() : 0),
                                Integer.valueOf(styleSpans != null && styleSpans.length != 0
                                        ? styleSpans[0].getStyle() : 0)) != 0
                                || StringUtils.compare(Boolean.valueOf(prevStrikeSpans != null && prevStrikeSpans.length > 0),
                                Boolean.valueOf(strikeSpans != null && strikeSpans.length > 0)) != 0
                                || StringUtils.compare(Boolean.valueOf(prevUnderlineSpans != null && prevUnderlineSpans.length > 0),
                                Boolean.valueOf(underlineSpans != null && underlineSpans.length > 0)) != 0
                                || StringUtils.compare(Boolean.valueOf(prevSubSpans != null && prevSubSpans.length > 0),
                                Boolean.valueOf(subSpans != null && subSpans.length > 0)) != 0
                                || StringUtils.compare(Boolean.valueOf(prevSupSpans != null && prevSupSpans.length > 0),
                                Boolean.valueOf(supSpans != null && supSpans.length > 0)) != 0) {
                            // A change was found at the character just read. The current span
                            // arrays go back to those of the finished segment, and the new ones
                            // are kept in the next arrays for the following segment.
                            nextStrikeSpans = strikeSpans;
                            strikeSpans = prevStrikeSpans;
                            nextStyleSpans = styleSpans;
                            styleSpans = prevStyleSpans;
                            nextSupSpans = supSpans;
                            supSpans = prevSupSpans;
                            nextUnderlineSpans = underlineSpans;
                            underlineSpans = prevUnderlineSpans;
                            nextSubSpans = subSpans;
                            subSpans = prevSubSpans;
                            nextSizeSpans = sizeSpans;
                            sizeSpans = prevSizeSpans;
                            break;
                        }
                        int nextPosition = position + 1;
                        // Inside the text, the spans of the character at position are read, the
                        // previous arrays keep the formatting before it, and position moves on.
                        // Past the end, position goes one beyond the length and nothing is carried
                        // into a next segment.
                        if (spanned != null && text != null && position >= 0 && position < textLength) {
                            RelativeSizeSpan[] foundSize = spanned.getSpans(position, position, RelativeSizeSpan.class);
                            StyleSpan[] foundStyle = spanned.getSpans(position, position, StyleSpan.class);
                            StrikethroughSpan[] foundStrike = spanned.getSpans(position, position, StrikethroughSpan.class);
                            UnderlineSpan[] foundUnderline = spanned.getSpans(position, position, UnderlineSpan.class);
                            SubscriptSpan[] foundSub = spanned.getSpans(position, position, SubscriptSpan.class);
                            SuperscriptSpan[] foundSup = spanned.getSpans(position, position, SuperscriptSpan.class);
                            prevSubSpans = subSpans;
                            subSpans = foundSub;
                            prevStyleSpans = styleSpans;
                            styleSpans = foundStyle;
                            prevSizeSpans = sizeSpans;
                            sizeSpans = foundSize;
                            prevStrikeSpans = strikeSpans;
                            strikeSpans = foundStrike;
                            prevSupSpans = supSpans;
                            supSpans = foundSup;
                            position = nextPosition;
                            prevUnderlineSpans = underlineSpans;
                            underlineSpans = foundUnderline;
                            continue;
                        }
                        position = nextPosition;
                        nextSizeSpans = null;
                        nextStyleSpans = null;
                        nextStrikeSpans = null;
                        nextUnderlineSpans = null;
                        nextSubSpans = null;
                        nextSupSpans = null;
                        break;
                    }
                    // position - 1 excludes the character whose formatting differs. For "ab" with
                    // only "b" bold, the first segment stops after reading "b" with position 2, so
                    // substring(0, 1) gives plain "a". The second segment stops at the end with
                    // position 3, and substring(1, 2) gives bold "b".
                    String[] parts = text.substring(segmentStart, position - 1).split(DatabaseTable.NEWLINE);
                    for (int i = 0; i < parts.length; i++) {
                        String part = parts[i];
                        int partLength = part.length();
                        if (partLength > 0) {
                            // A newline inside a segment starts a new paragraph for the text after
                            // it; empty parts, such as the one between two newlines, add nothing.
                            if (line == null || i > 0) {
                                if (line != null) {
                                    buffer.add(line);
                                }
                                line = new JustifiedParagraph();
                                line.setAlignment(alignment);
                            }
                            try {
                                int style;
                                if (styleSpans != null && styleSpans.length != 0) {
                                    style = styleSpans[0].getStyle();
                                } else {
                                    style = 0;
                                }
                                // style is the Android typeface style of the first style span,
                                // which createFont maps to a regular, bold, italic or bold italic
                                // font for this fontKind.
                                Font font = createFont(document, style, fontKind);
                                float baseSize = font.getSize();
                                float sizeChange;
                                if (sizeSpans != null && sizeSpans.length != 0) {
                                    sizeChange = sizeSpans[0].getSizeChange();
                                } else {
                                    sizeChange = 1.0F;
                                }
                                // Relative size spans scale the base size: 12 pt at a size change
                                // of 0.9 gives 10.8 pt.
                                float size = baseSize * sizeChange;
                                float baselineOffset;
                                // Subscript and superscript shrink to 58.3 % of the size and shift
                                // the run. At 12 pt the font becomes 7.0 pt, moved by 1.7 pt one
                                // way for subscript and by 4.2 pt the other way for superscript.
                                if (subSpans != null && subSpans.length > 0) {
                                    font.setSize(size * 0.583F);
                                    baselineOffset = size * 0.141F + 0.0F;
                                } else if (supSpans != null && supSpans.length > 0) {
                                    font.setSize(size * 0.583F);
                                    baselineOffset = 0.0F - size * 0.35F;
                                } else {
                                    font.setSize(size);
                                    baselineOffset = 0.0F;
                                }
                                TextLine run = new JustifiedTextLine(font, part);
                                run.setVerticalOffset(baselineOffset);
                                // The trailing space flag lets layoutBlock add one space width
                                // after the run before the next run continues on the same line.
                                run.setTrailingSpace(part.charAt(partLength - 1) == ' ');
                                run.setUnderline(underlineSpans != null && underlineSpans.length > 0);
                                run.setStrikeout(strikeSpans != null && strikeSpans.length > 0);
                                line.add(run);
                            } catch (Exception e) {
                                LogUtils.logException(tag, e);
                            }
                        }
                    }
                    // The next segment starts at the character that caused the break. Both the
                    // current and the previous arrays take the new formatting, so the next
                    // comparison starts from it.
                    segmentStart = position - 1;
                    underlineSpans = nextUnderlineSpans;
                    prevUnderlineSpans = underlineSpans;
                    subSpans = nextSubSpans;
                    supSpans = nextSupSpans;
                    prevSupSpans = supSpans;
                    styleSpans = nextStyleSpans;
                    prevStyleSpans = styleSpans;
                    sizeSpans = nextSizeSpans;
                    prevSizeSpans = sizeSpans;
                    strikeSpans = nextStrikeSpans;
                    prevSubSpans = subSpans;
                    prevStrikeSpans = strikeSpans;
                }
                // The last paragraph built from this piece is added once the walk ends.
                if (line != null) {
                    buffer.add(line);
                }
            }
        }
    }

    /**
     * Optionally wraps the trimmed text in a format template such as "<b>%s</b>" and renders it
     * with font kind 5, the 12 pt set. Blank text adds nothing, and without a template the text is
     * used untrimmed.
     */
    public final void renderFormattedText(PDF document, String raw, String template, int alignment,
                                          LineBuffer buffer) {
        if (!StringUtils.isBlank(raw)) {
            renderHtml(document, !StringUtils.isBlank(template) ? String.format(template, raw.trim()) : raw, 5,
                    alignment, buffer);
        }
    }

    /**
     * Records a model for the legal pages, keyed by the Long in its changes value. A null id is
     * ignored, and a second model with the same id does not replace the first.
     */
    public final void insertRow(ArtistViewModel model) {
        Long id = (Long) model.changes.getValue();
        if (id != null) {
            long key = id;
            LongSparseArray rows = this.rows;
            if (rows.indexOfKey(key) < 0) {
                rows.put(key, model);
            }
        }
    }

    /**
     * Draws text with the heading line, centred between left and right, or flush with left when it
     * is wider than that space. With mark set, cursorY first moves to one heading row below the
     * top margin; afterwards it moves down steps rows, and a negative count counts as zero. For
     * example, 200 pt of text between 56.7 and 538.6 starts at (481.9 minus 200) / 2 + 56.7, about
     * 197.7.
     */
    public final void drawHeading(Page page, float left, float right, String text, boolean underline, int steps,
                                  boolean mark) throws Exception {
        TextLine heading = titleText;
        heading.setText(CodecUtils.stripHtml(text));
        heading.setUnderline(underline);
        Font font = heading.getFont();
        float rowHeight = font.getAscent() - font.getDescent();
        if (mark) {
            this.cursorY = topMargin + rowHeight;
        }
        TextLine current = titleText;
        Font fallback = current.getFallbackFont();
        Font primary = current.getFont();
        // Markup is stripped before measuring, and the width uses the fallback font when the line
        // has one, the same way newPage centres the page number.
        float x = Math.max(left,
                (right - left - (fallback == null ? primary.stringWidth(current.getText()) : primary.stringWidth(fallback, current.getText()))) / 2.0F + left);
        float y = this.cursorY;
        current.setLocation(x, y);
        titleText.drawOn(page);
        float top = this.cursorY;
        this.cursorY = rowHeight * Math.max(steps, 0) + top;
    }

    /**
     * Removes each collected path. The list itself is not cleared, so a later call tries the same
     * paths again.
     */
    public final void deleteTempFiles() {
        for (String path : tempFiles) {
            FileUtils.deleteFile(path);
        }
    }

    /**
     * An empty value adds no row. sizes.x keeps the widest label and sizes.y the widest value. A
     * failure is logged, and the row is dropped.
     */
    public final void addLabelValue(PDF document, ResourceProvider context, ArrayList labels, int label,
                                    String value, Point sizes) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // The label is measured in the regular font and the value in bold, the same fonts
                // their cells use, so the contact table can size its columns from sizes.
                Font regular = createFont(document, 0, 5);
                Font bold = createFont(document, 1, 5);
                String text = context.getString(label);
                sizes.setX(Math.max(sizes.getX(), regular.stringWidth(text)));
                sizes.setY(Math.max(sizes.getY(), bold.stringWidth(value)));
                ArrayList row = new ArrayList<>();
                Cell cell = createParagraphFormat(regular);
                cell.setText(text);
                cell.setBottomPadding(5.0F);
                row.add(cell);
                Cell valueCell = createParagraphFormat(bold);
                valueCell.setText(value);
                valueCell.setBottomPadding(5.0F);
                row.add(valueCell);
                labels.add(row);
            } catch (Exception e) {
                LogUtils.logException(tag, e);
            }
        }
    }

    /**
     * Returns the image source for a chart, rendering each chart uuid only once. It reports
     * progress, sets sizes.weight to the drawn width in points, and fills the pixel size and side
     * file path into sizes. A chart seen before reuses the cached ReportSource with its file and
     * stored size; task must be a PrintTask.
     */
    public final ReportSource createChartImage(ItemCallback task, Chart chart, LayoutState sizes, ArtistViewModel artist)
            throws Exception {
        String name = chart.getName();
        Object[] args = {CodecUtils.stripHtml(name)};
        ResourceProvider context = this.context;
        String text = context.getString(R.string.lbl_chart_preview, args);
        ((PrintTask) task).onItemVisited(null, text, false);
        // sizes.rowCursor holds the column count and colCursor the row count, and the code below
        // reads them back that way.
        sizes.rowCursor = chart.columnCount;
        sizes.colCursor = chart.rowCount;
        BasePdfExporter exporter = sizes.report;
        // a third of the text width less 5 mm, in pixels at 150 dpi
        float pixels = (sizes.weight = (exporter.textWidth - 14.173228F) * 0.33333334F) * 150.0F / 72.0F;
        float rowCount = sizes.colCursor;
        float columnCount = sizes.rowCursor;
        float availableHeight = exporter.textHeight;
        // The pixel conversions cancel out, so this compares weight times rows / columns with the
        // text height, and otherwise shrinks weight to textHeight times columns / rows. With 20
        // columns, 100 rows and 700 pt of text height, 155.9 times 5 is 779.6, which exceeds 700,
        // so weight becomes 140 pt.
        if (pixels * rowCount / columnCount * 72.0F / 150.0F > availableHeight) {
            sizes.weight = availableHeight * 150.0F / 72.0F * columnCount / rowCount * 72.0F / 150.0F;
        }
        String key = chart.getOrCreateUuid();
        ArrayList<String> chartKeys = this.chartKeys;
        boolean contains = chartKeys.contains(key);
        ArrayList<ReportSource> charts = this.charts;
        ReportSource source;
        if (contains) {
            // The cached source's side file and the size stored with it are copied into sizes.
            source = charts.get(chartKeys.indexOf(key));
            sizes.title = source.file.getAbsolutePath();
            ChartSize size = source.font;
            sizes.width = size.width;
            sizes.height = size.height;
        } else {
            // A new chart goes to a temporary PNG that is listed for deletion, then to its .jet
            // side file through convertImage.
            File output = File.createTempFile("chart_", ".png");
            String target = output.getAbsolutePath();
            tempFiles.add(target);
            BaseActivity activity = (BaseActivity) context;
            int columns = sizes.rowCursor;
            int rows = sizes.colCursor;
            // Render width in pixels at 150 dpi. Charts at least as wide as they are tall use the
            // full text width, so 481.9 pt gives 1004 px. Taller charts are scaled to the text
            // height using one extra row and column, so 20 columns and 100 rows at 700 pt give
            // about 303 px.
            KnittingChartRenderer.writeChart(activity, output, columns, rows, chart, chart.cells,
                    Math.round(columns >= rows ? textWidth * 150.0F / 72.0F
                            : (columns + 1) * 150.0F * this.textHeight / 72.0F / (rows + 1)),
                    chart.hasFlag(2L), chart.hasFlag(1L), chart.rowStep);
            sizes.title = convertImage(target, sizes);
            source = new ReportSource(name, new File(sizes.title), sizes, artist);
            // The uuid and the source are added together, which keeps both lists index-aligned.
            chartKeys.add(key);
            charts.add(source);
        }
        return source;
    }

    public final Page newPage(PDF document, float[] size, String title, String copyright, boolean mark)
            throws Exception {
        Page page = new Page(document, size);
        float width = size[0];
        float height = size[1];
        setPageSize(new float[]{width, height});
        cursorY = topMargin;
        float pageHeight = this.pageHeight;
        float footerHeight = this.copyrightText.getFont().getBodyHeight();
        // The baseline sits half of the margin's spare room above the page bottom. With an 841.9
        // pt page, a 56.7 pt bottom margin and a 14 pt body height, it lies at 841.9 minus 21.35,
        // which is 820.55.
        float baseline = pageHeight - (bottomMargin - footerHeight) / 2.0F;
        float left = this.leftMargin;
        if (!TextUtils.isEmpty(title)) {
            this.copyrightText.setText(CodecUtils.stripHtml(title));
            TextLine footerText = this.copyrightText;
            footerText.setLocation(left, baseline);
            footerText.drawOn(page);
        }
        this.pageText.setText(String.valueOf(pageIndex++));
        TextLine numberText = this.pageText;
        float textWidth = this.textWidth;
        Font fallback = numberText.getFallbackFont();
        Font primary = numberText.getFont();
        // The page number is centred within the text width, measured with the fallback font when
        // one is set.
        numberText.setLocation((textWidth - (fallback == null ? primary.stringWidth(numberText.getText()) : primary.stringWidth(fallback, numberText.getText()))) / 2.0F + left, baseline);
        this.pageText.drawOn(page);
        if (!TextUtils.isEmpty(copyright)) {
            String text = CodecUtils.fromHtmlTextTrimmed(copyright).toString();
            if (mark) {
                Object[] args = {text};
                text = context.getString(R.string.app_copyright, args);
            }
            this.copyrightText.setText(CodecUtils.stripHtml(text));
            TextLine footerText = this.copyrightText;
            footerText.setLocation(left + this.textWidth - footerText.getFont().stringWidth(text), baseline);
            this.copyrightText.drawOn(page);
        }
        return page;
    }

    /**
     * Returns a new buffer for one text cell; empty text gives an empty buffer, which renderItems
     * then treats as an empty cell.
     */
    public final LineBuffer buildText(PDF document, String text, String template, int alignment) {
        LineBuffer buffer = new LineBuffer();
        if (!TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(template)) {
                renderFormattedText(document, text, null, alignment, buffer);
            } else {
                renderFormattedText(document, text, template, alignment, buffer);
            }
        }
        return buffer;
    }

    /**
     * Subclasses can return false to leave the legal pages out of writePdf.
     */
    public boolean hasLegalSection() {
        return true;
    }

    public boolean isPdfEnabled() {
        return true;
    }

    /**
     * String resource naming the Drive folder that exportFile uploads into.
     */
    public int getTitleResId() {
        return R.string.action_nav_documents;
    }

    /**
     * Publishes the file at footer. It is always scanned, added to Downloads when version is 2 and
     * the INTERNET permission is granted, and uploaded to a Drive folder named by getTitleResId
     * when version is 5. Upload errors are logged and shown as a toast instead of being thrown;
     * task must then be a PrintTask.
     */
    public final void exportFile(ItemCallback task, String canonical, String original, int version, DriveHelper helper) {
        String name = CodecUtils.stripHtml(original);
        // cut the description after a few sentences within the first characters
        int index = name.indexOf('.');
        int count = 0;
        while (index > 0 && index < 25) {
            int next = count + 1;
            if (5 <= count) {
                break;
            }
            index++;
            index = name.indexOf('.', index);
            count = next;
        }
        // An index of 0 or less means no dot was reached, or the name starts with one, and the
        // full name is used.
        String description = index > 0 ? name.substring(0, index + 1) : name;
        BaseActivity activity = (BaseActivity) context;
        String type = getMimeType();
        FileUtils.scanFile(activity, footer);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (version == 2 && ContextCompat.checkSelfPermission(activity, "android.permission.INTERNET") == 0) {
            FileUtils.addToDownloads(activity, footer, type, canonical, description);
        }
        // The media scanner gets the path and MIME type; ScanCompletedListener receives its
        // callback together with this exporter.
        MediaScannerConnection.scanFile(activity, new String[]{footer}, new String[]{type},
                new ScanCompletedListener(1, this));
        if (version == 5) {
            try {
                String folderId = helper.findOrCreateFolder(activity.getString(getTitleResId()));
                if (!TextUtils.isEmpty(folderId)) {
                    helper.uploadFile(folderId, type, canonical, description, footer, null);
                }
            } catch (Throwable uncaught) {
                LogUtils.logException(tag, uncaught);
                String message = uncaught.getMessage();
                ((PrintTask) task).showToast(1, message);
            }
        }
    }

    /**
     * Finishes the document. When intro is not empty and hasLegalSection allows it, a legal
     * section is added for each recorded row; then the output path is reported, the document is
     * closed and the file is exported. Any Throwable, checked or not, is rethrown through
     * sneakyThrow without a throws clause.
     */
    public final void writePdf(PDF document, ItemCallback task, String canonical, String intro, String original,
                               int version, DriveHelper helper) {
        try {
            if (!TextUtils.isEmpty(intro) && hasLegalSection()) {
                ResourceProvider context = this.context;
                String legalTitle = context.getString(R.string.lbl_legal_info);
                ((PrintTask) task).onItemVisited(null, legalTitle, false);
                int index = 0;
                while (true) {
                    LongSparseArray rows = this.rows;
                    if (index >= rows.size()) {
                        break;
                    }
                    // Rows are read by index, in ascending key order.
                    ArtistViewModel model = (ArtistViewModel) rows.valueAt(index);
                    String copyright = model.getBrandName();
                    boolean hasCopyright = !StringUtils.isBlank(copyright);
                    String legalInfo = model.artistNote.getValue();
                    boolean hasLegalInfo = !StringUtils.isBlank(legalInfo);
                    String masthead = model.artistGroup.getValue();
                    boolean hasMasthead = !StringUtils.isBlank(masthead);
                    String homepage = CodecUtils.stripHtml(model.artistCity.getValue());
                    String email = CodecUtils.stripHtml(model.artistCountry.getValue());
                    String mobile = CodecUtils.stripHtml(model.artistPhone.getValue());
                    String phone = CodecUtils.stripHtml(model.artistEmail.getValue());
                    // The contact block appears when at least one of the four stripped values is
                    // not blank.
                    boolean hasContact = !(StringUtils.isBlank(homepage) && StringUtils.isBlank(email)
                            && StringUtils.isBlank(mobile) && StringUtils.isBlank(phone));
                    if (hasCopyright || hasLegalInfo || hasMasthead || hasContact) {
                        try {
                            Page page = newPage(document, getPortraitSize(), intro, copyright, true);
                            if (hasCopyright) {
                                String heading = context.getString(R.string.app_copyright,
                                        CodecUtils.fromHtmlTextTrimmed(copyright).toString());
                                float left = this.leftMargin;
                                float right = left + this.textWidth;
                                // With mark set and two steps, the heading sits one row below the
                                // top margin and the text starts two rows further down.
                                drawHeading(page, left, right, heading, false, 2, true);
                            }
                            if (hasLegalInfo || hasMasthead) {
                                // The buffer collects the legal text and the masthead, each after
                                // a bold 14 pt heading (font kind 4) and a blank paragraph, with
                                // two blank paragraphs between them; the legal text is justified.
                                LineBuffer buffer = new LineBuffer();
                                if (hasLegalInfo) {
                                    renderHtml(document, legalTitle, 4, 0, buffer);
                                    renderFormattedText(document, "<p dir=\"ltr\">&#160;</p>", null, 0, buffer);
                                    renderFormattedText(document, legalInfo, null, 3145728, buffer);
                                }
                                if (hasLegalInfo && hasMasthead) {
                                    renderFormattedText(document, "<p dir=\"ltr\">&#160;</p><p dir=\"ltr\">&#160;</p>",
                                            null, 0, buffer);
                                }
                                if (hasMasthead) {
                                    renderHtml(document, context.getString(R.string.lbl_masthead), 4, 0, buffer);
                                    renderFormattedText(document, "<p dir=\"ltr\">&#160;</p>", null, 0, buffer);
                                    renderFormattedText(document, masthead, null, 0, buffer);
                                }
                                if (buffer.size() > 0) {
                                    TextFrame remaining = new TextFrame(buffer);
                                    float left = this.leftMargin;
                                    float top = this.cursorY;
                                    PlacedTextFrame next;
                                    // The first call fills the rest of the current page. Each
                                    // further call continues on a new page at the top margin with
                                    // the full text height until no paragraphs remain, and cursorY
                                    // takes the end position.
                                    for (next = layoutBlock(page, remaining, left, top, this.textWidth,
                                            this.textHeight + topMargin - top);
                                         next.getParagraphs() != null;
                                         next = layoutBlock(newPage(document, getPortraitSize(), intro, copyright, true),
                                                 next, this.leftMargin, topMargin, this.textWidth, this.textHeight)) {
                                        // continue on new pages until the text fits
                                    }
                                    this.cursorY = next.y;
                                }
                            }
                            if (hasContact) {
                                ArrayList contact = new ArrayList<>();
                                Point sizes = new Point(0.0F, 0.0F);
                                Font caption = createFont(document, 1, 3);
                                String header = context.getString(R.string.lbl_contact);
                                // The caption cell spans both columns; the empty cell after it
                                // fills the second column so this row has as many cells as the
                                // label rows.
                                ArrayList line = new ArrayList<>();
                                Cell cell = createParagraphFormat(caption);
                                cell.setText(header);
                                cell.setBottomPadding(10.0F);
                                cell.setColSpan(2);
                                line.add(cell);
                                line.add(createParagraphFormat(createFont(document, 1, 1)));
                                contact.add(line);
                                addLabelValue(document, this.context, contact, R.string.lbl_homepage, homepage, sizes);
                                addLabelValue(document, this.context, contact, R.string.lbl_email, email, sizes);
                                addLabelValue(document, this.context, contact, R.string.lbl_mobile_number, mobile, sizes);
                                addLabelValue(document, this.context, contact, R.string.lbl_phone_number, phone, sizes);
                                Font italic = createFont(document, 2, 5);
                                Table table = new Table();
                                table.setData(contact, Table.DATA_HAS_0_HEADER_ROWS);
                                float left = this.leftMargin;
                                // The table starts one caption body height below the cursor, and
                                // cursorY is not moved past it.
                                float top = this.cursorY + caption.getBodyHeight();
                                table.setLocation(left, top);
                                // The first column is the widest label plus two italic spaces; the
                                // second is the widest value.
                                table.setColumnWidth(0, sizes.getX() + italic.stringWidth("  "));
                                table.setColumnWidth(1, sizes.getY());
                                table.wrapAroundCellText();
                                table.drawOn(page);
                            }
                        } catch (Exception e) {
                            // A failing section is printed and skipped, and the loop goes on with
                            // the next row.
                            e.printStackTrace();
                        }
                    }
                    index++;
                }
            }
            String outputPath = footer;
            ((PrintTask) task).onItemVisited(null, outputPath, false);
            // The file at footer is complete only after the document is closed, which is why
            // exportFile runs after this.
            document.close();
            exportFile(task, canonical, original, version, helper);
        } catch (Throwable uncaught) {
            throw sneakyThrow(uncaught);
        }
    }

    /**
     * Lays out the paragraphs of a text block, drawing what fits into the given area, and returns
     * the block holding the remaining text (no paragraphs when everything fits).
     */
    public final PlacedTextFrame layoutBlock(Page page, TextFrame block, float left, float top, float width, float height)
            throws Exception {
        // The frame gets the shared leading and its rectangle before anything is placed.
        block.setParagraphLeading(lineHeight).setLocation(left, top).setWidth(width).setHeight(height);
        // The pattern is chosen by the language named in the mdt_language resource; when no
        // pattern is found, hyphenation is skipped.
        HyphenPattern pattern = Hyphenator.getPattern(context.getString(R.string.mdt_language));
        List paragraphs;
        // pending keeps the original paragraphs while the block's own list is cleared to receive
        // the broken lines, so the frame passed in is changed in place. The frame needs at least
        // one paragraph with at least one run, because the first run is read below.
        ArrayList pending = new ArrayList<>(paragraphs = block.getParagraphs());
        ArrayList<JustifiedTextLine> justified = new ArrayList<>();
        paragraphs.clear();
        float blockTop = top;
        // The TextFrame takes its font, its line spacing and the room after a run that ends in a
        // space from the first run of its first paragraph.
        TextLine firstRun = (TextLine) ((JustifiedParagraph) pending.get(0)).getTextLines().get(0);
        Font blockFont = firstRun.getFont();
        float spaceWidth = blockFont.stringWidth(firstRun.getFallbackFont(), " ");
        float xText = 0.0F;
        float yText = 0.0F;
        // During breaking, y follows the baseline of the current line, starting one ascent below
        // the top.
        float y = blockTop + blockFont.getAscent();
        int index = 0;
        boolean overflow = false;
        float lineSpacing;
        // first pass: break the runs into lines
        outer:
        while (true) {
            int count = pending.size();
            lineSpacing = blockFont.getBodyHeight();
            if (index >= count) {
                break;
            }
            // Each source paragraph becomes a target paragraph whose runs are pieces that each fit
            // on one line.
            JustifiedParagraph source = (JustifiedParagraph) pending.get(index);
            JustifiedParagraph target = new JustifiedParagraph();
            target.setAlignment(source.getAlignment());
            float x = left;
            StringBuilder builder = new StringBuilder();
            List runs = source.getTextLines();
            int lastRun = runs.size() - 1;
            int runIndex = 0;
            int wordCount = 0;
            boolean firstWord = true;
            boolean firstLine = true;
            while (runIndex <= lastRun) {
                JustifiedTextLine run = (JustifiedTextLine) runs.get(runIndex);
                Font runFont = run.getFont();
                Font fallbackFont = run.getFallbackFont();
                // A run whose line already lies below the frame is not broken; it and the
                // following runs are carried over unchanged.
                if (!isBelowFrame(y, runFont, top, height)) {
                    // Words are split on whitespace, and each word after the first of the
                    // paragraph is measured with one leading space.
                    String[] words = run.getText().split("\\s+");
                    int lastWord = words.length - 1;
                    boolean lastWordReached = false;
                    for (int w = 0; w <= lastWord; w++) {
                        lastWordReached = w == lastWord;
                        String word;
                        if (firstWord) {
                            word = words[w];
                        } else {
                            word = " " + words[w];
                        }
                        float wordWidth = runFont.stringWidth(fallbackFont, word);
                        // A word fits only if its width is strictly less than the room left on the
                        // line.
                        if (wordWidth < width - (x - left)) {
                            builder.append(word);
                            x += wordWidth;
                            wordCount++;
                        } else {
                            // Prefixes are tried from longest to shortest: with the syllables
                            // "knit", "ting", "pat", "tern" it tries "knittingpat-", then
                            // "knitting-", then "knit-". A prefix needs at least minPrefixLength
                            // characters and must leave at least minSuffixLength. The first one
                            // that fits is added to the line and the word shrinks to its remaining
                            // syllables; otherwise the whole word moves to the next line.
                            if (pattern != null) {
                                // try to fit the first syllables of the word with a hyphen
                                Hyphenator hyphenator = Hyphenator.getInstance(pattern);
                                ArrayList syllables = hyphenator.hyphenate(word);
                                int syllableCount = syllables.size();
                                if (syllableCount > 1) {
                                    int wordLength = word.length();
                                    StringBuilder collector = new StringBuilder(wordLength + 2);
                                    for (int s = syllableCount - 2; s >= 0; s--) {
                                        collector.setLength(0);
                                        for (int t = 0; t <= s; t++) {
                                            collector.append((String) syllables.get(t));
                                        }
                                        int prefixLength = collector.length();
                                        if (prefixLength >= hyphenator.minPrefixLength
                                                && wordLength - prefixLength >= hyphenator.minSuffixLength) {
                                            collector.append("-");
                                            String prefix = collector.toString();
                                            float prefixWidth = runFont.stringWidth(fallbackFont, prefix);
                                            if (prefixWidth < width - (x - left)) {
                                                builder.append(prefix);
                                                x += prefixWidth;
                                                wordCount++;
                                                collector.setLength(0);
                                                while (++s < syllableCount) {
                                                    collector.append((String) syllables.get(s));
                                                }
                                                word = collector.toString();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The finished line becomes its own piece ending at x. Its y is
                            // provisional, because the second pass sets the final position.
                            String line = builder.toString();
                            if (!TextUtils.isEmpty(line)) {
                                float lineWidth = runFont.stringWidth(fallbackFont, line);
                                JustifiedTextLine piece = new JustifiedTextLine(runFont, line);
                                piece.setFallbackFont(fallbackFont);
                                float pieceY = yText;
                                piece.setLocation(x - lineWidth, pieceY);
                                piece.setColor(run.getColor());
                                piece.setUnderline(run.getUnderline());
                                piece.setStrikeout(run.getStrikeout());
                                piece.setVerticalOffset(run.getVerticalOffset());
                                piece.wordSpacing = 0.0F;
                                piece.setTrailingSpace(false);
                                piece.setLanguage(run.getLanguage());
                                piece.setAltDescription(firstLine ? run.getAltDescription() : " ");
                                piece.setActualText(firstLine ? run.getActualText() : " ");
                                justified.add(piece);
                                target.add(piece);
                            }
                            // The free width is spread over the gaps of the finished line and
                            // applied to each piece collected for it. With 270 pt used of 300 and
                            // 6 words, that gives 30 / 5 = 6 pt per gap.
                            if (wordCount > 1) {
                                // spread the free space over the gaps of the finished line
                                float spacing;
                                if (wordCount <= 1) {
                                    spacing = 0.0F;
                                } else {
                                    float used = x - left;
                                    float free = width - used;
                                    wordCount--;
                                    spacing = free / wordCount;
                                }
                                for (JustifiedTextLine piece : justified) {
                                    piece.wordSpacing = spacing;
                                }
                            }
                            // The word that did not fit, or the syllables left after hyphenation,
                            // begins the next line without its leading space.
                            builder.setLength(0);
                            builder.append(word.trim());
                            float lineLeft = left;
                            x = runFont.stringWidth(fallbackFont, builder.toString()) + lineLeft;
                            y += lineSpacing;
                            justified.clear();
                            // When the next line would end below the frame, the rest of the run's
                            // words are gathered unbroken and the block overflows.
                            if (isBelowFrame(y, runFont, top, height)) {
                                for (int t = w + 1; t < words.length; t++) {
                                    builder.append(" ");
                                    builder.append(words[t]);
                                }
                                wordCount = 1;
                                overflow = true;
                                break;
                            }
                            wordCount = 1;
                            firstLine = false;
                        }
                        if (firstWord) {
                            firstWord = false;
                        }
                    }
                    // What is left in the builder forms the run's last line. It joins the
                    // justified pieces only when more text follows in the paragraph, so the last
                    // line of a paragraph is not stretched.
                    String remainder = builder.toString();
                    if (!TextUtils.isEmpty(remainder)) {
                        JustifiedTextLine piece = new JustifiedTextLine(runFont, remainder);
                        piece.setFallbackFont(fallbackFont);
                        float pieceX = x - runFont.stringWidth(fallbackFont, remainder);
                        float pieceY = yText;
                        piece.setLocation(pieceX, pieceY);
                        piece.setColor(run.getColor());
                        piece.setUnderline(run.getUnderline());
                        piece.setStrikeout(run.getStrikeout());
                        piece.setVerticalOffset(run.getVerticalOffset());
                        piece.wordSpacing = 0.0F;
                        piece.setTrailingSpace(remainder.charAt(remainder.length() - 1) == ' ');
                        piece.setLanguage(run.getLanguage());
                        piece.setAltDescription(firstLine ? run.getAltDescription() : " ");
                        piece.setActualText(firstLine ? run.getActualText() : " ");
                        if (runIndex < lastRun || runIndex == lastRun && !lastWordReached) {
                            justified.add(piece);
                        }
                        target.add(piece);
                        firstLine = false;
                    }
                    builder.setLength(0);
                    if (!overflow) {
                        runIndex++;
                        continue;
                    }
                    // On overflow, the untouched runs follow the partial one, and the remaining
                    // paragraphs are copied after this one.
                    for (int r = runIndex + 1; r <= lastRun; r++) {
                        target.add((TextLine) runs.get(r));
                    }
                } else {
                    target.add(run);
                    while (++runIndex <= lastRun) {
                        target.add((TextLine) runs.get(runIndex));
                    }
                    overflow = true;
                }
                break;
            }
            paragraphs.add(target);
            if (overflow) {
                for (int p = index + 1; p < pending.size(); p++) {
                    paragraphs.add((Paragraph) pending.get(p));
                }
                break outer;
            }
            // Paragraphs are separated by an extra lineHeight on top of the line spacing.
            y += lineHeight;
            index++;
        }
        // second pass: draw the lines
        xText = left;
        // The second pass starts again at the top with the broken paragraphs, draws them, and
        // stops at the first text that no longer fits.
        yText = top + blockFont.getAscent();
        int lineIndex = 0;
        PlacedTextFrame rest;
        float restX;
        float restY;
        lines:
        while (true) {
            if (lineIndex >= paragraphs.size()) {
                // When everything is drawn, the returned frame has no paragraphs. Its location is
                // one lineHeight below the last baseline plus the descent, and callers take it as
                // the new cursor.
                rest = new PlacedTextFrame(null);
                restX = xText;
                restY = yText + -blockFont.getDescent();
                break;
            }
            JustifiedParagraph paragraph = (JustifiedParagraph) paragraphs.get(lineIndex);
            // The paragraph's joined text becomes the accessibility text of its first run; later
            // runs get a single space.
            StringBuilder fullText = new StringBuilder();
            for (TextLine run : paragraph.getTextLines()) {
                fullText.append(run.getText());
                fullText.append(" ");
            }
            List runs = paragraph.getTextLines();
            int count = runs.size();
            int runIndex = 0;
            while (true) {
                if (runIndex >= count) {
                    xText = left;
                    yText += lineHeight;
                    lineIndex++;
                    continue lines;
                }
                JustifiedTextLine run = (JustifiedTextLine) runs.get(runIndex);
                if (runIndex == 0) {
                    // The start and end points of each paragraph are recorded in the frame's
                    // lists.
                    block.getBeginParagraphPoints().add(new float[]{xText, yText});
                }
                run.setAltDescription(runIndex == 0 ? fullText.toString() : " ");
                run.setActualText(runIndex == 0 ? fullText.toString() : " ");
                float x = xText;
                float lineY = yText;
                float extraSpacing;
                // Only justified paragraphs use the spacing computed in the first pass; other
                // alignments draw with no extra gap.
                if (paragraph.getAlignment() == 3145728) {
                    extraSpacing = run.wordSpacing;
                } else {
                    extraSpacing = 0.0F;
                }
                Font fallbackFont = run.getFallbackFont();
                int runTag = run.getColor();
                Font runFont = run.getFont();
                // A run whose baseline already lies below the frame becomes the leftover as a
                // whole.
                boolean beyond = isBelowFrame(lineY, runFont, top, height);
                JustifiedTextLine leftover;
                draw:
                {
                    if (beyond) {
                        leftover = new JustifiedTextLine(runFont, run.getText());
                        leftover.setLocation(left, lineY);
                        leftover.wordSpacing = run.wordSpacing;
                    } else {
                        StringBuilder pendingText = new StringBuilder();
                        String[] words = run.getText().split("\\s+");
                        boolean firstPiece = true;
                        float pendingWidth = 0.0F;
                        float pendingSpacing = 0.0F;
                        for (int w = 0; w < words.length; w++) {
                            String word;
                            if (w == 0) {
                                word = words[w];
                            } else {
                                word = " " + words[w];
                            }
                            float wordWidth = runFont.stringWidth(fallbackFont, word);
                            if (wordWidth < width - (x - left)) {
                                pendingText.append(word);
                                x += wordWidth;
                                pendingWidth += wordWidth;
                                if (w > 0) {
                                    pendingSpacing += extraSpacing;
                                }
                            } else {
                                // A word that does not fit ends the line. The gathered text is
                                // drawn from where it began, and the word starts a new line at the
                                // left edge, one line spacing lower. If that line ends below the
                                // frame, the rest of the run's words become the leftover.
                                JustifiedTextLine piece = new JustifiedTextLine(runFont, pendingText.toString());
                                piece.setFallbackFont(fallbackFont);
                                float pieceY = run.getVerticalOffset() + lineY;
                                piece.setLocation(x - pendingWidth, pieceY);
                                piece.setColor(runTag);
                                piece.setUnderline(run.getUnderline());
                                piece.setStrikeout(run.getStrikeout());
                                piece.wordSpacing = run.wordSpacing;
                                piece.setLanguage(run.getLanguage());
                                piece.setAltDescription(firstPiece ? run.getAltDescription() : " ");
                                piece.setActualText(firstPiece ? run.getActualText() : " ");
                                piece.drawOn(page, extraSpacing);
                                pendingWidth = runFont.stringWidth(fallbackFont, words[w]);
                                x = left + pendingWidth;
                                lineY += lineSpacing;
                                pendingText.setLength(0);
                                pendingText.append(words[w]);
                                if (-runFont.getDescent() + lineY > top + height) {
                                    while (true) {
                                        w++;
                                        if (w >= words.length) {
                                            break;
                                        }
                                        pendingText.append(" ");
                                        pendingText.append(words[w]);
                                    }
                                    leftover = new JustifiedTextLine(runFont, pendingText.toString());
                                    leftover.setLocation(left, lineY);
                                    leftover.wordSpacing = run.wordSpacing;
                                    break draw;
                                }
                                pendingSpacing = 0.0F;
                                firstPiece = false;
                            }
                        }
                        JustifiedTextLine piece = new JustifiedTextLine(runFont, pendingText.toString());
                        piece.setFallbackFont(fallbackFont);
                        float pieceY = run.getVerticalOffset() + lineY;
                        piece.setLocation(x - pendingWidth, pieceY);
                        piece.setColor(runTag);
                        piece.setUnderline(run.getUnderline());
                        piece.setStrikeout(run.getStrikeout());
                        piece.wordSpacing = run.wordSpacing;
                        piece.setLanguage(run.getLanguage());
                        piece.setAltDescription(firstPiece ? run.getAltDescription() : " ");
                        piece.setActualText(firstPiece ? run.getActualText() : " ");
                        piece.drawOn(page, extraSpacing);
                        // An empty leftover marks the run as fully drawn. Its location includes
                        // the extra gap spacing, and it is where the next run continues.
                        leftover = new JustifiedTextLine(runFont, "");
                        leftover.setLocation(x + pendingSpacing, lineY);
                        leftover.wordSpacing = run.wordSpacing;
                    }
                }
                // Leftover text ends the drawing. The returned frame starts with it, followed by
                // this paragraph's later runs and the later paragraphs, and it is placed where the
                // leftover would begin.
                if (!leftover.getText().equals("")) {
                    ArrayList restParagraphs = new ArrayList<>();
                    JustifiedParagraph first = new JustifiedParagraph(leftover);
                    first.setAlignment(paragraph.getAlignment());
                    for (int r = runIndex + 1; r < count; r++) {
                        first.add((TextLine) runs.get(r));
                    }
                    restParagraphs.add(first);
                    for (int p = lineIndex + 1; p < paragraphs.size(); p++) {
                        restParagraphs.add((Paragraph) paragraphs.get(p));
                    }
                    rest = new PlacedTextFrame(restParagraphs);
                    restX = leftover.getLocationX();
                    restY = leftover.getLocationY();
                    break;
                }
                if (runIndex == count - 1) {
                    block.getEndParagraphPoints().add(new float[]{leftover.getLocationX(), leftover.getLocationY()});
                }
                float nextX = xText = leftover.getLocationX();
                // A run that ended in a space leaves one space width of the block font before the
                // next run.
                if (run.getTrailingSpace()) {
                    xText = nextX + spaceWidth;
                }
                yText = leftover.getLocationY();
                runIndex++;
            }
            break;
        }
        rest.setLocation(restX, restY);
        return rest;
    }

    /**
     * Runs the subclass's export and deletes the temporary files in finally, whatever the outcome.
     * An ExecutionException gets a toast and a cleared helper.drive, and when it was caused by a
     * UserRecoverableAuthIOException, the intent that exception carries is started. Other
     * exceptions propagate after the files are deleted.
     */
    public final boolean executeTask(BaseTask task, SQLiteDatabase database, int version, String canonical,
                                     DriveHelper helper, boolean sort, Object... args) {
        // Without arguments export is never called and the method returns false.
        if (args.length > 0) {
            try {
                // export may throw ExecutionException without declaring it
                if (false) {
                    throw (ExecutionException) null;
                }
                return export(task, database, version, canonical, helper, args);
            } catch (ExecutionException e) {
                ((PrintTask) task).showToast(R.string.error_drive_not_connected);
                helper.drive = null;
                Throwable cause = e.getCause();
                // A UserRecoverableAuthIOException carries an intent that lets the user resolve
                // the authorisation problem.
                if (cause instanceof UserRecoverableAuthIOException) {
                    Context activity = (BaseActivity) context;
                    activity.startActivity(((UserRecoverableAuthIOException) cause).getIntent());
                }
            } finally {
                deleteTempFiles();
            }
        }
        return false;
    }

    /**
     * MIME type used when scanning, adding to Downloads and uploading; subclasses may override it.
     */
    public String getMimeType() {
        return "application/pdf";
    }

    /**
     * Returns the page size with the shorter side first, so {841.9, 595.3} becomes {595.3, 841.9}.
     * A portrait size returns the pageSize array itself, so callers must not change its contents.
     * A square size gets a swapped copy that equals the original.
     */
    public final float[] getPortraitSize() {
        float[] size = this.pageSize;
        float first = size[0];
        float second = size[1];
        if (!(first < second)) {
            return new float[]{second, size[0]};
        }
        return size;
    }

    /**
     * Implemented by each exporter to build and write its document; executeTask returns its
     * result.
     */
    public abstract boolean export(ItemCallback task, SQLiteDatabase database, int version, String canonical,
                                        DriveHelper helper, Object... args);

    /**
     * True when a line whose baseline is at y, set in the given font, would end below the frame
     * that starts at top and is height high; its bottom is checked the same way layoutBlock checks
     * each wrapped line.
     */
    private static boolean isBelowFrame(float y, Font font, float top, float height) {
        return -font.getDescent() + y > top + height;
    }

    /**
     * Rethrows any Throwable unchecked. The cast to the type parameter is erased, so the compiler
     * accepts the throw without a throws clause, and the RuntimeException return type lets callers
     * write "throw sneakyThrow(e)". It never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
