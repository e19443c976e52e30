package scanning;

import de.mitalio.conligata.tools.barcodes.BarcodeData;

/**
 * Takes the result of a barcode scan: the activity gets it from the scanner and hands it on to
 * its current fragment when that fragment is a BarcodeScanListener too.
 */
public interface BarcodeScanListener {

    void onBarcodeScanned(BarcodeData barcodeData);
}
