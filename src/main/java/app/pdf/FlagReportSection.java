/*
 * Holds two display flags fixed at construction and exposes them through the base exporter's
 * hooks: hasLegalSection returns the description flag and isPdfEnabled returns the legend flag.
 */
package app.pdf;

import app.ui2.ResourceProvider;

public abstract class FlagReportSection extends ReportSection {
    public final boolean descriptionVisible;
    public final boolean legendVisible;

    public FlagReportSection(ResourceProvider resourceProvider, float pageWidth, float pageHeight, float marginLeft, float marginTop, float marginRight, float marginBottom, boolean showLegend, boolean showDescription) {
        super(resourceProvider, pageWidth, pageHeight, marginLeft, marginTop, marginRight, marginBottom);
        this.legendVisible = showLegend;
        this.descriptionVisible = showDescription;
    }

    @Override // app.pdf.BasePdfExporter
    public final boolean hasLegalSection() {
        return this.descriptionVisible;
    }

    /**
     * ReportSection.writeEntry checks this to decide whether legend rows are queried and
     * collected.
     */
    @Override // app.pdf.BasePdfExporter
    public final boolean isPdfEnabled() {
        return this.legendVisible;
    }
}
