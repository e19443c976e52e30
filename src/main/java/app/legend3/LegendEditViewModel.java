/*
 * Holds the legend editor's UI state: visibility, enabled, loading, error and progress flags, plus
 * the raw name and value inputs. nameValid and valueValid are produced by ColorUtils.map from
 * those inputs, using a NonBlankPredicate.
 */
package app.legend3;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.codec.ColorUtils;

import app.viewmodel.AppViewModel;

public final class LegendEditViewModel extends AppViewModel
{
	
	/**
	 * Starts enabled and visible, with no loading, error or progress showing.
	 */
	public final MutableLiveData isEnabled = new MutableLiveData(true);
	
	public final MutableLiveData isLoading = new MutableLiveData(false);
	
	public final MutableLiveData isError = new MutableLiveData(false);
	
	public final MutableLiveData rawName = new MutableLiveData();
	
	/**
	 * The predicate answers false for a null or blank name and true otherwise.
	 */
	public final MediatorLiveData nameValid = ColorUtils.map(rawName,
		NonBlankPredicate.PRIMARY);
	
	public final MutableLiveData valueInput = new MutableLiveData();
	
	public final MutableLiveData isVisible = new MutableLiveData(true);
	
	public final MutableLiveData showError = new MutableLiveData(false);
	
	public final MutableLiveData showProgress = new MutableLiveData(false);
	
	public final MediatorLiveData valueValid = ColorUtils.map(valueInput,
		NonBlankPredicate.SECONDARY);
	
	public LegendEditViewModel(Application application)
	{
		super(application);
	}
	
}
