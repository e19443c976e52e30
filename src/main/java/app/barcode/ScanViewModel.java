package app.barcode;

import android.app.Application;

import androidx.lifecycle.c0_2;

import app.util.StandardUtils;
import app.viewmodel.BaseViewModel;

public final class ScanViewModel  extends BaseViewModel {

    public final c0_2<Integer> codeCount;
    public final c0_2<BarcodeCounterMap> counters;
    public final c0_2<CodeRectangles> rectangles;
    /**
     * scanState is neither final nor set in the constructor, so it holds null until assigned.
     */
    public c0_2 scanState;

    public final c0_2<Boolean> isTorchOn;
    public final c0_2<Boolean> isFlashAvailable;
    public final c0_2 scanSuccess;

    public ScanViewModel(Application application)
    {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");
        // codeCount starts at -1 rather than 0. The rectangles start empty, with a 1 by 1 image
        // size.
        this.codeCount = new c0_2<>(-1);
        this.counters = new c0_2<>(new BarcodeCounterMap());
        this.rectangles = new c0_2<>(new CodeRectangles(1, 1));
        this.scanSuccess = new c0_2();
        this.isTorchOn = new c0_2<>(Boolean.FALSE);
        this.isFlashAvailable = new c0_2<>(Boolean.FALSE);
    }
}
