/*
 * Abstract data-binding base exposing seventeen KptEditText views and a UsageViewModel slot; the
 * constructor only stores what it is given, and no binding logic lives here.
 */
package app.binding;

import android.view.View;

import de.mitalio.conligata.gui.controls.editor.KptEditText;

import app.usage.UsageViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBinding extends ViewDataBinding {

  public final KptEditText firstField;

  public final KptEditText secondField;

  public final KptEditText thirdField;

  public final KptEditText fourthField;

  public final KptEditText fifthField;

  public final KptEditText sixthField;

  public final KptEditText seventhField;

  public final KptEditText eighthField;

  public final KptEditText ninthField;

  public final KptEditText tenthField;

  public final KptEditText eleventhField;

  public final KptEditText twelfthField;

  public final KptEditText thirteenthField;

  public final KptEditText fourteenthField;

  public final KptEditText fifteenthField;

  public final KptEditText sixteenthField;

  public final KptEditText seventeenthField;

  /**
   * Left unset by the constructor, so it is null until a caller or subclass assigns it, and code
   * reading it must allow for that.
   */
  public UsageViewModel viewModel;

  /**
   * Views are matched to fields purely by parameter position, first to seventeenth, so a caller
   * passing two edits in the other order makes the two field names refer to each other's views;
   * nothing here rejects null.
   */
  public BaseFormBinding(final Object component, final View rootView,
      final KptEditText firstField, final KptEditText secondField,
      final KptEditText thirdField, final KptEditText fourthField,
      final KptEditText fifthField, final KptEditText sixthField,
      final KptEditText seventhField, final KptEditText eighthField,
      final KptEditText ninthField, final KptEditText tenthField,
      final KptEditText eleventhField, final KptEditText twelfthField,
      final KptEditText thirteenthField, final KptEditText fourteenthField,
      final KptEditText fifteenthField, final KptEditText sixteenthField,
      final KptEditText seventeenthField) {
    // The first super argument is 20 here, against 0 and 5 in the sibling bases; it is passed
    // through as a constant and is not computed from the seventeen fields.
    super(20, rootView, component);
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
    this.sixthField = sixthField;
    this.seventhField = seventhField;
    this.eighthField = eighthField;
    this.ninthField = ninthField;
    this.tenthField = tenthField;
    this.eleventhField = eleventhField;
    this.twelfthField = twelfthField;
    this.thirteenthField = thirteenthField;
    this.fourteenthField = fourteenthField;
    this.fifteenthField = fifteenthField;
    this.sixteenthField = sixteenthField;
    this.seventeenthField = seventeenthField;
  }
}
