/*
 * Text piece built from an ordered list of parts.
 */
package app.binding2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TextList
        extends TextPart
{
    public final List parts = new ArrayList();

    public final String toString()
    {
        // Concatenates each part's string with no separator, prefix or suffix and no limit, so
        // parts "a" and "b" give "ab".
        return CollectionsKt.joinToString((Iterable) parts, "", "", "", -1, "...", null);
    }
}
