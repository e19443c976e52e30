/*
 * Adds two observable values to BaseViewModel: itemsLiveData starts with no value, and
 * loadingLiveData starts as false.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.util.StandardUtils;

public class AppViewModel extends BaseViewModel {
    public final MutableLiveData itemsLiveData;
    public final MutableLiveData loadingLiveData;

    public AppViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");

        itemsLiveData = new MutableLiveData();
        loadingLiveData = new MutableLiveData(Boolean.FALSE);
    }
}
