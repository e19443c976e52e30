package app.legend3;

import android.app.Application;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;

import app.codec.ColorUtils;

import app.viewmodel.AppViewModel;

public final class LegendEditViewModel extends AppViewModel
{
	
	/**
	 * Starts enabled, not loading, without errors and visible, until changed.
	 */
	public final c0_2 isEnabled = new c0_2(true);
	
	public final c0_2 isLoading = new c0_2(false);
	
	public final c0_2 isError = new c0_2(false);
	
	public final c0_2 rawName = new c0_2();
	
	/**
	 * True only while rawName holds non-blank text.
	 */
	public final b0_2 nameValid = ColorUtils.map(rawName,
		NonBlankPredicate.PRIMARY);
	
	public final c0_2 valueInput = new c0_2();
	
	public final c0_2 isVisible = new c0_2(true);
	
	public final c0_2 showError = new c0_2(false);
	
	public final c0_2 showProgress = new c0_2(false);
	
	/**
	 * Same non-blank test as nameValid, applied to valueInput.
	 */
	public final b0_2 valueValid = ColorUtils.map(valueInput,
		NonBlankPredicate.SECONDARY);
	
	public LegendEditViewModel(Application application)
	{
		super(application);
	}
	
}
