/*
 * Picks a barcode writer from the ordinal of the requested BarcodeFormat and hands encoding to it,
 * passing the same format, size and hints through unchanged. The other interface methods give
 * fixed answers: a null component, a false event filter, a fresh TreeSet, a constant string and
 * empty lifecycle callbacks.
 */
package app.support;

import com.google.gson.internal.ObjectConstructor;

import java.util.EnumMap;
import java.util.TreeSet;

import events.ChangeEvent;
import events.EventSink;

import com.google.zxing.pdf417.PDF417Writer;

import app.core.DispatchAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import barcode.writer.Writer2;
import container.ComponentContext;
import com.google.zxing.WriterException;
import components.ComponentFactory;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import barcode.EanUpcWriter;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.aztec.AztecWriter;
import source.RegistrarSource;

public class EncoderFactory implements RegistrarSource, ComponentFactory, ObjectConstructor, Writer2, EventSink {

    @Override
    public Object createFromContext(ComponentContext componentContext) {
        return null;
    }

    @Override
    public boolean accept(ChangeEvent event) {
        return false;
    }

    /**
     * Each call returns a new empty TreeSet with natural ordering, so elements added later must be
     * mutually comparable.
     */
    @Override
    public Object construct() {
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
        Writer writer;
        // The switch keys on ordinal(), so the mapping follows the declaration order of
        // BarcodeFormat; for example ordinal 4 selects Code128Writer. Ordinals 6, 7 and 15 share
        // EanUpcWriter with arguments 1, 0 and 2, and ordinal 14 uses DispatchAdapter. A null
        // format throws before any writer is chosen.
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
                writer = new QRCodeWriter();
                break;
            case 2:
                writer = new Code39Writer();
                break;
            case 3:
                writer = new Code93Writer();
                break;
            case 4:
                writer = new Code128Writer();
                break;
            case 8:
                writer = new ITFWriter();
                break;
            case 10:
                writer = new PDF417Writer();
                break;
            case 1:
                writer = new CodaBarWriter();
                break;
            case 5:
                writer = new DataMatrixWriter();
                break;
            case 0:
                writer = new AztecWriter();
                break;
            // Ordinals 9, 12, 13 and any above 15 have no writer and end here.
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // The chosen writer still receives the original format, and it may reject the contents or
        // dimensions by throwing WriterException.
        return writer.encode(contents, format, width, height, hints);
    }
}
