package form;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the primary and secondary text of a two-row form.
 */
public class FormViewModel extends ViewModel {
    public final MutableLiveData primaryText = new MutableLiveData();

    public final MutableLiveData secondaryText = new MutableLiveData();
}
