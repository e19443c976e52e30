package app.share;

import android.app.Application;

import androidx.lifecycle.c0_2;

import app.viewmodel.AppViewModel;

public final class ShareViewModel extends AppViewModel {
    public final c0_2 status = new c0_2();
    public final c0_2 isSaving;
    public final c0_2 isSaved;

    public ShareViewModel(Application application) {
        super(application);
        // isSaving and isSaved are created with Boolean.FALSE, while status uses the no-argument
        // constructor.
        this.isSaving = new c0_2(Boolean.FALSE);
        this.isSaved = new c0_2(Boolean.FALSE);
    }
}
