/*
 * Lays out one ColumnBlock on the PDF. It resolves and measures the block's two optional images,
 * and starts a new page when the cursor or either image would pass the end of the page. It then
 * draws an optional heading and the images, and flows the block's text through the rectangles left
 * beside or below them. The current page and its bottomY and pageBreakY limits live in fields, so
 * successive layoutBlock calls on one instance continue on the same page until it fills. Every
 * page is created through report.newPage with the portrait size, the title and the brand name.
 */
package app.pdf;

import java.util.ArrayList;
import java.util.Iterator;

import artist.export.ArtistViewModel;

import gui.locations.select.NodeList;

import com.pdfjet.Page;
import com.pdfjet.PDF;
import com.pdfjet.TextFrame;

import app.ads2.StringUtils;

import app.task2.ItemCallback;

// wrapper for block layout operation
public final class BlockLayouter {
    public final ItemCallback dataSource;
    public final BasePdfExporter report;
    public final BasePdfExporter reportRef;
    /**
     * Page that blocks are currently drawn on; it stays null until the first layoutBlock call,
     * which therefore always starts a page.
     */
    public Page currentBlock = null;
    /**
     * Bottom of the current page's text area, set to topMargin + textHeight whenever a page is
     * started.
     */
    public float bottomY = 0;
    /**
     * Kept 24 units above bottomY, and a cursor at or past it counts as a full page. For example,
     * topMargin 50 and textHeight 700 give bottomY 750 and pageBreakY 726.
     */
    public float pageBreakY = 0;
    public final PDF canvas;
    public final String title;
    public final ArtistViewModel options;

    public BlockLayouter(BasePdfExporter report, ItemCallback dataSource,
                         BasePdfExporter reportRef,
                         PDF canvas,
                         String title, ArtistViewModel options) {
        this.report = report;
        this.dataSource = dataSource;
        this.reportRef = reportRef;
        this.canvas = canvas;
        this.title = title;
        this.options = options;
    }

