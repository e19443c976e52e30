/*
 * Holds observable share state: status starts without a value, while isSaving and isSaved start as
 * false.
 */
package app.share;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.AppViewModel;

public final class ShareViewModel extends AppViewModel {
    public final MutableLiveData status = new MutableLiveData();
    public final MutableLiveData isSaving;
    public final MutableLiveData isSaved;

    public ShareViewModel(Application application) {
        super(application);
        this.isSaving = new MutableLiveData(Boolean.FALSE);
        this.isSaved = new MutableLiveData(Boolean.FALSE);
    }
}
