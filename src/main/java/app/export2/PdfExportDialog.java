/*
 * PDF export options dialog built on ExportDialog. The constructor reads paper size tables and
 * defaults from resources and creates six linked millimetre validators: width, height and four
 * borders. bindSelection restores saved choices from SharedPreferences into the views, looks up
 * the checkboxes and radios, and wires the section toggle listeners; saveSelection writes them
 * back under the same keys. performExport turns the chosen paper into a width and height, swapped
 * for landscape, and passes them with the borders and checkbox states to resultCallback.
 * bindSelection must run before saveSelection or performExport, because the view fields it assigns
 * are null until then.
 */
package app.export2;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentActivity;

import app.ads2.StringUtils;
import app.dialogs.ChainedMillimeterValidator;
import app.dialogs.DialogListener;
import app.dialogs.ExportDialog;
import app.widgets.ChartUtils;
import app.widgets.FormatUtils;

import app.actions.AddSymbolGroupAction;

import de.mitalio.conligata.R;

import com.afollestad.materialdialogs.MaterialDialog;

import groups.GroupPositionController;

import numbers.MeasureUnits;

/**
 * Dialog zum Exportieren als PDF.<br>
 * Basisklasse: {@link ExportDialog}.<br>
 */
public abstract class PdfExportDialog extends ExportDialog {
    /**
     * Paper sizes in tenths of a millimetre, indexed by the paper ids "0" to "6" in performExport.
     */
    public final int[] paperWidths;
    public final int[] paperHeights;
    public final CharSequence title;
    public final GuardedTextWatcher textWatcher;
    public final AddSymbolGroupAction radioClickListener;
    public final boolean showExportingParts;
    public final ResultListener resultCallback;
    public final ChainedMillimeterValidator widthField;
    public final ChainedMillimeterValidator heightField;
    public final ChainedMillimeterValidator borderLeftField;
    public final ChainedMillimeterValidator borderRightField;
    public final ChainedMillimeterValidator borderTopField;
    public final ChainedMillimeterValidator borderBottomField;

    /**
     * Tag of the matching paper radio, set by bindPaperRadio; while it is null, getPaperId falls
     * back to the resource default.
     */
    public Object paperId;
    /**
     * Assigned in bindSelection; GuardedTextWatcher checks it and passes it to radioClickListener.
     */
    public AppCompatRadioButton customPaperRadio;
    public AppCompatRadioButton portraitRadio;
    public AppCompatCheckBox legendCheckBox;
    public AppCompatCheckBox legalInfoCheckBox;
    public AppCompatCheckBox storageVisibilityCheckBox;
    public AppCompatCheckBox pageSizeVisibilityCheckBox;
    public AppCompatCheckBox orientationVisibilityCheckBox;
    public AppCompatCheckBox bordersVisibilityCheckBox;
    public AppCompatCheckBox exportingPartsVisibilityCheckBox;

