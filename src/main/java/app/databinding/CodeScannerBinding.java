package app.databinding;

import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.ScanViewModel;
import de.mitalio.mdbarcodelib.scanner.CodeOverlay;

/**
 * Base binding of the code scanner screen: the camera preview, the overlay that marks the found
 * codes and the list of results. viewModel stays null until assigned.
 */
public abstract class CodeScannerBinding extends ViewDataBinding {
    public final PreviewView preview;
    public final CodeOverlay codeOverlay;
    public final RecyclerView list;
    public ScanViewModel viewModel;

    public CodeScannerBinding(Object component, View root, int localFieldCount, PreviewView preview,
                              CodeOverlay codeOverlay, RecyclerView list) {
        super(localFieldCount, root, component);
        this.preview = preview;
        this.codeOverlay = codeOverlay;
        this.list = list;
    }
}
