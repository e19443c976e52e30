/*
 * Abstract ReplacementSpan with no members; subclasses supply getSize and draw.
 */
package app.support;

import android.text.style.ReplacementSpan;

public abstract class TextSpanBase extends ReplacementSpan {
}
