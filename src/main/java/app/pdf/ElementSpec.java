package app.pdf;

import app.view.ChartSize;

/**
 * Layout element with a title and a weight.
 */
public class ElementSpec extends ChartSize {

    public String title;

    public float weight;

    /**
     * The size starts at 0, and title and weight stay unset until assigned.
     */
    public ElementSpec() {
        super(0);
    }

}
