package barcode;

/**
 * Every EAN/UPC variant shares the same quiet zone of 9.
 */
public abstract class EanWriterBase extends OneDimensionalWriter {
    @Override
    public final int getQuietZone() {
        return 9;
    }
}
