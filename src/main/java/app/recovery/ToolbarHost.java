package app.recovery;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of the recovery dialog: the label text, the two check box flags (enabled: check the
 * file, visible: back up before) and the loading and error state.
 */
public class ToolbarHost extends ViewModel {
    public final MutableLiveData<String> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Object> errors = new MutableLiveData<>();
    public Bundle arguments;
    private boolean initialized;

    /**
     * Keeps the arguments of the first call; later calls change nothing.
     */
    public final void initOnce(Bundle arguments) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.arguments = arguments;
    }
}
