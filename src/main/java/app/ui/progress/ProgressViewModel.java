package app.ui.progress;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds what the progress dialog shows: its title, its description and whether work is still
 * loading.
 */
public class ProgressViewModel extends ViewModel {

    public final MutableLiveData<CharSequence> titleText = new MutableLiveData<>();

    public final MutableLiveData<CharSequence> descriptionText = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
}