    public PdfExportDialog(final FragmentActivity context, final int layoutId, final CharSequence title,
                           final boolean showExportingParts, final DialogListener listener,
                           ResultListener resultCallback) {
        super(layoutId, context, listener);

        this.title = title;
        this.showExportingParts = showExportingParts;
        this.resultCallback = resultCallback;

        // The size arrays and the text watcher are created before the validators so that the later
        // bind steps can use them.
        Resources res = context.getResources();
        this.paperWidths = res.getIntArray(R.array.pdf_paper_widths_mm_10);
        this.paperHeights = res.getIntArray(R.array.pdf_paper_heights_mm_10);

        this.textWatcher = new GuardedTextWatcher(this);

        // Resource integers are tenths of a millimetre; for example 2100 becomes 210.0 mm. Width
        // and height get a minimum from resources, while borders get 0.
        float width = res.getInteger(R.integer.pdf_paper_width_mm_10) * 0.1F;
        float minWidth = res.getInteger(R.integer.pdf_paper_width_min_mm_10) * 0.1F;
        this.widthField = new ChainedMillimeterValidator(this, R.id.tilWidth, R.id.edtWidth, width, minWidth, 1);
        this.validators.add(widthField);

        float height = res.getInteger(R.integer.pdf_paper_height_mm_10) * 0.1F;
        float minHeight = res.getInteger(R.integer.pdf_paper_height_min_mm_10) * 0.1F;
        this.heightField = new ChainedMillimeterValidator(this, R.id.tilHeight, R.id.edtHeight, height, minHeight, 1);
        this.validators.add(heightField);

        // This single instance is attached to every paper radio by bindPaperRadio and is also
        // called by GuardedTextWatcher.
        this.radioClickListener = new AddSymbolGroupAction(this, 3, res);

        // Borders are added to validators after width and height, in the order top, bottom, left,
        // right.
        this.borderTopField = this.createBorderField(R.id.tilBorderTop, R.id.edtBorderTop, R.integer.pdf_border_top_mm_10);
        this.borderBottomField = this.createBorderField(R.id.tilBorderBottom, R.id.edtBorderBottom, R.integer.pdf_border_bottom_mm_10);
        this.borderLeftField = this.createBorderField(R.id.tilBorderLeft, R.id.edtBorderLeft, R.integer.pdf_border_left_mm_10);
        this.borderRightField = this.createBorderField(R.id.tilBorderRight, R.id.edtBorderRight, R.integer.pdf_border_right_mm_10);

        // Each size field gets the near border as previous and the far border as neighbour. Each
        // border gets the size field on its axis as next and the opposite border as neighbour,
        // giving a left–width–right chain and a top–height–bottom chain.
        this.widthField.previous = this.borderLeftField;
        this.widthField.linkNeighbor(borderRightField);

        this.heightField.previous = this.borderTopField;
        this.heightField.linkNeighbor(this.borderBottomField);

        this.borderTopField.next = this.heightField;
        this.borderTopField.linkNeighbor(borderBottomField);

        this.borderBottomField.next = this.heightField;
        this.borderBottomField.linkNeighbor(borderTopField);

        this.borderLeftField.next = this.widthField;
        this.borderLeftField.linkNeighbor(borderRightField);

        this.borderRightField.next = this.widthField;
        this.borderRightField.linkNeighbor(this.borderLeftField);
    }

    @Override
    public final void saveSelection(SharedPreferences.Editor e, int classId, boolean isNew) {
        // The keys written here must match the ones bindSelection reads back.
        super.saveSelection(e, classId, isNew);

        e.putString(ChartUtils.PAPER_ID, this.getPaperId());
        e.putFloat(ChartUtils.PAPER_WIDTH, this.widthField.value);
        e.putFloat(ChartUtils.PAPER_HEIGHT, this.heightField.value);
        e.putBoolean(ChartUtils.PORTRAIT, this.portraitRadio.isChecked());
        e.putBoolean(ChartUtils.LEGEND, this.legendCheckBox.isChecked());
        e.putBoolean(ChartUtils.LEGAL_INFORMATION, this.legalInfoCheckBox.isChecked());
        e.putFloat(ChartUtils.BORDER_LEFT, this.borderLeftField.value);
        e.putFloat(ChartUtils.BORDER_TOP, this.borderTopField.value);
        e.putFloat(ChartUtils.BORDER_RIGHT, this.borderRightField.value);
        e.putFloat(ChartUtils.BORDER_BOTTOM, this.borderBottomField.value);

        // The print variant never assigns the storage checkbox, so it must not be read for that
        // dialog.
        if (!(this instanceof PdfExportPrintDialog)) {
            e.putBoolean("STORAGE_VISIBILITY", this.storageVisibilityCheckBox.isChecked());
        }
        e.putBoolean("PAGE_SIZE_VISIBILITY", this.pageSizeVisibilityCheckBox.isChecked());
        e.putBoolean("PAGE_ORIENTATION_VISIBILITY", this.orientationVisibilityCheckBox.isChecked());
        e.putBoolean("PAGE_BORDERS_VISIBILITY", this.bordersVisibilityCheckBox.isChecked());
        // The exporting-parts checkbox exists only when showExportingParts is true.
        if (showExportingParts) {
            e.putBoolean("EXPORTING_PARTS_VISIBILITY", this.exportingPartsVisibilityCheckBox.isChecked());
        }
    }

    public final String getPaperId() {
        // A null paperId yields the default id from resources; otherwise the radio tag's string
        // form is returned.
        return this.paperId == null
                ? context.getString(R.string.pdf_paper_id)
                : this.paperId.toString();
    }

