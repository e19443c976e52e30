/*
 * Shared state for the scanning screen, exposed as LiveData: the code count, the BarcodeCounterMap
 * of tracked codes, the overlay CodeRectangles, torch and flash flags, and a scan-success slot.
 */
package app.barcode;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.util.StandardUtils;
import app.viewmodel.BaseViewModel;

public final class ScanViewModel  extends BaseViewModel {

    public final MutableLiveData<Integer> codeCount;
    public final MutableLiveData<BarcodeCounterMap> counters;
    public final MutableLiveData<CodeRectangles> rectangles;
    public MutableLiveData scanState;

    public final MutableLiveData<Boolean> isTorchOn;
    public final MutableLiveData<Boolean> isFlashAvailable;
    public final MutableLiveData scanSuccess;

    public ScanViewModel(Application application)
    {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");
        // Starting values are a count of -1, an empty counter map, an empty 1 by 1 rectangle list,
        // and false for torch and flash; scanSuccess has no initial value. ScannerCallback reads
        // the counters map when the user confirms a save.
        this.codeCount = new MutableLiveData<>(-1);
        this.counters = new MutableLiveData<>(new BarcodeCounterMap());
        this.rectangles = new MutableLiveData<>(new CodeRectangles(1, 1));
        this.scanSuccess = new MutableLiveData();
        this.isTorchOn = new MutableLiveData<>(Boolean.FALSE);
        this.isFlashAvailable = new MutableLiveData<>(Boolean.FALSE);
    }
}
