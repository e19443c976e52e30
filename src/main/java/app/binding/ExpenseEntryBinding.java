/*
 * Binds an IntakeViewModel to an entry form of edit fields, buttons, a photo view and a card.
 * Eleven observable view model values sit in slots 0 to 10, each owning one dirty bit from 0x1 to
 * 0x400. onFieldChange sets a slot's bit, and executeBindings later takes all bits, rereads only
 * the dirty values and writes them to their views. invalidateAll sets 0x1000, which is in every
 * mask, forcing a full pass that also attaches fixed text watchers. Click listeners are created
 * lazily on a pass with a view model, then retargeted to whichever view model is current.
 */
package app.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import app.binding.adapters.BindingAdapters;
import app.binding2.TextField;
import app.binding.util.BindingUtils;
import app.core.DispatchAdapter;
import app.fragments.StateViewModel;
import app.factories.AndroidContextFactory;
import app.listeners.CallbackAdapter;
import app.watchers.TextChangeListener;
import intake.IntakeViewModel;

public final class ExpenseEntryBinding extends ProductEditBinding2 {

  public final ImageButton decrementButton;

  public final TextInputLayout priceInputLayout;

  public final ImageButton colorButton;

  public final CardView cardContainer;

  public final ImageButton lotButton;

  /**
   * Six final watcher objects are built once per binding from this binding and an int. They do not
   * depend on the view model, so executeBindings attaches them only when bit 0x1000 is set.
   */
  public final ClickHandler numberClickListener = new ClickHandler(this, 0);

  public final CallbackAdapter priceChangedListener = new CallbackAdapter(12, this);

  public final DispatchAdapter colorNumberListener = new DispatchAdapter(16, this);

  public final AndroidContextFactory lotNumberListener = new AndroidContextFactory(13, this);

  public final TextChangeListener lotWatcher = new TextChangeListener(16, this);

  public final ClickHandler keyboardListener = new ClickHandler(this, 1);

  /**
   * Seven click listeners are created lazily in executeBindings, each with its own int from 0 to
   * 6. Later passes reuse them, resetting their viewModel field to the current view model.
   */
  public ActionClickListener clearClickListener;

  public ActionClickListener deleteClickListener;

  public ActionClickListener dateClickListener;

  public ActionClickListener saveClickListener;

  public ActionClickListener unitClickListener;

  public ActionClickListener decrementClickListener;

  public ActionClickListener incrementClickListener;

  /**
   * Holds one bit per observed value, 0x1 for slot 0 through 0x400 for slot 10, plus 0x800 and
   * 0x1000, which appear in every rebinding mask. The methods here access it under this instance's
   * lock, except for the constructor's first write.
   */
  public long dirtyFlags;

  /**
   * Pairs layout ids with slots 19 to 24 of the 25-entry array filled by mapBindings; it is shared
   * by all instances and filled once in the static block.
   */
  public static final SparseIntArray indexByViewId = new SparseIntArray();

  static {
    indexByViewId.put(R.id.tilNumber, 19);
    indexByViewId.put(R.id.tilPrice, 20);
    indexByViewId.put(R.id.tilColorNumber, 21);
    indexByViewId.put(R.id.tilLotNumber, 22);
    indexByViewId.put(R.id.kbdViewInt, 23);
    indexByViewId.put(R.id.kbdViewDecimal, 24);
  }

  /**
   * Collects the layout's views into a 25-slot array, then hands the array to the private
   * constructor.
   */
  public ExpenseEntryBinding(final View target) {
    this(target, BindingUtils.mapBindings(target, 25, null, indexByViewId));
  }

