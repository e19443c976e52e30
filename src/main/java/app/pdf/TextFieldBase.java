package app.pdf;


/**
 * Named field with a value and one ScaledPicture, which is built in the constructor from the
 * remaining arguments passed to it in order. Subclasses add a date or a nested image.
 */
public abstract class TextFieldBase {
    public final String name;
    public final String value;
    public final ScaledPicture element;

    public TextFieldBase(PatternPdfExporter report,
                         String name, String value,
                         String srcType, String srcText, String spanText,
                         int align, int imgAlign, String graphicTag,
                         int widthVal, String widthUnit,
                         int textWidth, int lineHeight,
                         int lineCount, int paddingL, int paddingR, int paddingT) {
        this.name = name;
        this.value = value;
        this.element = new ScaledPicture(report, srcType, srcText, spanText,
                        align, imgAlign, graphicTag,
                        widthVal, widthUnit, textWidth, lineHeight, lineCount,
                        paddingL, paddingR, paddingT);
    }
}
