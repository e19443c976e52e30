/*
 * Exports data to one PDF in one of two ways, chosen by mode. In mode 0 a list of list-adapter
 * items becomes a dated material list. In the other mode several landanos, looked up by id in
 * SQLite, go into a single document: export first queries only names to find a title, then calls
 * writeLandano for each id. writeLandano reads the full row and builds a SectionList of
 * LayoutSections, one heading section plus one section per part returned by loadParts. It then
 * lays them out page by page, with placeLine putting each text frame into a rectangle and
 * advancing the inherited cursorY. The inherited title and footer are set to the file name and
 * absolute path before createDocument, and both modes finish through writePdf.
 */
package app.pdf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.gms.internal.auth.h1_2;

import app.ads2.CodecUtils;
import app.ads2.StringUtils;
import app.drive.DriveHelper;
import app.task2.BaseTask;
import app.task2.ItemCallback;
import app.ui2.ResourceProvider;
import app.catalog.tables.MaterialSchema;
import app.catalog.tables.ProjectTable;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import app.widgets.ChartUtils;
import app.widgets.FormatUtils;
import app.widgets.LogUtils;
import app.util.StandardUtils;
import appbar.TypedDispatcher;
import fileutils.FileUtils;
import com.pdfjet.Page;
import com.pdfjet.PDF;
import com.pdfjet.TextFrame;
import gui.locations.select.NodeList;
import app.cursor.CursorReader;
import app.model.NameAndDescription;
import app.alias.ColumnAliasHelper;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

/**
 * Keeps only the export mode; page size and margins are held by the base exporter.
 */
public final class LandanoPdfExporter extends BasePdfExporter {
    /**
     * 0 means the payload is a BaseListAdapterItem[]; any other value means it is a Long[] of
     * landano ids.
     */
    public final int mode;

    /**
     * The geometry arguments go to the base class unchanged, and mode decides how export reads its
     * payload.
     */
    public LandanoPdfExporter(
          final ResourceProvider theContext, final float thePageWidth, final float thePageHeight,
          final float theLeftMargin, final float theRightMargin, final float theTopMargin, final float theBottom, final int theMode) {
        super(theContext, thePageWidth, thePageHeight, theLeftMargin, theRightMargin, theTopMargin, theBottom);
        mode = theMode;
    }

