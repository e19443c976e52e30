package app.binding;

import android.view.View;

import de.mitalio.conligata.gui.controls.editor.KptEditText;
import landano.LandanoViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding four edit texts and a LandanoViewModel. The views are fixed at
 * construction, while viewModel stays assignable by subclasses.
 */
public abstract class SoltaNoHostBase extends ViewDataBinding {
	
	public LandanoViewModel viewModel;

	public final KptEditText firstEditText;

	public final KptEditText secondEditText;

	public final KptEditText thirdEditText;

	public final KptEditText fourthEditText;


	public SoltaNoHostBase(Object _bindingComponent, View _root, KptEditText firstEditText, KptEditText secondEditText, KptEditText thirdEditText, KptEditText fourthEditText) {
		super(4, _root, _bindingComponent);
		this.firstEditText = firstEditText;
		this.secondEditText = secondEditText;
		this.thirdEditText = thirdEditText;
		this.fourthEditText = fourthEditText;
	}
}
