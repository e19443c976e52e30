/*
 * View model holding four LiveData slots for a result screen: the list, the selected items, a
 * loading flag and an error message. None is given an initial value, so each reads null until
 * something sets it. The Application goes to BaseViewModel before the null check runs.
 */
package app.barcode;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.util.StandardUtils;
import app.viewmodel.BaseViewModel;

public final class ResultViewModel  extends BaseViewModel {
    public final MutableLiveData resultList = new MutableLiveData();
    public final MutableLiveData selectedItems = new MutableLiveData();
    public final MutableLiveData isLoading = new MutableLiveData();
    public final MutableLiveData errorMessage = new MutableLiveData();

    public ResultViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");
    }
}