    /**
     * The block's text paragraphs are the block list itself. Whenever a page is started, the
     * block's cached lines are cleared with block.reset so its heights are recomputed for that
     * page.
     */
    public final void layoutBlock(ColumnBlock block) throws Exception {
        BasePdfExporter report = this.report;
        report.setPageSize(report.getPortraitSize());
        final ItemCallback source = this.dataSource;
        final ArtistViewModel brand = this.options;
        // Must run before measuring: for a chart picture it writes the new file path and source
        // size into rightItem and marks the item's size as unmeasured.
        block.resolveRight(source, brand);

        final ScaledPicture auxImage = block.leftItem;
        float auxHeight;
        // An absent image counts as zero height, so on its own it never forces a new page.
        if (auxImage == null) {
            auxHeight = 0;
        } else {
            auxImage.ensureMeasured();
            auxHeight = auxImage.height;
        }
        ImageElement mainImage = block.rightItem;
        float mainHeight;
        if (mainImage == null) {
            mainHeight = 0;
        } else {
            mainImage.ensureMeasured();
            mainHeight = mainImage.height;
        }

        Page page = this.currentBlock;
        // a new page is needed when the block does not fit below the cursor
        final boolean addPage = page == null || report.cursorY >= pageBreakY ||
                report.cursorY + auxHeight > this.bottomY ||
                report.cursorY + mainHeight > this.bottomY;

        if (addPage) {
            final PDF output = this.canvas;
            final float[] size = report.getPortraitSize();
            final String artist = this.title;
            final String companyName = brand.getBrandName();
            block.reset();
            this.currentBlock = page = report.newPage(output, size, artist, companyName,
                    true);
            // The chained assignment sets bottomY from the new page's margins first, then derives
            // pageBreakY from it.
            this.pageBreakY = (this.bottomY = report.topMargin + report.textHeight) - 24;
        }
        final boolean isNewPage = addPage;
        final float height1 = auxHeight;
        final float height2 = mainHeight;

        // The heading and the first text rectangle use the block's own report, while page handling
        // above uses this.report.
        final BasePdfExporter blockReport = block.report;
        final boolean hasFirst = !StringUtils.isEmpty(block.text);
        if (hasFirst) {
            final boolean always = block.bordered;
            final int category = block.style;
            String c = block.text;
            float left = blockReport.leftMargin;
            float right = left + blockReport.textWidth;
            blockReport.drawHeading(
                    page, left, right, c, always, category,
                    isNewPage);
        }
        float left1 = blockReport.leftMargin;
        final float contentTop1 = blockReport.cursorY;
        // floatRect1 starts as the full text width, from the block report's cursor down to the
        // bottom of its text area.
        float contentBottom1 = blockReport.topMargin + blockReport.textHeight;
        FloatRect floatRect1 = new FloatRect(
                left1, contentTop1, blockReport.textWidth + left1,
                contentBottom1);
        Page field = this.currentBlock;
        final PDF target = canvas;

        // The left item is drawn only when it is present and isIncomplete(false) is false.
        boolean firstLayoutRequired = auxImage != null &&
                !auxImage.isIncomplete(false);
        if (firstLayoutRequired) {
            // draws the image and shrinks floatRect1 to the area left for text
            auxImage.draw(target, field, floatRect1);
        }
        ArrayList cells = blockReport.cells;
        // The main item is drawn only when it is present, not isMissing(true), and its fileId is
        // listed in the report's cells, which is the same test resolveRight uses.
        firstLayoutRequired = mainImage != null &&
                !mainImage.isMissing(true) &&
                cells.contains(mainImage.fileId);
        if (firstLayoutRequired) {
            mainImage.draw(target, field, floatRect1);
        }
        // the text area is split around the images unless both are centered
        NodeList rects1 = new NodeList();
        // The same conditions are checked again. When both images were drawn, the rectangles come
        // from layoutRects with reportRef; otherwise the single floatRect1 is used, already
        // narrowed by whichever image was drawn.
        final boolean hasSecond = auxImage != null &&
                !auxImage.isIncomplete(false);
        final boolean hasThird = mainImage != null &&
                !mainImage.isMissing(true) &&
                cells.contains(mainImage.fileId);
        if (hasSecond && hasThird) {
            final int auxAlign = auxImage.alignment;
            final int mainAlign = mainImage.alignment;
            if (auxAlign != 2 ||
                    mainAlign != 2) {
                final BasePdfExporter callback = this.reportRef;
                // Alignment 1, the left-margin case in TextElement.draw, paired with 3 passes both
                // images in one call with the left one first. When one image is centered (2), each
                // side-aligned image gets its own call with null for the other side. Any other
                // pairing, such as both images on the same side, adds no rectangle here.
                if (auxAlign == 1 &&
                        mainAlign == 3) {
                    rects1.layoutRects(target, callback, auxImage, mainImage);
                } else if (auxAlign == 3 &&
                        mainAlign == 1) {
                    rects1.layoutRects(target, callback, mainImage, auxImage);
                } else if (auxAlign == 2 ||
                        mainAlign == 2) {
                    if (auxAlign == 1) {
                        rects1.layoutRects(target, callback, auxImage, null);
                    } else if (auxAlign == 3) {
                        rects1.layoutRects(target, callback, null, auxImage);
                    }
                    if (mainAlign == 1) {
                        rects1.layoutRects(target, callback, mainImage, null);
                    } else if (mainAlign == 3) {
                        rects1.layoutRects(target, callback, null, mainImage);
                    }
                }
            } else {
                rects1.add(floatRect1);
            }
        } else {
            rects1.add(floatRect1);
        }
        // An empty block skips text placement entirely, but its heading and images are still
        // drawn.
        if (block.size() > 0) {
            TextFrame input =
                    new TextFrame(block);
            Iterator rects = rects1.iterator();
            while (rects.hasNext()) {
                floatRect1 = (FloatRect) rects.next();
                final float startX = floatRect1.left;
                final float startY = floatRect1.top;
                // Each rectangle takes what fits, and what is left comes back as input's paragraphs
                // for the next rectangle.
                input = BasePdfExporter.placeBlock(
                        report, this.currentBlock, input,
                        startX, startY,
                        floatRect1.right - startX,
                        floatRect1.bottom - startY, block, height1, height2);

                // A null result from getParagraphs() means every paragraph has been placed.
                if (input.getParagraphs() == null) {
                    break;
                }
            }
            // floatRect1 now holds the last rectangle tried, so leftover text continues directly
            // below it.
            if (input.getParagraphs() != null) {
                final float bottom = floatRect1.bottom;
                // This applies only when that bottom lies above the page-break line. Leftover text
                // then gets the full-width strip from there to the bottom of the text area, with
                // image heights of 0 because no image sits beside it any more.
                if (bottom - 1 < pageBreakY) {
                    input = BasePdfExporter.placeBlock(
                            report, this.currentBlock, input,
                            report.leftMargin, bottom,
                            report.textWidth,
                            report.topMargin + report.textHeight - bottom, block, 0, 0);
                }
                while (input.getParagraphs() != null) {
                    // add pages one at a time until all text has been placed
                    final float[] size = report.getPortraitSize();
                    String artist = this.title;
                    String companyName = brand.getBrandName();
                    // As at the top of the method, the cached lines are cleared before text is
                    // placed on the new page.
                    block.reset();
                    this.currentBlock = page = report.newPage(canvas, size, artist,
                            companyName,
                            true);
                    float topMargin = report.topMargin;
                    float textHeight = report.textHeight;
                    this.pageBreakY = (this.bottomY = topMargin + textHeight) - 24;
                    // Each added page offers its whole text area from topMargin down. The loop
                    // ends only when placeBlock reports no paragraphs left.
                    input = BasePdfExporter.placeBlock(
                            report, page, input,
                            report.leftMargin, topMargin,
                            report.textWidth,
                            textHeight, block,
                            0, 0);
                }
            }
        }
    }
}
