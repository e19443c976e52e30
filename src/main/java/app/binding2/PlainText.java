/*
 * Text piece whose string form is exactly its stored text, which may be null.
 */
package app.binding2;

public final class PlainText
        extends TextPart
{
    public final String text;

    public PlainText(String text)
    {
        this.text = text;
    }

    public final String toString()
    {
        return text;
    }
}
