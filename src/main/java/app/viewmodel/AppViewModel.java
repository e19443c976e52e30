package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.c0_2;

import app.util.StandardUtils;

/**
 * Adds an item holder and a loading flag that starts as false rather than unset.
 */
public class AppViewModel extends BaseViewModel {
    public final c0_2 itemsLiveData;
    public final c0_2 loadingLiveData;

    public AppViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");

        itemsLiveData = new c0_2();
        loadingLiveData = new c0_2(Boolean.FALSE);
    }
}
