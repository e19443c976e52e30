/*
 * Builds the exporter object for a PDF export task. format chooses among the brand, pattern and
 * landano exporters, and every branch passes the same six layout values, each given to
 * readFloatOrResource as a saved-state key plus an integer resource.
 */
package app.task2;

import android.content.res.Resources;
import android.os.Bundle;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import app.drive.DriveHelper;
import app.pdf.BasePdfExporter;
import app.pdf.BrandPdfExporter;
import app.pdf.LandanoPdfExporter;
import app.pdf.PatternPdfExporter;

public final class PdfExportTask extends PrintTask {

	/**
	 * Fixed at construction; createOutput reads it on each call to pick the exporter.
	 */
	public final int format;

	/**
	 * The title resource passed up is always the PDF export label; every other argument goes to
	 * PrintTask unchanged.
	 */
	public PdfExportTask(BaseGuiActivity anchor, int outputType, String title, boolean modal, Bundle outputData, DriveHelper driveHelper, int format) {
		super(anchor, R.string.action_exporting_as_pdf, outputType, title, modal, outputData, driveHelper);
		this.format = format;
	}

	@Override
	public final BasePdfExporter createOutput(Bundle savedInstanceState) {
		// Format 1 and any unlisted value both build PatternPdfExporter, differing only in the int
		// argument: 0 for format 1, 1 for the default. Formats 2 and 3 both build
		// LandanoPdfExporter with 0 and 1. Format 0 builds BrandPdfExporter, which takes no
		// legend or legal flags.
		switch (format) {
			default: {
				// Bundle.getBoolean falls back to true when the key is absent, and the null check
				// gives true as well, so both flags default to on when nothing was saved.
				boolean exportingLegend = savedInstanceState != null ? savedInstanceState.getBoolean("EXPORTING_LEGEND", true) : true;
				boolean exportingLegalInformation = savedInstanceState != null ? savedInstanceState.getBoolean("EXPORTING_LEGAL_INFORMATION", true) : true;
				Resources res = getActivity().getResources();
				// Arguments go in the order width, height, left, right, top, bottom, then the int
				// variant, the owner and the two flags; the pattern exporter takes owner after the
				// sizes, unlike the brand and landano exporters.
				return new PatternPdfExporter(readFloatOrResource(savedInstanceState, "PAPER_WIDTH", res, R.integer.pdf_paper_width_mm_10),
						readFloatOrResource(savedInstanceState, "PAPER_HEIGHT", res, R.integer.pdf_paper_height_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_LEFT", res, R.integer.pdf_border_left_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_RIGHT", res, R.integer.pdf_border_right_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_TOP", res, R.integer.pdf_border_top_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_BOTTOM", res, R.integer.pdf_border_bottom_mm_10),
						1, owner, exportingLegend, exportingLegalInformation);
			}
			case 0: {
				Resources res = getActivity().getResources();
				// The brand exporter takes the owner first and no variant int or flags, so saved
				// legend settings have no effect on format 0.
				return new BrandPdfExporter(owner,
						readFloatOrResource(savedInstanceState, "PAPER_WIDTH", res, R.integer.pdf_paper_width_mm_10),
						readFloatOrResource(savedInstanceState, "PAPER_HEIGHT", res, R.integer.pdf_paper_height_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_LEFT", res, R.integer.pdf_border_left_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_RIGHT", res, R.integer.pdf_border_right_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_TOP", res, R.integer.pdf_border_top_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_BOTTOM", res, R.integer.pdf_border_bottom_mm_10));
			}
			case 1: {
				// Same flag defaults as the default branch; only the int passed after the sizes
				// differs.
				boolean exportingLegend = savedInstanceState != null ? savedInstanceState.getBoolean("EXPORTING_LEGEND", true) : true;
				boolean exportingLegalInformation = savedInstanceState != null ? savedInstanceState.getBoolean("EXPORTING_LEGAL_INFORMATION", true) : true;
				Resources res = getActivity().getResources();
				return new PatternPdfExporter(readFloatOrResource(savedInstanceState, "PAPER_WIDTH", res, R.integer.pdf_paper_width_mm_10),
						readFloatOrResource(savedInstanceState, "PAPER_HEIGHT", res, R.integer.pdf_paper_height_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_LEFT", res, R.integer.pdf_border_left_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_RIGHT", res, R.integer.pdf_border_right_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_TOP", res, R.integer.pdf_border_top_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_BOTTOM", res, R.integer.pdf_border_bottom_mm_10),
						0, owner, exportingLegend, exportingLegalInformation);
			}
			case 3: {
				Resources res = getActivity().getResources();
				// Landano exporters also take owner first, then the six sizes and a trailing int;
				// they receive neither legend nor legal flags.
				return new LandanoPdfExporter(owner,
						readFloatOrResource(savedInstanceState, "PAPER_WIDTH", res, R.integer.pdf_paper_width_mm_10),
						readFloatOrResource(savedInstanceState, "PAPER_HEIGHT", res, R.integer.pdf_paper_height_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_LEFT", res, R.integer.pdf_border_left_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_RIGHT", res, R.integer.pdf_border_right_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_TOP", res, R.integer.pdf_border_top_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_BOTTOM", res, R.integer.pdf_border_bottom_mm_10),
						1);
			}
			// Identical to format 3 apart from the trailing 0.
			case 2: {
				Resources res = getActivity().getResources();
				return new LandanoPdfExporter(owner,
						readFloatOrResource(savedInstanceState, "PAPER_WIDTH", res, R.integer.pdf_paper_width_mm_10),
						readFloatOrResource(savedInstanceState, "PAPER_HEIGHT", res, R.integer.pdf_paper_height_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_LEFT", res, R.integer.pdf_border_left_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_RIGHT", res, R.integer.pdf_border_right_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_TOP", res, R.integer.pdf_border_top_mm_10),
						readFloatOrResource(savedInstanceState, "BORDER_BOTTOM", res, R.integer.pdf_border_bottom_mm_10),
						0);
			}
		}
	}
}
