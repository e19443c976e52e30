/*
 * A raw ArrayList that serves as the child list of LocationNode trees. Through layoutRects it also
 * collects FloatRect areas left free beside one or two measured text blocks on a PDF page. The
 * areas come from the exporter's left margin, text width and cursorY, and their heights are
 * rounded up to whole lines of a small font.
 */
package gui.locations.select;

import app.pdf.BasePdfExporter;
import app.pdf.FloatRect;
import app.pdf.TextElement;

import com.pdfjet.Font;
import com.pdfjet.PDF;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NodeList extends ArrayList {

    public void layoutRects(
        PDF doc,
        BasePdfExporter x,
        TextElement leftText,
        TextElement rightText) throws Exception
    {
        float rt = 0, lt = 0, lr = 0, rr = 0;
        if (leftText != null) {
            leftText.ensureMeasured();
            lt = leftText.height + leftText.topPadding;
            leftText.ensureMeasured();
            lr = leftText.width + leftText.topPadding;
        }

        if (rightText != null) {
            rightText.ensureMeasured();
            rt = rightText.height + rightText.topPadding;
            rightText.ensureMeasured();
            rr = rightText.width + rightText.topPadding;
        }

        Font f = BasePdfExporter.createFont(doc, 0, 5);

        // With both texts, hi is the height they share side by side; with one text, it is that
        // text's height. Example: lt 30 and rt 50 give hi 30 and a gap rectangle between the
        // texts. They also give a second rectangle from the left margin to the right text's edge,
        // covering the remaining 20 rounded to lines.
        float hi = leftText != null && rightText != null ?
            Math.min(lt, rt) :
            Math.max(lt, rt)
            ;

        float lm = x.leftMargin;

        if (hi > 0) {
            float w = (x.textWidth - lr - rr);
            if (w >= x.referenceWidth) {
                hi = BasePdfExporter.roundUpToLine(hi, f);
                this.add(new FloatRect(lm + lr, x.cursorY, x.textWidth + lm - rr, x.cursorY + hi));
            }
        }

        if (lt != rt) {
            boolean left = lt > rt;
            float w2 = left ?
                rr
                :
                lr;

            if (w2 >= x.referenceWidth) {
                float e = BasePdfExporter.roundUpToLine(Math.max(lt, rt) - hi, f);
                if (e > 0) {
                    this.add(new FloatRect(
                        lm + (left ?
                            lr :
                            0),
                        x.cursorY + hi,
                        lm + x.textWidth - (left ?
                            0 :
                            rr),
                        x.cursorY + hi + e));
                }
            }
        }
    }
}
