package app.task2;

import android.app.Activity;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import app.drive.DriveHelper;
import enums.Ordinals;
import fileutils.FileUtils;
import app.pdf.BasePdfExporter;
import androidx.print.PrintHelper;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import java.io.File;

/**
 * Erzeugt innerhalb einer Datenbank-Transaktion über den von
 * {@link #createOutput(Bundle)} gelieferten {@link BasePdfExporter} eine
 * PDF- oder PNG-Ausgabe und teilt, öffnet oder druckt die erzeugte Datei
 * anschließend.
 */
public abstract class PrintTask
        extends TitledTask {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Liest einen Float-Wert aus den Optionen oder nimmt ersatzweise ein Zehntel
     * des Integer-Ressourcenwerts.
     *
     * @param options Bundle, in dem der Wert gesucht wird
     * @param key     Schlüssel des Werts
     * @param res     Ressourcen für den Vorgabewert
     * @param resId   Integer-Ressource des Vorgabewerts
     * @return gefundener Wert oder Vorgabewert
     */
    public static final float readFloatOrResource(final Bundle options, final String key, final Resources res, final int resId) {
        // aktuellen Wert bestimmen
        float result;
        // Options override the resource default. The fallback divides the integer resource by ten,
        // so a resource value of 25 yields 2.5f.
        if (options != null && options.containsKey(key)) {
            // Wert aus Parametern
            result = options.getFloat(key);
        } else {
            // Vorgabewert
            result = res.getInteger(resId) * 0.1f;
        }
        return result;
    }

    /**
     * Erfolgsstatus wird beim Ausführen gesetzt
     */
    public boolean succeeded;

    /**
     * Seiteneinstellungen werden direkt im Konstruktor vorgegeben
     */
    public final Bundle options;

    public final DriveHelper settings;

    /**
     * Art der von dieser Aufgabe durchgeführten Ausgabe
     */
    public final int outputType;
    /**
     * Name, der an den Exporter übergeben wird
     */
    public final String jobName;

    /**
     * Ergebnis direkt teilen, statt es zu öffnen oder zu drucken
     */
    public final boolean shareDirect;

    /**
     * Name der Ausgabe, wird beim Teilen, Öffnen und Drucken verwendet
     */
    public String outputName;

    /**
     * Pfad der erzeugten Datei
     */
    public String outputPath;

    /**
     * Exporter, der die Ausgabe erzeugt
     */
    public BasePdfExporter result;

    /**
     * Erzeugt eine neue Druckaufgabe, die den übergebenen Titel für Fortschritt
     * und Fehlermeldungen nutzen wird.
     *
     * @param info Aktivität, von der die Aufgabe gestartet wird
     */
    public PrintTask(final BaseGuiActivity info,
              final int listTitle,
              final int outputType,
              final String jobName,
              final boolean shareDirect,
              final Bundle options,
              final DriveHelper settings) {
        super(info, listTitle);
        this.succeeded = false;
        this.outputType = outputType;
        this.jobName = jobName;
        this.shareDirect = shareDirect;
        this.options = options;
        this.settings = settings;
        // Stays empty until an export succeeds.
        this.outputPath = "";
    }

    @Override
    public final Void doInBackground(final Object... params) {
        //Zugriff auf alle Daten
        synchronized (App.sessionLock) {
            //SQLite-Datenbank-Transaktion beginnen
            final SQLiteDatabase db = App.getDatabase(getActivity());
            // The export runs inside one transaction under the session lock. The transaction is
            // committed whether or not executeTask reports success. Only an exception from
            // createOutput or executeTask ends it without commit.
            db.beginTransaction();
            try {
                //Exporter anhand der Optionen erzeugen und ausführen
                result = createOutput(options);
                // This flag, written here in the background, decides in onPostExecute whether
                // anything is shared, opened or printed.
                succeeded = result.executeTask(this, db, outputType, jobName, settings, shareDirect, params);
                if (succeeded) {
                    //Namen eintragen
                    outputName = result.title;
                    //Ziel eintragen
                    outputPath = result.footer;
                } else {
                    // Modes 1 to 4 stand for PDF creation, PNG creation, PDF printing and PNG
                    // printing. Any other value falls back to the PDF creation error.
                    final int modus = Ordinals.ordinal(getPrintMode());
                    final int code;
                    switch (modus) {
                        case 1:
                            code = R.string.error_create_pdf;
                            break;
                        case 2:
                            code = R.string.error_create_png;
                            break;
                        case 3:
                            code = R.string.error_print_pdf;
                            break;
                        case 4:
                            code = R.string.error_print_png;
                            break;
                        default:
                            //Standard: PDF-Erzeugung
                            code = R.string.error_create_pdf;
                            break;
                    }
                    showToast(code);
                }
                //Erfolg durch Setzen markieren
                db.setTransactionSuccessful();
            } finally {
                //Transaktion beenden
                db.endTransaction();
            }
        }
        return null;
    }

    /**
     * The base version yields 4 only for output type 4 and 2 for every other type. For example,
     * output type 1 gives 2. Subclasses may override it to reach the other modes.
     */
    public int getPrintMode() {
        return outputType != 4 ? 2 : 4;
    }

    /**
     * Löscht die Datei und protokolliert einen Fehler, falls das nicht gelingt.
     *
     * @param pdfFile zu löschende Datei
     */
    public final void deleteFile(final Activity context, final File pdfFile) {
        // A file that is already missing is no error. Only an existing file that cannot be deleted
        // is logged.
        if (pdfFile.exists() && !pdfFile.delete()) {
            final String message = context.getString(R.string.error_delete_file, pdfFile.getAbsolutePath());
            LogUtils.logError(tag, message);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPostExecute(final Object result) {
        super.onPostExecute(result);
        if (succeeded) {
            final BaseActivity context = getActivity();
            // Direct sharing never applies to output type 4; that type always goes to the mode
            // switch.
            if (shareDirect && outputType != 4) {
                //Datei direkt teilen
                FileUtils.shareFile(
                        context, outputName,
                        new File(outputPath),
                        this.result.getMimeType(),
                        null);
            } else {
                final int modus = Ordinals.ordinal(getPrintMode());
                // Mode values outside 1 to 4 do nothing after success.
                switch (modus) {
                    case 1: {
                        //PDF-Datei ohne direktes Teilen öffnen
                        ChartUtils.openFile(context,
                                "application/pdf",
                                outputPath,
                                outputName);
                        break;
                    }
                    case 2: {
                        ChartUtils.openFile(context, "image/png",
                                outputPath,
                                outputName);
                        break;
                    }
                    case 3: {
                        final PrintManager printManager = (PrintManager)context.getSystemService("print");
                        final File output = new File(outputPath);
                        // Without a print service the job is abandoned, and the PDF is deleted at
                        // once instead of in PdfFileAdapter.onFinish.
                        if (printManager != null) {
                            printManager.print(
                                    String.format("%s: %s", context.getString(R.string.app_name), outputName),
                                    new PdfFileAdapter(this, output),
                                    null);
                        } else {
                            showToast(R.string.error_print_pdf);
                            deleteFile(context, output);
                        }
                        break;
                    }
                    case 4: {
                        final File grafik = new File(outputPath);
                        final Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
                        final boolean error;
                        //Prüfen, ob das Bild geladen werden konnte
                        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                            final PrintHelper pm = new PrintHelper(context);
                            pm.setScaleMode(1);
                            final String jobName = String.format("%s: %s", context.getString(R.string.app_name), outputName);
                            // PrintHelper sets the page orientation from the bitmap (a square
                            // image counts as portrait, while 800×600 gives landscape) and prints
                            // in colour.
                            pm.printBitmap(jobName, bitmap,
                                    //Temporäre Bilddatei nach dem Druck löschen
                                    () -> deleteFile(context, grafik));
                            error = false;
                        } else {
                            error = true;
                        }
                        if (error) {
                            showToast(R.string.error_print_png);
                            deleteFile(context, grafik);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Bei Bedarf in der Vorlage spezialisiertes Erzeugen erreichbar machen
     *
     * @param o Einstellungen für die Seitengröße, Orientierung und Farbe
     * @return Exporter, der die Ausgabe erzeugt
     */
    public abstract BasePdfExporter createOutput(Bundle o);
}
