package entry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the text of a single entry field.
 */
public class EntryViewModel extends ViewModel {
    public final MutableLiveData entryText = new MutableLiveData();
}
