/*
 * Handles the code list produced for one camera frame, selected by kind. With kind 0, a non-empty
 * list starts a CodeRectangleUpdate coroutine on Dispatchers.Default, given the list, the
 * ImageFrame, the CodeScannerActivity and the ImageProxy held in the untyped fields. An empty list
 * clears the activity's overlay rectangles instead. Any other kind ignores its argument. For kind
 * 0 the constructor arguments must have those types, or the casts throw ClassCastException.
 */
package app.barcode;

import androidx.camera.core.ImageProxy;
import app.imaging.ImageFrame;

import de.mitalio.mdbarcodelib.scanner.CodeOverlay;
import de.mitalio.mdbarcodelib.scanner.CodeScannerActivity;

import kotlinx.coroutines.Dispatchers;

import java.util.Collection;
import java.util.List;

import app.databinding.CodeScannerBinding;
import app.util.StandardUtils;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScanResultCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final Object activity;
    public final Object scanner;
    public final Object context;

    public ScanResultCallback(int kind, Object activity, Object scanner, Object context) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.scanner = scanner;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                List codeList = (List) p1;
                StandardUtils.checkNotNull(codeList);
                if (!((Collection) codeList).isEmpty()) {
                    // Each call builds a new CoroutineScope on the default dispatcher and starts
                    // the update immediately with CoroutineStart.DEFAULT.
                    BuildersKt.launch(
                            CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new CodeRectangleUpdate(
                                    codeList,
                                    (ImageFrame) this.scanner,
                                    (CodeScannerActivity) this.activity,
                                    (ImageProxy) this.context,
                                    null));
                } else {
                    CodeScannerBinding binding = ((CodeScannerActivity) this.activity).binding;
                    if (binding == null) {
                        // throwUninitializedProperty throws, so the following throw null is never
                        // reached; the activity's binding must be set before frames arrive.
                        StandardUtils.throwUninitializedProperty("binding");
                        throw null;
                    }
                    CodeOverlay over = binding.codeOverlay;
                    CodeRectangles rects = over.codeRectangles;
                    // Clearing and invalidating only when rectangles are present avoids a redraw
                    // on every empty frame.
                    if (!rects.isEmpty()) {
                        rects.clear();
                        over.invalidate();
                    }
                }
                return unit;
            default:
                Void unused = (Void) p1;
                return unit;
        }
    }
}
