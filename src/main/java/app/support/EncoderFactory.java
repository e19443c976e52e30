package app.support;

import insets.InsetsListener;

import java.util.EnumMap;
import java.util.TreeSet;

import events.ChangeEvent;
import events.EventSink;

import pdf.Pdf417Writer;

import app.core.DispatchAdapter;

import barcode.writer.BarcodeFormat;
import barcode.writer.Writer2;
import container.ComponentContext;
import errors.WriterException;
import factory.SetFactory;
import linear.CodabarWriter;
import linear.CodeFamilyWriter;
import barcode.EanUpcWriter;
import linear.ItfWriter;
import matrix.BitMatrix;
import qr.QrWriter;
import source.RegistrarSource;

public class EncoderFactory implements RegistrarSource, SetFactory, InsetsListener, Writer2, EventSink {

    @Override
    public Object createFromContext(ComponentContext componentContext) {
        return null;
    }

    @Override
    public boolean accept(ChangeEvent event) {
        return false;
    }

    @Override
    public Object createSet() {
        // Elements must be mutually comparable, because TreeSet orders them.
        return new TreeSet<Object>();
    }

    public void onReset() {
    }

    @Override
    public void onEvent(ChangeEvent event, boolean externalChange) {
    }

    public void onInit(boolean init) {
    }

    public void onPause(boolean screenOn) {
    }

    @Override
    public Object get() {
        return "com.google.android.datatransport.events";
    }

    /**
     * Encodes the contents with the writer chosen by the ordinal of {@code format}.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints) throws WriterException {
        Writer2 writer;
        // Reordering the BarcodeFormat constants changes which writer runs. Ordinals 9, 12, 13 and
        // anything above 15 throw IllegalArgumentException.
        switch (format.ordinal()) {
            case 6:
                writer = new EanUpcWriter(1);
                break;
            case 15:
                writer = new EanUpcWriter(2);
                break;
            case 7:
                writer = new EanUpcWriter(0);
                break;
            case 14:
                writer = new DispatchAdapter();
                break;
            case 11:
                writer = new QrWriter();
                break;
            case 2:
                writer = new CodeFamilyWriter(1);
                break;
            case 3:
                writer = new CodeFamilyWriter(2);
                break;
            case 4:
                writer = new CodeFamilyWriter(0);
                break;
            case 8:
                writer = new ItfWriter();
                break;
            case 10:
                writer = new Pdf417Writer();
                break;
            case 1:
                writer = new CodabarWriter();
                break;
            case 5:
                writer = new PaperSizeSpec();
                break;
            case 0:
                writer = new Aztec();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // A new writer is built for each call and receives all arguments unchanged.
        return writer.encode(contents, format, width, height, hints);
    }
}
