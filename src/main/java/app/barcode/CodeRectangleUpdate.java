package app.barcode;

import androidx.camera.core.ImageProxy;

import app.imaging.ImageFrame;
import de.mitalio.mdbarcodelib.scanner.CodeScannerActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that turns the codes found in one camera frame into the overlay rectangles and
 * hit counters of the scanner (updateCodeRectangles).
 */
public final class CodeRectangleUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List barcodes;
    public final ImageFrame frame;
    public final CodeScannerActivity activity;
    public final ImageProxy image;
    public int label;

    public CodeRectangleUpdate(List barcodes, ImageFrame frame, CodeScannerActivity activity, ImageProxy image,
                               Continuation completion) {
        super(2, completion);
        this.barcodes = barcodes;
        this.frame = frame;
        this.activity = activity;
        this.image = image;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CodeRectangleUpdate(this.barcodes, this.frame, this.activity, this.image, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CodeRectangleUpdate) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                this.label = 1;
                Object step = CodeRectangleUpdateKt.updateCodeRectangles(this.barcodes, this.frame, this.activity, this.image, this);
                if (step == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return step;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