    /**
     * Returns true only when writePdf completed; a null or empty item array in mode 0, or an empty
     * id array in the other mode, returns false without creating a file.
     */
    @Override
    public final boolean export(final ItemCallback taskCallback, SQLiteDatabase db, int folderId, String folderPath, DriveHelper helper, Object[] payload) {
        boolean success = false;
        switch (mode) {
            case 0: {
                // The cast throws ClassCastException when the payload is not a
                // BaseListAdapterItem[], so mode must match the payload type the caller passes.
                BaseListAdapterItem[] items = (BaseListAdapterItem[]) payload;
                if (items != null && items.length > 0) {
                    // One Date feeds both the heading date and the file-name stamp, so the two
                    // describe the same moment.
                    Date date = new Date();
                    String materialListHeading = context.getString(R.string.lbl_material_list);
                    String sDate = ChartUtils.formatDate(date);
                    final String title = h1_2.w(materialListHeading, " ", sDate);
                    ((BaseTask) taskCallback).onItemVisited(title, null, false);
                    // The file name comes from the localized heading, lowercased with spaces
                    // turned into underscores, so a heading "Material List" becomes
                    // "material_list".
                    String pdfFileName = materialListHeading.toLowerCase().replace(" ", "_");
                    String appendix = FileUtils.formatTimestamp(date);
                    // When the name has a dot, the stamp is inserted before the last dot so the
                    // extension stays at the end; otherwise the name and stamp are handed to
                    // ColumnAliasHelper.appendStamp.
                    int indexDot = pdfFileName.lastIndexOf('.');
                    String joined = h1_2.x(new StringBuilder(),
                            indexDot < 0 ? ColumnAliasHelper.appendStamp(pdfFileName, appendix)
                            : pdfFileName.substring(0, indexDot) + appendix + pdfFileName.substring(indexDot), ".zip");
                    // The ".zip" ending added above is cut off again at the last dot, the rest is
                    // sanitized, and ".pdf" is joined on; "material_list" plus stamp plus ".zip"
                    // thus ends as the sanitized stamped name plus ".pdf".
                    int indexDot2 = joined.lastIndexOf(".");
                    this.title = StandardUtils.concatIfNotEmpty(StandardUtils.sanitizeFileName(indexDot2 > -1 ? joined.substring(0, indexDot2) : joined), ".pdf");
                    File file = new File(folderPath, this.title);
                    // The absolute path is kept in footer, which is also what gets logged when
                    // writing fails.
                    footer = file.getAbsolutePath();
                    try {
                        PDF document = this.createDocument(file);
                        renderItems(taskCallback, materialListHeading, sDate, document, items);
                        // The second text argument is empty in this mode, while the id mode passes
                        // the landano name in every text slot.
                        writePdf(document, taskCallback, title, "", title, folderId, helper);
                        success = true;
                    } catch (Throwable e0) {
                        // Any failure while creating, rendering or writing is logged with the
                        // target path and leaves success false.
                        LogUtils.logError(tag, footer);
                        LogUtils.logException(tag, e0);
                    }
                }
                return success;
            }
            default: {
                // In this mode payload must be a Long[]; null elements are skipped by the write
                // loop, while the title search passes each element to the query as it is.
                Long[] landanoIds = (Long[]) payload;
                if (landanoIds.length > 0) {
                    // MaterialSchema needs the context as a BaseActivity; requireNonNull throws if
                    // context is null, and the cast throws if it is another type.
                    final MaterialSchema materialSchema = new MaterialSchema(Objects.requireNonNull((BaseActivity) context), 2);
                    NameAndDescription nwk2 = null;
                    // the first landano with a name gives the document its title
                    for (Long id : landanoIds) {
                        // Only the name and description are loaded here. The full row is read
                        // later in writeLandano.
                        TypedDispatcher mSpecialColumns2 = new TypedDispatcher(new String[]{"nwk_name", "nwk_description"});
                        // The filter matches the row whose column named by getTableName2 equals
                        // the current id.
                        WhereClause where2 = new WhereClause(0);
                        where2.addNullableLongEquals(id, materialSchema.getTableName2());
                        String sql2 = materialSchema.select(mSpecialColumns2, where2, null, null);
                        // The catch below closes the cursor and rethrows, adding a failing close
                        // as a suppressed exception; on the normal path the cursor is closed after
                        // the block.
                        Cursor cursor2 = db.rawQuery(sql2, null);
                        NameAndDescription entry;
                        try {
                            if (cursor2.moveToFirst()) {
                                String nwkName = CursorReader.readString(cursor2, cursor2.getColumnIndex("nwk_name"));
                                String nwkDescr = CursorReader.readString(cursor2, cursor2.getColumnIndex("nwk_description"));
                                entry = new NameAndDescription(nwkName, nwkDescr, 0);
                            } else {
                                // An id with no row still yields an entry, with a null name, so
                                // the search simply moves on to the next id.
                                entry = new NameAndDescription(null, null, 0);
                            }
                        } catch (Throwable e2) {
                            if (cursor2 != null) {
                                try {
                                    cursor2.close();
                                } catch (Throwable e1) {
                                    e2.addSuppressed(e1);
                                }
                            }
                            throw e2;
                        }
                        cursor2.close();
                        // Only a non-empty name ends the search; for ids {7, 9} where 7 has an
                        // empty name, the title comes from 9.
                        if (!StringUtils.isEmpty(entry.name)) {
                            nwk2 = entry;
                            break;
                        }
                    }
                    // If no id has a name, a blank entry keeps the code below from dereferencing
                    // null, and execution then takes the toast branch.
                    if (nwk2 == null) {
                        nwk2 = new NameAndDescription(null, null, 0);
                    }
                    String title3 = nwk2.name;
                    // Without any name no file is created; the user gets a toast and export
                    // returns false.
                    if (!StringUtils.isEmpty(title3)) {
                        ((BaseTask) taskCallback).onItemVisited(title3, null, false);
                        // Unlike the list mode, no timestamp is added, so the file name is just
                        // the sanitized landano name plus ".pdf".
                        String pdfFileName = StandardUtils.sanitizeFileName(title3);
                        this.title = StandardUtils.concatIfNotEmpty(pdfFileName, ".pdf");
                        File pdfFile = new File(folderPath, this.title);
                        footer = pdfFile.getAbsolutePath();
                        try {
                            PDF pdfDoc = this.createDocument(pdfFile);
                            // Every landano goes into the same PDF in payload order, not only the
                            // one that supplied the title.
                            for (Long id2 : landanoIds) {
                                if (id2 != null) {
                                    this.writeLandano(taskCallback, db, materialSchema, id2, pdfDoc, title3);
                                }
                            }
                            // The landano name fills all three text arguments of writePdf.
                            writePdf(pdfDoc, taskCallback, title3, title3, title3, folderId, helper);
                            success = true;
                        } catch (Throwable e4) {
                            LogUtils.logError(tag, footer);
                            LogUtils.logException(tag, e4);
                        }
                    } else {
                        ((BaseTask) taskCallback).showToast(R.string.error_no_landano_name);
                    }
                }
                return success;
            }
        }
    }

