/*
 * Abstract data-binding base exposing five KptEditText views and an ArtistViewModel slot. The
 * constructor stores the views exactly in the order received and passes 5 as the first super
 * argument. viewModel is not set here and stays null until a caller assigns it.
 */
package app.binding;

import android.view.View;

import de.mitalio.conligata.gui.controls.editor.KptEditText;

import artist.export.ArtistViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class BaseEditBinding extends ViewDataBinding {

  public final KptEditText firstField;

  public final KptEditText secondField;

  public final KptEditText thirdField;

  public final KptEditText fourthField;

  public final KptEditText fifthField;

  public ArtistViewModel viewModel;

  public BaseEditBinding(final Object component, final View rootView,
      final KptEditText firstField, final KptEditText secondField,
      final KptEditText thirdField, final KptEditText fourthField,
      final KptEditText fifthField) {
    super(5, rootView, component);
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
  }
}