  private ExpenseEntryBinding(final View target, final Object[] bindings) {
    // Slots 0 to 18 are cast to the types the layout must hold, and a slot holding another view
    // type fails here with ClassCastException. The thirteen superclass views are passed by
    // position, so their order must match the superclass constructor.
    super(
        null,
        target,
        (KptEditText) bindings[4],
        (KptEditText) bindings[8],
        (KptEditText) bindings[7],
        (KptEditText) bindings[16],
        (KptEditText) bindings[2],
        (KptEditText) bindings[14],
        (KptEditText) bindings[9],
        (KptEditText) bindings[5],
        (KptEditText) bindings[11],
        (PicassoImageView) bindings[18],
        (TextInputLayout) bindings[6],
        (TextInputLayout) bindings[1],
        (TextInputLayout) bindings[10]);
    // -1 marks everything dirty, but invalidateAll at the end of the constructor replaces it with
    // 0x1000.
    this.dirtyFlags = -1L;
    this.numberInput.setTag(null);
    this.codeInput.setTag(null);
    this.nameInput.setTag(null);
    this.descriptionInput.setTag(null);
    this.priceInput.setTag(null);
    this.quantityInput.setTag(null);
    this.unitInput.setTag(null);
    this.manufacturerInput.setTag(null);
    this.remarkInput.setTag(null);
    this.photoView.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.decrementButton = (ImageButton) bindings[12];
    this.decrementButton.setTag(null);
    this.priceInputLayout = (TextInputLayout) bindings[13];
    this.priceInputLayout.setTag(null);
    this.colorButton = (ImageButton) bindings[15];
    this.colorButton.setTag(null);
    this.cardContainer = (CardView) bindings[17];
    this.cardContainer.setTag(null);
    this.lotButton = (ImageButton) bindings[3];
    this.lotButton.setTag(null);
    this.manufacturerLayout.setTag(null);
    this.numberLayout.setTag(null);
    this.codeLayout.setTag(null);
    // Stores this binding on the root under the dataBinding id key, after all view tags are
    // cleared, so the binding can be found again from its root view.
    target.setTag(R.id.dataBinding, this);
    // Schedules the first full pass; nothing is pushed into the views until that pass runs.
    invalidateAll();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // localFieldId n is the slot passed to updateLiveDataRegistration in executeBindings and maps
    // to bit 1<<n, e.g. 6 maps to 0x40 for lotNumber. Only fieldId 0 marks anything dirty. Any
    // other fieldId, and any slot above 10, returns false.
    switch (localFieldId) {
      case 0: {
        return onChangeTitleFlag(fieldId);
      }
      case 1: {
        return onChangeCurrencyFlag(fieldId);
      }
      case 2: {
        return onChangeDateFlag(fieldId);
      }
      case 3: {
        return onChangeUnitFlag(fieldId);
      }
      case 4: {
        return onChangeNoteFlag(fieldId);
      }
      case 5: {
        return onChangeAmountFlag(fieldId);
      }
      case 6: {
        return onChangeLotFlag(fieldId);
      }
      case 7: {
        return onChangeColorFlag(fieldId);
      }
      case 8: {
        return onChangeTaxFlag(fieldId);
      }
      case 9: {
        return onChangeTotalFlag(fieldId);
      }
      case 10: {
        // Slot 10 is viewModel.quantity. It is handled inline instead of through a helper but
        // follows the same rule, setting bit 0x400 only for fieldId 0.
        boolean changed = false;
        if (fieldId == 0) {
          synchronized(this) {
              this.dirtyFlags |= 0x400L;
              changed = true;
          }
        }
        return changed;
      }
    }
    return false;
  }