    @Override
    public final MaterialDialog.Builder bindSelection(SharedPreferences current, int selectedId, boolean lastIsOn) {
        MaterialDialog.Builder builder = super.bindSelection(current, selectedId, lastIsOn);

        // The dialog cannot be cancelled by the back key or by touching outside it.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);

        this.setText(R.id.txtExportName, title);

        new GroupPositionController(this.dialogView,
                R.id.rgrPapLeft, R.id.rgrPapRight);

        // The default id from resources is used when nothing has been saved.
        String paperId = current.getString(ChartUtils.PAPER_ID, context.getString(R.string.pdf_paper_id));

        // Each radio whose tag equals the saved id is checked and stores its tag in paperId. The
        // custom radio is also kept for the text watcher. If no tag matches, no radio is checked
        // here.
        this.bindPaperRadio(this.dialogView, R.id.btnPapA5, paperId);
        this.bindPaperRadio(this.dialogView, R.id.btnPapA4, paperId);
        this.bindPaperRadio(this.dialogView, R.id.btnPapA3, paperId);
        this.customPaperRadio = this.bindPaperRadio(this.dialogView, R.id.btnPapCustom, paperId);
        this.bindPaperRadio(this.dialogView, R.id.btnPapInvoice, paperId);
        this.bindPaperRadio(this.dialogView, R.id.btnPapLetter, paperId);
        this.bindPaperRadio(this.dialogView, R.id.btnPapLegal, paperId);
        this.bindPaperRadio(this.dialogView, R.id.btnPapTabloid, paperId);

        Resources resources = this.context.getResources();
        // The counter is raised while the saved sizes are rendered and lowered in finally, so it
        // returns to its prior value even if rendering throws. The watcher is attached only after
        // this block, so later user edits reach it.
        this.textWatcher.increment();
        try {
            int defaultWidth = resources.getInteger(R.integer.pdf_paper_width_mm_10);
            // Touches MeasureUnits; the value itself is unused.
            int scale = MeasureUnits.scale;
            // A saved width in millimetres is used if present; otherwise the resource default is
            // scaled by 0.1.
            float w = current.getFloat(ChartUtils.PAPER_WIDTH, defaultWidth * 0.1F);
            this.widthField.render(FormatUtils.formatDecimal(w));
            float h = current.getFloat(ChartUtils.PAPER_HEIGHT, resources.getInteger(R.integer.pdf_paper_height_mm_10) * 0.1F);
            this.heightField.render(FormatUtils.formatDecimal(h));
        } finally {
            this.textWatcher.decrement();
        }
        this.widthField.attachWatcher(this.textWatcher);
        this.heightField.attachWatcher(this.textWatcher);

        // The borders are rendered without the guard and get no text watcher.
        float value = current.getFloat(ChartUtils.BORDER_LEFT, resources.getInteger(R.integer.pdf_border_left_mm_10) * 0.1F);
        this.borderLeftField.render(FormatUtils.formatDecimal(value));

        value = current.getFloat(ChartUtils.BORDER_TOP, resources.getInteger(R.integer.pdf_border_top_mm_10) * 0.1F);
        this.borderTopField.render(FormatUtils.formatDecimal(value));

        value = current.getFloat(ChartUtils.BORDER_RIGHT, resources.getInteger(R.integer.pdf_border_right_mm_10) * 0.1F);
        this.borderRightField.render(FormatUtils.formatDecimal(value));

        value = current.getFloat(ChartUtils.BORDER_BOTTOM, resources.getInteger(R.integer.pdf_border_bottom_mm_10) * 0.1F);
        this.borderBottomField.render(FormatUtils.formatDecimal(value));

        LinearLayout linearLayout2;
        LinearLayout linearLayout3;
        LinearLayout linearLayout4;
        boolean isVisible;
        VisibilityToggleListener visibilityToggleListener;

        // The print layout has no storage section, so it is skipped for that dialog.
        if (!(this instanceof PdfExportPrintDialog)) {
            this.storageVisibilityCheckBox = this.dialogView.findViewById(R.id.btnVisibilityStorage);
            linearLayout4 = this.dialogView.findViewById(R.id.linStorage);
            visibilityToggleListener = new VisibilityToggleListener(this, linearLayout4, 0);
            this.storageVisibilityCheckBox.setOnClickListener(visibilityToggleListener);
            isVisible = current.getBoolean("STORAGE_VISIBILITY", true);
            // setChecked does not fire an OnClickListener, so the listener is called by hand
            // whenever the saved state differs from the checkbox. This brings the section into
            // line with the restored value.
            if (isVisible != this.storageVisibilityCheckBox.isChecked()) {
                this.storageVisibilityCheckBox.setChecked(isVisible);
                visibilityToggleListener.onClick(this.storageVisibilityCheckBox);
            }
        }

        this.pageSizeVisibilityCheckBox = this.dialogView.findViewById(R.id.btnVisibilityPageSize);
        linearLayout4 = this.dialogView.findViewById(R.id.linPageSize1);
        View divider = this.dialogView.findViewById(R.id.divPageSize2);
        linearLayout2 = this.dialogView.findViewById(R.id.linPageSize3);
        // This is the toggle class from app.widgets, not this package's ActionClickListener, hence
        // the qualified name; it drives the three page-size views.
        app.widgets.ActionClickListener sectionToggleListener = new app.widgets.ActionClickListener(this, linearLayout4, divider, linearLayout2, 1);
        this.pageSizeVisibilityCheckBox.setOnClickListener(sectionToggleListener);
        isVisible = current.getBoolean("PAGE_SIZE_VISIBILITY", true);
        if (isVisible != this.pageSizeVisibilityCheckBox.isChecked()) {
            this.pageSizeVisibilityCheckBox.setChecked(isVisible);
            sectionToggleListener.onClick(this.pageSizeVisibilityCheckBox);
        }

        this.orientationVisibilityCheckBox = this.dialogView.findViewById(R.id.btnVisibilityPageOrientation);
        linearLayout2 = this.dialogView.findViewById(R.id.rgrPapOrientation);
        visibilityToggleListener = new VisibilityToggleListener(this, linearLayout2, 1);
        this.orientationVisibilityCheckBox.setOnClickListener(visibilityToggleListener);
        isVisible = current.getBoolean("PAGE_ORIENTATION_VISIBILITY", true);
        if (isVisible != this.orientationVisibilityCheckBox.isChecked()) {
            this.orientationVisibilityCheckBox.setChecked(isVisible);
            visibilityToggleListener.onClick(this.orientationVisibilityCheckBox);
        }

        this.bordersVisibilityCheckBox = this.dialogView.findViewById(R.id.btnVisibilityPageBorders);
        linearLayout4 = this.dialogView.findViewById(R.id.linPageBorders1);
        linearLayout3 = this.dialogView.findViewById(R.id.linPageBorders2);
        // Type 0 of this package's ActionClickListener expands or collapses both border rows
        // together.
        ActionClickListener actionClickListener = new ActionClickListener(0, this, linearLayout4, linearLayout3);
        this.bordersVisibilityCheckBox.setOnClickListener(actionClickListener);
        isVisible = current.getBoolean("PAGE_BORDERS_VISIBILITY", true);
        if (isVisible != this.bordersVisibilityCheckBox.isChecked()) {
            this.bordersVisibilityCheckBox.setChecked(isVisible);
            actionClickListener.onClick(this.bordersVisibilityCheckBox);
        }

        // When parts are not shown, the whole card is hidden and its checkbox stays null.
        if (showExportingParts) {
            this.exportingPartsVisibilityCheckBox = this.dialogView.findViewById(R.id.btnVisibilityExportingParts);
            linearLayout2 = this.dialogView.findViewById(R.id.linExportingParts);
            visibilityToggleListener = new VisibilityToggleListener(this, linearLayout2, 2);
            this.exportingPartsVisibilityCheckBox.setOnClickListener(visibilityToggleListener);
            isVisible = current.getBoolean("EXPORTING_PARTS_VISIBILITY", true);
            if (isVisible != this.exportingPartsVisibilityCheckBox.isChecked()) {
                this.exportingPartsVisibilityCheckBox.setChecked(isVisible);
                visibilityToggleListener.onClick(this.exportingPartsVisibilityCheckBox);
            }
        } else {
            this.dialogView.findViewById(R.id.crdExportingParts).setVisibility(View.GONE);
        }

        this.portraitRadio = this.dialogView.findViewById(R.id.btnPapPortrait);
        // Portrait is the default; a saved false checks the landscape radio instead.
        AppCompatRadioButton radioButton = current.getBoolean(ChartUtils.PORTRAIT, true)
                ? this.portraitRadio
                : this.dialogView.findViewById(R.id.btnPapLandscape);
        radioButton.setChecked(true);
        this.legendCheckBox = this.dialogView.findViewById(R.id.chkExportingLegend);
        // The legend and legal-information checkboxes default to checked when no value has been
        // saved.
        this.legendCheckBox.setChecked(current.getBoolean(ChartUtils.LEGEND, true));
        this.legalInfoCheckBox = this.dialogView.findViewById(R.id.chkExportingLegalInformation);
        this.legalInfoCheckBox.setChecked(current.getBoolean(ChartUtils.LEGAL_INFORMATION, true));

        return builder;
    }