    /**
     * Renders one landano: its name heading, its start and finish dates, its description, then
     * each part's picture and text, flowing across portrait pages. It returns without output when
     * the id has no row.
     */
    public final void writeLandano(final ItemCallback taskCallback, SQLiteDatabase db, MaterialSchema materialSchema, Long landanoId, final PDF destinationPdf, final String pdfFileName) throws Exception {
        // selectById reads the full row, unlike the two-column query the title search uses.
        String sql = materialSchema.selectById(landanoId);
        Cursor cursor = db.rawQuery(sql, null);
        // nwk stays null when the id has no row, and that null is what makes the method return
        // before any output.
        WorkEntry nwk = null;
        try {
            if (cursor.moveToFirst()) {
                int columnNameIdx = cursor.getColumnIndex("nwk_name");
                String name = CursorReader.readString(cursor, columnNameIdx);
                int columnStartedAtIdx = cursor.getColumnIndex("nwk_starting_at");
                Long startedAt = CursorReader.readLong(cursor, columnStartedAtIdx);
                int columnFinishedAtIdx = cursor.getColumnIndex("nwk_done_at");
                Long finishedAt = CursorReader.readLong(cursor, columnFinishedAtIdx);
                int columnDescriptionIdx = cursor.getColumnIndex("nwk_description");
                String description = CursorReader.readString(cursor, columnDescriptionIdx);
                nwk = new WorkEntry(name, description, startedAt, finishedAt);
            }
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
            }
            throw e;
        }
        cursor.close();
        String pdfFileName2;
        if (nwk == null) {
            return;
        }
        pdfFileName2 = nwk.name;
        // The name may hold HTML; the callback gets the stripped form, or null when stripping
        // leaves nothing, while the heading section keeps the raw name.
        String strippedFileName = CodecUtils.stripHtml(pdfFileName2);
        String visitedName = TextUtils.isEmpty(strippedFileName) ? null : strippedFileName;
        ((BaseTask) taskCallback).onItemVisited(visitedName, null, false);
        Context context = (BaseActivity) this.context;
        // Kind 0 makes this list's clear call clear on each LayoutSection, which also releases its
        // picture; the outer finally relies on this.
        SectionList sections = new SectionList(this, 0);

