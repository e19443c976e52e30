package app.choicemodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the checked state of a choice row and the selection events of its two options.
 */
public class ChoiceViewModel extends ViewModel {
    public final MutableLiveData choiceChecked = new MutableLiveData();

    public final MutableLiveData firstOptionSelected = new MutableLiveData();

    public final MutableLiveData secondOptionSelected = new MutableLiveData();
}
