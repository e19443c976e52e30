package app.counter;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.fragments.BaseController;

/**
 * Base for list view models shown through a FilterListBinding: three filter radio buttons, a
 * checked flag and the pull-to-refresh state.
 */
public abstract class FilterViewModel extends BaseController {
    public final MutableLiveData firstSelected = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData secondSelected = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData thirdSelected = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData checked = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData refreshing = new MutableLiveData(Boolean.FALSE);

    public FilterViewModel(Application application) {
        super(application);
    }

    /**
     * Pushes every source value to its observers again and ends the refresh indicator.
     */
    public void onRefresh() {
        refreshAll(true);
        refreshing.setValue(Boolean.FALSE);
    }
}