  /**
   * Slot 0 (viewModel.intakeDate): bit 0x1 reruns the priceInput text binding on the next pass.
   * Like every helper below, it ignores any fieldId but 0 and returns false for it.
   */
  public final boolean onChangeTitleFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 1 (viewModel.locationPathLive): bit 0x2 feeds quantityInput.
   */
  public final boolean onChangeCurrencyFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 2 (viewModel.currency): bit 0x4 feeds nameInput.
   */
  public final boolean onChangeDateFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 4 (viewModel.colorNumber): bit 0x10 feeds codeInput. It sits before the slot 3 helper, so
   * match helpers by bit, not by position.
   */
  public final boolean onChangeNoteFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 3 (viewModel.htmlField): bit 0x8 feeds descriptionInput.
   */
  public final boolean onChangeUnitFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 9 (viewModel.serializedState): bit 0x200 refreshes photoView through
   * StateViewModel.showImages.
   */
  public final boolean onChangeTotalFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 8 (viewModel.emptyViewVisibility): bit 0x100 reapplies cardContainer visibility.
   */
  public final boolean onChangeTaxFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 5 (viewModel.mtcCode): bit 0x20 feeds remarkInput.
   */
  public final boolean onChangeAmountFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 6 (viewModel.lotNumber): bit 0x40 feeds unitInput.
   */
  public final boolean onChangeLotFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 7 (viewModel.price): bit 0x80 feeds manufacturerInput.
   */
  public final boolean onChangeColorFlag(final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Takes the flags and clears them in one locked step, so a change reported while this pass
    // runs sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    // Read once so the whole pass binds against one view model even if the field is reassigned
    // meanwhile; it may be null.
    final IntakeViewModel viewModel = this.viewModel;
    ActionClickListener androidViewViewOnClickListenerNew = null;
    ActionClickListener androidViewViewOnClickListenerNew_1 = null;
    ActionClickListener androidViewViewOnClickListenerNew_2 = null;
    ActionClickListener androidViewViewOnClickListenerNew_3 = null;
    ActionClickListener androidViewViewOnClickListenerNew_4 = null;
    ActionClickListener androidViewViewOnClickListenerNew_5 = null;
    ActionClickListener androidViewViewOnClickListenerNew_6 = null;
    TextWatcher viewModelUnitTextWatcher = null;
    TextWatcher viewModelLotNumberTextWatcher = null;
    TextWatcher viewModelColorNumberTextWatcher = null;
    String viewModelIntakeDateGetValue = null;
    String viewModelLocationPathLiveGetValue = null;
    String viewModelCurrencyGetValue = null;
    String viewModelUnitTextGetValue = null;
    String viewModelColorNumberGetValue = null;
    String viewModelRemarkLiveGetValue = null;
    String viewModelLotNumberGetValue = null;
    String viewModelPriceGetValue = null;
    int cardVisibilityViewVISIBLEViewGONE = 0;
    String viewModelPhotoPathGetValue = null;
    String viewModelQuantityGetValue = null;
    // 0x1fff covers all thirteen bits. If none is set, every value local keeps its default, and
    // each later guarded step is skipped too, since its mask lies inside 0x1fff.
    if ((dirtyFlags & 0x1fffL) != 0) {

          // Listeners and TextField watchers are gathered only when there is a view model. Without
          // one the locals stay null, so the 0x1800 block below passes null to each
          // setOnClickListener, which removes the listener.
          if (((dirtyFlags & 0x1800L) != 0) && (viewModel != null)) {
                // Reusing the cached listener avoids a new object per pass; reassigning viewModel
                // below is what retargets it when the view model changes.
                androidViewViewOnClickListenerNew = (this.clearClickListener == null) ? (this.clearClickListener = new ActionClickListener(6)) : this.clearClickListener;
                androidViewViewOnClickListenerNew.viewModel = viewModel;
                androidViewViewOnClickListenerNew_1 = (this.decrementClickListener == null) ? (this.decrementClickListener = new ActionClickListener(0)) : this.decrementClickListener;
                androidViewViewOnClickListenerNew_1.viewModel = viewModel;
                androidViewViewOnClickListenerNew_2 = (this.incrementClickListener == null) ? (this.incrementClickListener = new ActionClickListener(1)) : this.incrementClickListener;
                androidViewViewOnClickListenerNew_2.viewModel = viewModel;
                androidViewViewOnClickListenerNew_3 = (this.saveClickListener == null) ? (this.saveClickListener = new ActionClickListener(2)) : this.saveClickListener;
                androidViewViewOnClickListenerNew_3.viewModel = viewModel;
                // The watchers come from three TextFields, htmlField, lotNumber and colorNumber,
                // which are registered below in slots 3, 6 and 4.
                viewModelUnitTextWatcher = viewModel.htmlField.getWatcher();
                androidViewViewOnClickListenerNew_4 = (this.deleteClickListener == null) ? (this.deleteClickListener = new ActionClickListener(3)) : this.deleteClickListener;
                androidViewViewOnClickListenerNew_4.viewModel = viewModel;
                viewModelLotNumberTextWatcher = viewModel.lotNumber.getWatcher();
                viewModelColorNumberTextWatcher = viewModel.colorNumber.getWatcher();
                androidViewViewOnClickListenerNew_5 = (this.unitClickListener == null) ? (this.unitClickListener = new ActionClickListener(4)) : this.unitClickListener;
                androidViewViewOnClickListenerNew_5.viewModel = viewModel;
                androidViewViewOnClickListenerNew_6 = (this.dateClickListener == null) ? (this.dateClickListener = new ActionClickListener(5)) : this.dateClickListener;
                androidViewViewOnClickListenerNew_6.viewModel = viewModel;
          }

          // Each mask is the field's own bit plus 0x800 and 0x1000, e.g. 0x1801 = 0x1000 | 0x800 |
          // 0x1. updateLiveDataRegistration runs even when there is no view model, passing null for
          // the slot.
          if ((dirtyFlags & 0x1801L) != 0) {
                // updateLiveDataRegistration points slot 0 at this LiveData in place of whatever
                // it observed before, so later changes arrive in onFieldChange as slot 0. With no
                // LiveData the string stays null and priceInput is given null.
                final androidx.lifecycle.LiveData intakeDateGetValue = ((viewModel != null) ? viewModel.intakeDate : null);
                updateLiveDataRegistration(0, intakeDateGetValue);
                if (intakeDateGetValue != null) {
                    viewModelIntakeDateGetValue = (String) intakeDateGetValue.getValue();
                }
          }

          if ((dirtyFlags & 0x1802L) != 0) {
                final androidx.lifecycle.LiveData locationPathLiveGetValue = ((viewModel != null) ? viewModel.locationPathLive : null);
                updateLiveDataRegistration(1, locationPathLiveGetValue);
                if (locationPathLiveGetValue != null) {
                    viewModelLocationPathLiveGetValue = (String) locationPathLiveGetValue.getValue();
                }
          }

          if ((dirtyFlags & 0x1804L) != 0) {
                final androidx.lifecycle.LiveData currencyGetValue = ((viewModel != null) ? viewModel.currency : null);
                updateLiveDataRegistration(2, currencyGetValue);
                if (currencyGetValue != null) {
                    viewModelCurrencyGetValue = (String) currencyGetValue.getValue();
                }
          }

          if ((dirtyFlags & 0x1808L) != 0) {
                // TextField values are registered like the LiveData ones but read with getValue
                // without a cast, since it already yields a String.
                final TextField unitTextViewModelUnitText = ((viewModel != null) ? viewModel.htmlField : null);
                updateLiveDataRegistration(3, unitTextViewModelUnitText);
                if (unitTextViewModelUnitText != null) {
                    viewModelUnitTextGetValue = unitTextViewModelUnitText.getValue();
                }
          }

          if ((dirtyFlags & 0x1810L) != 0) {
                final TextField colorNumberViewModelColorNumber = ((viewModel != null) ? viewModel.colorNumber : null);
                updateLiveDataRegistration(4, colorNumberViewModelColorNumber);
                if (colorNumberViewModelColorNumber != null) {
                    viewModelColorNumberGetValue = colorNumberViewModelColorNumber.getValue();
                }
          }

          if ((dirtyFlags & 0x1820L) != 0) {
                final androidx.lifecycle.LiveData remarkLiveViewModelRemark = ((viewModel != null) ? viewModel.mtcCode : null);
                updateLiveDataRegistration(5, remarkLiveViewModelRemark);
                if (remarkLiveViewModelRemark != null) {
                    viewModelRemarkLiveGetValue = (String) remarkLiveViewModelRemark.getValue();
                }
          }

          if ((dirtyFlags & 0x1840L) != 0) {
                final TextField lotNumberViewModelLotNumber = ((viewModel != null) ? viewModel.lotNumber : null);
                updateLiveDataRegistration(6, lotNumberViewModelLotNumber);
                if (lotNumberViewModelLotNumber != null) {
                    viewModelLotNumberGetValue = lotNumberViewModelLotNumber.getValue();
                }
          }

          if ((dirtyFlags & 0x1880L) != 0) {
                final androidx.lifecycle.LiveData priceViewModelPrice = ((viewModel != null) ? viewModel.price : null);
                updateLiveDataRegistration(7, priceViewModelPrice);
                if (priceViewModelPrice != null) {
                    viewModelPriceGetValue = (String) priceViewModelPrice.getValue();
                }
          }

          if ((dirtyFlags & 0x1900L) != 0) {
                // Visibility is the one non-String value: the Integer, or null when there is no
                // LiveData, goes through BindingUtils.safeUnbox to give the int for cardContainer.
                final androidx.lifecycle.LiveData cardVisibilityViewModelCardVisibility = ((viewModel != null) ? viewModel.emptyViewVisibility : null);
                updateLiveDataRegistration(8, cardVisibilityViewModelCardVisibility);
                cardVisibilityViewVISIBLEViewGONE = BindingUtils.safeUnbox(
                    cardVisibilityViewModelCardVisibility != null ? (Integer) cardVisibilityViewModelCardVisibility.getValue() : null);
          }

          if ((dirtyFlags & 0x1a00L) != 0) {
                final androidx.lifecycle.LiveData photoPathViewModelPhotoPath = ((viewModel != null) ? viewModel.serializedState : null);
                updateLiveDataRegistration(9, photoPathViewModelPhotoPath);
                if (photoPathViewModelPhotoPath != null) {
                    viewModelPhotoPathGetValue = (String) photoPathViewModelPhotoPath.getValue();
                }
          }

          if ((dirtyFlags & 0x1c00L) != 0) {
                final androidx.lifecycle.LiveData quantityViewModelQuantity = ((viewModel != null) ? viewModel.quantity : null);
                updateLiveDataRegistration(10, quantityViewModelQuantity);
                if (quantityViewModelQuantity != null) {
                    viewModelQuantityGetValue = (String) quantityViewModelQuantity.getValue();
                }
          }
    }
    // From here on each view is written only when its mask matches, reusing the values read above;
    // a view whose mask has no set bit is left untouched.
    if ((dirtyFlags & 0x1c00L) != 0) {
      BindingAdapters.setText(this.numberInput, viewModelQuantityGetValue);
    }
    if ((dirtyFlags & 0x1000L) != 0) {
      // These watchers are final fields owned by this binding, so they are attached only on a full
      // invalidation (0x1000); a pass with only 0x800 does not reattach them.
      BindingAdapters.setTextWatcher(this.numberInput, this.numberClickListener);
      BindingAdapters.setTextWatcher(this.codeInput, this.priceChangedListener);
      BindingAdapters.setTextWatcher(this.nameInput, this.colorNumberListener);
      BindingAdapters.setTextWatcher(this.descriptionInput, this.lotNumberListener);
      BindingAdapters.setTextWatcher(this.unitInput, this.lotWatcher);
      BindingAdapters.setTextWatcher(this.manufacturerInput, this.keyboardListener);
    }
    // An edit and its layout share one listener instance, e.g. nameInput and manufacturerLayout
    // both get unitClickListener, so a tap on either does the same thing. quantityInput and
    // priceInputLayout share saveClickListener in the same way.
    if ((dirtyFlags & 0x1800L) != 0) {
      // codeInput, descriptionInput and unitInput each get both their watcher and, further down,
      // their text from the same TextField: colorNumber, htmlField and lotNumber.
      BindingAdapters.setWatcher(this.codeInput, viewModelColorNumberTextWatcher);
      this.nameInput.setOnClickListener(androidViewViewOnClickListenerNew_5);
      BindingAdapters.setWatcher(this.descriptionInput, viewModelUnitTextWatcher);
      // priceInput and numberLayout share dateClickListener, and remarkInput and codeLayout share
      // deleteClickListener, in the same way as the pairs noted above.
      this.priceInput.setOnClickListener(androidViewViewOnClickListenerNew_6);
      this.quantityInput.setOnClickListener(androidViewViewOnClickListenerNew_3);
      BindingAdapters.setWatcher(this.unitInput, viewModelLotNumberTextWatcher);
      this.remarkInput.setOnClickListener(androidViewViewOnClickListenerNew_4);
      // The three ImageButtons each get their own listener: decrementButton the one built with 0,
      // colorButton 1, lotButton 6.
      this.decrementButton.setOnClickListener(androidViewViewOnClickListenerNew_1);
      this.priceInputLayout.setOnClickListener(androidViewViewOnClickListenerNew_3);
      this.colorButton.setOnClickListener(androidViewViewOnClickListenerNew_2);
      this.lotButton.setOnClickListener(androidViewViewOnClickListenerNew);
      this.manufacturerLayout.setOnClickListener(androidViewViewOnClickListenerNew_5);
      this.numberLayout.setOnClickListener(androidViewViewOnClickListenerNew_6);
      this.codeLayout.setOnClickListener(androidViewViewOnClickListenerNew_4);
    }
    if ((dirtyFlags & 0x1810L) != 0) {
      BindingAdapters.setText(this.codeInput, viewModelColorNumberGetValue);
    }
    if ((dirtyFlags & 0x1804L) != 0) {
      BindingAdapters.setText(this.nameInput, viewModelCurrencyGetValue);
    }
    if ((dirtyFlags & 0x1808L) != 0) {
      BindingAdapters.setText(this.descriptionInput, viewModelUnitTextGetValue);
    }
    if ((dirtyFlags & 0x1801L) != 0) {
      BindingAdapters.setText(this.priceInput, viewModelIntakeDateGetValue);
    }
    if ((dirtyFlags & 0x1802L) != 0) {
      BindingAdapters.setText(this.quantityInput, viewModelLocationPathLiveGetValue);
    }
    if ((dirtyFlags & 0x1840L) != 0) {
      BindingAdapters.setText(this.unitInput, viewModelLotNumberGetValue);
    }
    if ((dirtyFlags & 0x1880L) != 0) {
      BindingAdapters.setText(this.manufacturerInput, viewModelPriceGetValue);
    }
    if ((dirtyFlags & 0x1820L) != 0) {
      BindingAdapters.setText(this.remarkInput, viewModelRemarkLiveGetValue);
    }
    if ((dirtyFlags & 0x1a00L) != 0) {
      // The photo is not set through BindingAdapters; the serializedState string is handed to
      // StateViewModel.showImages instead.
      StateViewModel.showImages(this.photoView, viewModelPhotoPathGetValue);
    }
    if ((dirtyFlags & 0x1900L) != 0) {
      // Whenever this runs, the value came from safeUnbox above, because 0x1900 lies inside
      // 0x1fff; the local's starting 0 is never passed.
      this.cardContainer.setVisibility(cardVisibilityViewVISIBLEViewGONE);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1000 is part of every binding mask, so all bindings run again
        dirtyFlags = 0x1000L;
    }
    // requestRebind, from ViewDataBinding, schedules the pass instead of running executeBindings
    // here.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // True while any bit is set, including right after construction and after any onFieldChange
    // that returned true, until executeBindings clears the word.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
}
