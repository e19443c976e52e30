/*
 * Text field that carries a Long date besides the name, value and picture built by TextFieldBase;
 * every other constructor argument is passed to the base unchanged.
 */
package app.pdf;

public final class DatedTextField extends TextFieldBase {
    public final Long date;

    public DatedTextField(PatternPdfExporter report,
                          String normalizedFieldKey,
                          String declaredValue, Long datediff,
                          String srcType, String srcText, String spanText,
                          int horizAlign, int imgAlign, String graphicTag, int widthVal,
                          String widthUnit, int textWidth, int lineHeight,
                          int lineCount, int paddingL, int paddingR, int paddingT) {
        super(report, normalizedFieldKey, declaredValue, srcType, srcText, spanText, horizAlign,
                imgAlign, graphicTag, widthVal, widthUnit, textWidth, lineHeight, lineCount,
                paddingL, paddingR, paddingT);
        // Stored as given; being a Long, it can be null.
        this.date = datediff;
    }
}
