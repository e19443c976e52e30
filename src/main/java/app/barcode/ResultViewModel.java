package app.barcode;

import android.app.Application;

import androidx.lifecycle.c0_2;

import app.util.StandardUtils;
import app.viewmodel.BaseViewModel;

public final class ResultViewModel  extends BaseViewModel {
    /**
     * All four holders start with no value.
     */
    public final c0_2 resultList = new c0_2();
    public final c0_2 selectedItems = new c0_2();
    public final c0_2 isLoading = new c0_2();
    public final c0_2 errorMessage = new c0_2();

    /**
     * The null check on application runs only after the superclass constructor has received it.
     */
    public ResultViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");
    }
}