        try {
            // The first section is the name heading, with visible true and no picture; part
            // sections are created later with visible false.
            LayoutSection nameSection = new LayoutSection(this, pdfFileName2, true, null);
            sections.add(nameSection);
            // hasStart decides whether a spacer follows the dates when there is no finish date:
            // start only gives date plus spacer, a finish date gives its line plus spacer, neither
            // gives no spacer.
            boolean hasStart = false;
            LayoutSection currentNode = nameSection;
            Long startedAt = nwk.startedAt;
            // Null or non-positive timestamps count as unset, so a start time of 0 prints nothing.
            if (startedAt != null && startedAt > 0L) {
                hasStart = true;
                String text = String.format("<i>%s</i>: <b>%s</b>", context.getString(R.string.lbl_started_at), FormatUtils.formatDateTime(context, startedAt));
                this.renderFormattedText(destinationPdf, text, null, 0, currentNode);
            }

            Long finishedAt = nwk.finishedAt;
            if (finishedAt != null && finishedAt > 0L) {
                String finText = String.format("<i>%s</i>: <b>%s</b>", context.getString(R.string.lbl_finished_at), FormatUtils.formatDateTime(context, finishedAt));
                this.renderFormattedText(destinationPdf, finText, null, 0, currentNode);
                this.renderFormattedText(destinationPdf, "<p dir=\"ltr\">&#160;</p>", null, 0, currentNode);
            } else if (hasStart) {
                this.renderFormattedText(destinationPdf, "<p dir=\"ltr\">&#160;</p>", null, 0, currentNode);
            }

            this.renderFormattedText(destinationPdf, nwk.description, null, 3145728, currentNode);
            // Parts come back in the schema's default order; the finally empties the list even if
            // rendering a part throws.
            SectionList parts = this.loadParts(db, landanoId);

            try {
                Iterator i2 = parts.iterator();

                while (i2.hasNext()) {
                    PartEntry part = (PartEntry) i2.next();
                    // A spacer goes into the previous section before each part opens its own, so
                    // consecutive parts are separated by a blank paragraph.
                    this.renderFormattedText(destinationPdf, "<p dir=\"ltr\">&#160;</p>", null, 0, currentNode);
                    // Each part section takes the part name as heading and its picture as the
                    // section's picture.
                    currentNode = new LayoutSection(sections.owner, part.name, false, part.text);
                    sections.add(currentNode);
                    this.renderFormattedText(destinationPdf, part.description, null, 3145728, currentNode);
                }
            } finally {
                parts.clear();
            }

            // Layout pass: activePage, pageBottom and cursorYLimit carry over between sections, so
            // a section can continue on the page where the previous one ended.
            if (sections.size() > 0) {
                Page activePage = null;
                float pageBottom = 0.0F;
                float cursorYLimit = 0.0F;
                Iterator i3 = sections.iterator();

                while (i3.hasNext()) {
                    LayoutSection section = (LayoutSection) i3.next();
                    // The page size is set to portrait before every section, so every page in this
                    // document is portrait.
                    this.setPageSize(this.getPortraitSize());
                    boolean needNewPage = false;
                    TextElement item = section.styledText;
                    // imageStride is the measured picture height, or 0 without a picture; it is
                    // the room the section needs below cursorY.
                    float imageStride;
                    if (item == null) {
                        imageStride = 0.0F;
                    } else {
                        item.ensureMeasured();
                        imageStride = item.height;
                    }

                    float pageTop = this.topMargin;
                    // A new page starts for the first section, when cursorY has reached the zone
                    // 24 units above the content bottom, or when the picture would pass the
                    // content bottom; with topMargin 36 and textHeight 770, cursorYLimit is 806
                    // and pageBottom 782, so cursorY 700 with a 120-high picture breaks because
                    // 820 > 806.
                    if (activePage == null || this.cursorY >= pageBottom || this.cursorY + imageStride > cursorYLimit) {
                        float[] size = this.getPortraitSize();
                        section.reset();
                        activePage = this.newPage(destinationPdf, size, pdfFileName, null, true);
                        float contentBottom = pageTop + this.textHeight;
                        cursorYLimit = contentBottom;
                        pageBottom = contentBottom - 24.0F;
                        needNewPage = true;
                    }

                    // layout draws the heading, resetting it when a page was just started, and
                    // returns the area from cursorY down to the content bottom across the text
                    // width.
                    FloatRect block = section.layout(activePage, needNewPage);
                    ScaledPicture image = section.styledText;
                    // A picture for which isIncomplete(false) is true is neither drawn nor used
                    // for wrapping, so its text gets the whole block.
                    if (image != null && !image.isIncomplete(false)) {
                        image.draw(destinationPdf, activePage, block);
                    }

                    NodeList lines = new NodeList();
                    if (image != null && !image.isIncomplete(false)) {
                        // Alignment picks the text areas: 1 and 3 let NodeList.layoutRects build
                        // rects beside the picture, passed in the first or second picture slot,
                        // and 2 keeps the whole block; any other value leaves the list empty, so
                        // all text goes to the overflow handling below.
                        switch (image.alignment) {
                            case 1:
                                lines.layoutRects(destinationPdf, this, image, null);
                                break;
                            case 2:
                                lines.add(block);
                                break;
                            case 3:
                                lines.layoutRects(destinationPdf, this, null, image);
                        }
                    } else {
                        lines.add(block);
                    }

                    // Text is placed only when the section buffered lines; placeLine returns the
                    // frame of what is left, and a null paragraph list means everything fit.
                    if (section.size() > 0) {
                        TextFrame runs = new TextFrame(section);
                        Iterator i4 = lines.iterator();

                        while (i4.hasNext()) {
                            block = (FloatRect) i4.next();
                            float left = block.left;
                            float top = block.top;
                            // Each area receives the remainder left by the previous one, so text
                            // fills the beside-picture rects in order.
                            runs = this.placeLine(activePage, runs, left, top, block.right - left, block.bottom - top, section, imageStride);
                            if (runs.getParagraphs() == null) {
                                break;
                            }
                        }

                        if (runs.getParagraphs() != null) {
                            // text that did not fit beside the picture continues below it, then on new pages
                            if ((block.bottom -= 1.0F) < pageBottom) {
                                float sectionBottom = section.computeHeight(imageStride, imageStride, false);
                                runs = this.placeLine(activePage, runs, this.leftMargin, sectionBottom - 12.0F, this.textWidth, pageTop + this.textHeight - sectionBottom + 12.0F, section, imageStride);
                            }

                            // Whatever still remains fills fresh pages using the whole text area
                            // and no picture stride, until getParagraphs returns null; each new
                            // page sets the limits as at a section break.
                            while (runs.getParagraphs() != null) {
                                float[] size = this.getPortraitSize();
                                section.reset();
                                activePage = this.newPage(destinationPdf, size, pdfFileName, null, true);
                                float top = this.topMargin;
                                float height = this.textHeight;
                                cursorYLimit = top + height;
                                pageBottom = cursorYLimit - 24.0F;
                                runs = this.placeLine(activePage, runs, this.leftMargin, top, this.textWidth, height, section, 0.0F);
                            }
                        }
                    }
                }
            }
        } finally {
            // Runs even when layout throws, clearing every section and its picture.
            sections.clear();
        }

    }

    /**
     * Adds the frame to the section's lines once, lays it out in the given rectangle through
     * layoutBlock, and returns the placed frame, whose paragraphs are what did not fit.
     */
    public final TextFrame placeLine(final Page chartLayout, TextFrame block, float x, float y, float width, float height, LayoutSection currentNode, float lineHeight) throws Exception {
        // A frame that is passed again, such as the remainder handed on to the next area, is not
        // added twice; a newly added frame marks the cached height with negative infinity.
        if (!currentNode.lines.contains(block)) {
            currentNode.lines.add(block);
            currentNode.cachedHeight = Float.NEGATIVE_INFINITY;
        }

        PlacedTextFrame result = this.layoutBlock(chartLayout, block, x, y, width, height);
        // cursorY becomes the section height computed from the stride plus 12 and the height used,
        // the returned y minus the start y minus 10.0199995.
        this.cursorY = currentNode.computeHeight(lineHeight + 12.0F, result.y - y - 10.0199995F, true);
        return result;
    }

    /**
     * Reads the parts whose FK_npc_nwk equals nwkId, in the schema's default order, as PartEntry
     * objects; the returned kind-1 list is for the caller to clear.
     */
    public final SectionList loadParts(SQLiteDatabase db, Long nwkId) {
        SectionList parts = new SectionList(this);
        // As in export, the context must be a non-null BaseActivity or construction throws.
        ProjectTable projSchema = new ProjectTable(Objects.requireNonNull((BaseActivity) this.context), 1);
        TypedDispatcher projColumns = new TypedDispatcher();
        projSchema.addColumns(projColumns);
        projSchema.addExtraColumns(projColumns);
        SortClause sortOrder2 = new SortClause(1);
        projSchema.addDefaultOrder(sortOrder2);
        String suffix2 = projSchema.getSuffix();
        WhereClause where = new WhereClause(0);
        where.addNullableLongEquals(nwkId, "FK_npc_nwk");
        String projQuery = projSchema.buildSelect(projColumns, suffix2, where, null, sortOrder2);
        final Cursor projCursor = db.rawQuery(projQuery, null);

        try {
            // An empty result yields an empty list; otherwise the loop below visits each row once,
            // ending when moveToNext returns false.
            if (projCursor.moveToFirst()) {
                int posName = projCursor.getColumnIndex("pcc_name");
                int posDescr = projCursor.getColumnIndex("pcc_description");
                int posFileName = projCursor.getColumnIndex("pic_file_name");
                int posUuid = projCursor.getColumnIndex("pic_uuid");
                int posPicture = projCursor.getColumnIndex("flc_picture");
                int posThumb = projCursor.getColumnIndex("flc_picture_thumbnail");
                int posCutX0 = projCursor.getColumnIndex("pcc_cut_x0");
                int posCutY0 = projCursor.getColumnIndex("pcc_cut_y0");
                int posCutX1 = projCursor.getColumnIndex("pcc_cut_x1");
                int posCutY1 = projCursor.getColumnIndex("pcc_cut_y1");
                int posAngle = projCursor.getColumnIndex("pcc_rotation_angle");
                int posFlip = projCursor.getColumnIndex("pcc_flip");

                while (true) {
                    String partDescr = projCursor.getString(posDescr);
                    String partName = projCursor.getString(posName);
                    String fileName = projCursor.getString(posFileName);
                    String uuid = projCursor.getString(posUuid);
                    String picture = projCursor.getString(posPicture);
                    projCursor.getString(posThumb);
                    // the picture takes the full width when the part has no description
                    int widthPercent = StringUtils.isEmpty(partDescr) ? 100 : 33;
                    // Cut corners, rotation angle and flip pass unchanged into the part's picture.
                    int cutX0 = projCursor.getInt(posCutX0);
                    int cutY0 = projCursor.getInt(posCutY0);
                    int cutX1 = projCursor.getInt(posCutX1);
                    int cutY1 = projCursor.getInt(posCutY1);
                    int angle = projCursor.getInt(posAngle);
                    int flip = projCursor.getInt(posFlip);
                    PartEntry part = new PartEntry(this, partName, partDescr, fileName, uuid, picture, widthPercent, cutX0, cutY0, cutX1, cutY1, angle, flip);
                    parts.add(part);
                    boolean hasNext = projCursor.moveToNext();
                    if (!hasNext) {
                        break;
                    }
                }
            }
        } catch (Throwable e1) {
            // On failure the cursor is closed, a failing close is added as suppressed, and the
            // original exception is rethrown; on success the cursor is closed after the block.
            if (projCursor != null) {
                try {
                    projCursor.close();
                } catch (Throwable e0) {
                    e1.addSuppressed(e0);
                }
            }

            throw e1;
        }

        projCursor.close();
        return parts;
    }
}
