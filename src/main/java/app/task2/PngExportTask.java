/*
 * Builds a PictureReportSection as the exporter for a PNG export, taking the six layout values
 * through readFloatOrResource and the quality, legend and legal flags from its own fields, and
 * reports a print mode chosen from the output type.
 */
package app.task2;

import android.content.res.Resources;
import android.os.Bundle;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import app.drive.DriveHelper;
import app.pdf.BasePdfExporter;
import app.pdf.PictureReportSection;

public final class PngExportTask extends PrintTask {

	public final int quality;
	public final boolean legend;
	public final boolean legalInfo;

	public PngExportTask(BaseGuiActivity anchor, int outputType, String title, boolean modal, Bundle outputData, DriveHelper driveHelper, int quality, boolean legend, boolean legalInfo) {
		super(anchor, R.string.action_exporting_as_png, outputType, title, modal, outputData, driveHelper);
		this.quality = quality;
		this.legend = legend;
		this.legalInfo = legalInfo;
	}

	@Override
	public final BasePdfExporter createOutput(Bundle savedInstanceState) {
		// Unlike the pattern PDF path, the legend and legal flags here come from the constructor,
		// not from the saved bundle.
		Resources res = getActivity().getResources();
		return new PictureReportSection(readFloatOrResource(savedInstanceState, "PAPER_WIDTH", res, R.integer.pdf_paper_width_mm_10),
				readFloatOrResource(savedInstanceState, "PAPER_HEIGHT", res, R.integer.pdf_paper_height_mm_10),
				readFloatOrResource(savedInstanceState, "BORDER_LEFT", res, R.integer.pdf_border_left_mm_10),
				readFloatOrResource(savedInstanceState, "BORDER_RIGHT", res, R.integer.pdf_border_right_mm_10),
				readFloatOrResource(savedInstanceState, "BORDER_TOP", res, R.integer.pdf_border_top_mm_10),
				readFloatOrResource(savedInstanceState, "BORDER_BOTTOM", res, R.integer.pdf_border_bottom_mm_10),
				quality, owner, legend, legalInfo);
	}

	@Override
	public final int getPrintMode() {
		// Output type 4 maps to mode 5; every other type, for example 2, maps to mode 3.
		return outputType == 4 ? 5 : 3;
	}
}