    @Override
    public final void performExport(final int index, final boolean selectedOnly) {
        Bundle result = new Bundle();

        int w;
        int h;
        // Ids "0" to "6" index the resource tables. Any other id, including the custom radio's,
        // uses the width and height fields scaled by ResultListener.BASE_PADDING and rounded.
        switch (this.getPaperId()) {
            case "5":
                h = this.paperHeights[5];
                w = this.paperWidths[5];
                break;
            case "4":
                h = this.paperHeights[4];
                w = this.paperWidths[4];
                break;
            case "3":
                h = this.paperHeights[3];
                w = this.paperWidths[3];
                break;
            case "2":
                h = this.paperHeights[2];
                w = this.paperWidths[2];
                break;
            case "1":
                h = this.paperHeights[1];
                w = this.paperWidths[1];
                break;
            case "0":
                h = this.paperHeights[0];
                w = this.paperWidths[0];
                break;
            case "6":
                h = this.paperHeights[6];
                w = this.paperWidths[6];
                break;
            default:
                w = Math.round(this.widthField.value * ResultListener.BASE_PADDING);
                h = Math.round(this.heightField.value * ResultListener.BASE_PADDING);
        }

        // A missing portrait radio counts as portrait. In landscape, width and height swap: for
        // example w 2100 and h 2970 give PAPER_WIDTH 297.0 and PAPER_HEIGHT 210.0.
        boolean portrait = this.portraitRadio == null || this.portraitRadio.isChecked();
        result.putFloat("PAPER_WIDTH", (portrait ? w : h) * 0.1F);
        result.putFloat("PAPER_HEIGHT", (portrait ? h : w) * 0.1F);
        // The borders are passed as entered and are not swapped for landscape.
        result.putFloat("BORDER_LEFT", this.borderLeftField.value);
        result.putFloat("BORDER_RIGHT", this.borderRightField.value);
        result.putFloat("BORDER_TOP", this.borderTopField.value);
        result.putFloat("BORDER_BOTTOM", this.borderBottomField.value);
        result.putBoolean("EXPORTING_LEGEND", this.legendCheckBox.isChecked());
        result.putBoolean("EXPORTING_LEGAL_INFORMATION", this.legalInfoCheckBox.isChecked());

        // index and selectedOnly are handed on unchanged with the filled bundle.
        this.resultCallback.deliverResult(index, selectedOnly, result);
    }

    public final AppCompatRadioButton bindPaperRadio(View parent, int id, String paperId) {
        // If the id is not in the layout, null is returned and no listener is attached.
        AppCompatRadioButton radio = parent.findViewById(id);
        if (radio != null) {
            radio.setOnClickListener(this.radioClickListener);
            Object tag = radio.getTag();
            // A radio without a tag is never selected; a compare result of 0 means the saved id
            // matches.
            if (tag != null && StringUtils.compare(paperId, tag.toString()) == 0) {
                this.paperId = tag;
                radio.setChecked(true);
            }
        }
        return radio;
    }

    /**
     * Border fields take their default from a tenths-of-a-millimetre resource, have a minimum of
     * 0.0, and are registered in validators before they are returned.
     */
    public final ChainedMillimeterValidator createBorderField(int layoutId, int editTextId, int resId) {
        Resources r = this.context.getResources();
        int integer = r.getInteger(resId);
        // Touches MeasureUnits; the value itself is unused.
        int scale = MeasureUnits.scale;
        float value = integer * 0.1F;
        ChainedMillimeterValidator result = new ChainedMillimeterValidator
                (this, layoutId, editTextId, value, 0.0F, 0);
        this.validators.add(result);
        return result;
    }
}
