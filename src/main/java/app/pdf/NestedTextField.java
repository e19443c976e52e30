/*
 * Text field that, besides the base field's ScaledPicture, owns an ImageElement built from the
 * content parameters with the same report.
 */
package app.pdf;

public final class NestedTextField extends TextFieldBase {
    public final ImageElement detail;

    public NestedTextField(PatternPdfExporter report,
                           String normalizedFieldKey,
                           String declaredValue, String srcType, String srcText,
                           String spanText, int horizAlign, int imgAlign, String graphicTag,
                           int widthVal, String widthUnit, int textWidth,
                           int lineHeight, int lineCount, int paddingL, int paddingR, int paddingT,
                           Long fileId, String lookupRef,
                           String contentSpan, int contentAlign,
                           int contentWidth, String contentSizeUnit,
                           int contentHeight, String contentFontUnit) {
        super(report, normalizedFieldKey, declaredValue,
                srcType, srcText, spanText, horizAlign,
                imgAlign, graphicTag, widthVal, widthUnit, textWidth,
                lineHeight, lineCount, paddingL, paddingR, paddingT);
        // detail receives fileId, lookupRef as its key and contentSpan as its text. The remaining
        // content values become its alignment, width factor, unit, font size and size unit, in
        // that order.
        this.detail = new ImageElement(report, fileId, lookupRef,
                contentSpan, contentAlign, contentWidth,
                contentSizeUnit, contentHeight, contentFontUnit);
    }

    /**
     * Calls release on the base element only; detail is left as it is.
     */
    public final void refresh() {
        super.element.release();
    }
}
