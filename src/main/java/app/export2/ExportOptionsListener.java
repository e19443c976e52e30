/*
 * Callback that receives the chosen export size, destination code, display flags and mail choice.
 */
package app.export2;

public interface ExportOptionsListener {
	void onExportOptions(int exportLength, int destination, boolean showNumbers, boolean showGridLines, boolean sendMail);
}
