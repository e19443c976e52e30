package detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the text of a detail field.
 */
public class DetailViewModel extends ViewModel {
    public final MutableLiveData detailText = new MutableLiveData();
}
