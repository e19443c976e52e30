/*
 * Binds the mirror-symbols screen to a ChartCopyViewModel, running in both directions. The
 * constructor finds the views, attaches click and checked listeners, and requests a full rebind.
 * Each LiveData the view model exposes is observed in a numbered slot from 0 to 14. When one
 * changes, onFieldChange sets that slot's bit in dirtyFlags. executeBindings then takes those
 * bits, re-reads only the matching values, and writes them into the checkboxes, the text field and
 * the card. Button clicks come back through onAction and set every flag on the view model at once.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import app.binding.adapters.BindingAdapters;
import app.chart.copy.ChartCopyViewModel;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewActionListener;
import app.binding.util.BindingUtils;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

/**
 * Extends CheckBoxGridBinding, which holds the two image buttons and the twelve grid checkboxes
 * that this constructor passes to it. It also acts as the ViewActionListener that both
 * ClickDispatchers call back into.
 */
public final class MirrorSymbolsBinding extends CheckBoxGridBinding implements ViewActionListener {

  public final ClickDispatcher clickListenerOne;
  public final ClickDispatcher clickListenerTwo;
  /**
   * Maps a view id to its slot in the array that mapBindings returns. Only slots 18 to 46 are
   * listed here. Slots 0 to 17 are the views the private constructor reads by position.
   */
  public static final SparseIntArray viewIndexMap;

  /**
   * These views are bound here rather than in the superclass: the symbol text field (slot 1), the
   * mirror checkbox (slot 2) and the card whose visibility follows the view model (slot 3).
   */
  public final KptEditText symbolText;
  public final AppCompatCheckBox mirrorCheckBox;
  public final CardView symbolCard;

  /**
   * The first group of listeners is built with id 1, the second with id 2 and the third with id 0.
   * They are attached to the checkboxes and the text field only when a full rebind runs.
   */
  public final CheckBoxListener listenerOneA;
  public final ToggleStateListener listenerOneB;
  public final FlagListener listenerOneC;
  public final ToggleListener listenerOneD;
  public final CheckBindingHandler listenerOneE;
  public final CheckBoxListener listenerTwoA;
  public final ToggleStateListener listenerTwoB;
  public final FlagListener listenerTwoC;
  public final ToggleListener listenerTwoD;

  public final CheckBoxListener listenerZeroA;
  public final ToggleStateListener listenerZeroB;
  public final FlagListener listenerZeroC;
  public final ToggleListener listenerZeroD;
  public final CheckBindingHandler listenerZeroE;

  // One bit per observed field; 0x10000 marks a full rebind.
  public long dirtyFlags = -1L;

  static {
    // Filled once, when the class loads. The same table is shared by every instance, which is why
    // it is static.
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.txtSymbolsToBeMirrored, 18);
    viewIndexMap.put(R.id.imgTriangleBottomRight, 19);
    viewIndexMap.put(R.id.imgTriangleBottomLeft, 20);
    viewIndexMap.put(R.id.spc1, 21);
    viewIndexMap.put(R.id.imgLineTopLeft, 22);
    viewIndexMap.put(R.id.imgLineTopRight, 23);
    viewIndexMap.put(R.id.imgLineR1, 24);
    viewIndexMap.put(R.id.imgLineL1, 25);
    viewIndexMap.put(R.id.spc2, 26);
    viewIndexMap.put(R.id.imgLineBottomRight, 27);
    viewIndexMap.put(R.id.imgLineBottomLeft, 28);
    viewIndexMap.put(R.id.imgTrunkR, 29);
    viewIndexMap.put(R.id.imgTrunkL, 30);
    viewIndexMap.put(R.id.spc3, 31);
    viewIndexMap.put(R.id.imgLineLeft, 32);
    viewIndexMap.put(R.id.imgLineRight, 33);
    viewIndexMap.put(R.id.imgLineR3, 34);
    viewIndexMap.put(R.id.imgLineL3, 35);
    viewIndexMap.put(R.id.spc4, 36);
    viewIndexMap.put(R.id.imgLineR4, 37);
    viewIndexMap.put(R.id.imgLineL4, 38);
    viewIndexMap.put(R.id.imgYS21RPC, 39);
    viewIndexMap.put(R.id.imgYS21LPC, 40);
    viewIndexMap.put(R.id.imgYS22RC, 41);
    viewIndexMap.put(R.id.imgYS22LC, 42);
    viewIndexMap.put(R.id.imgYS22RPC, 43);
    viewIndexMap.put(R.id.imgYS22LPC, 44);
    viewIndexMap.put(R.id.imgYS221RPC, 45);
    viewIndexMap.put(R.id.imgYS221LPC, 46);
  }

  public MirrorSymbolsBinding(View root) {
    // Builds an array of 47 entries, since the largest slot index used is 46, and fills it from
    // the root view tree using viewIndexMap. The private constructor then reads it.
    this(root, BindingUtils.mapBindings(root, 47, null, viewIndexMap));
  }

  private MirrorSymbolsBinding(View root, Object[] bindings) {
    // The array order does not follow the order of the parameters. For example, bindings[4] is
    // passed as the seventh checkbox and bindings[6] as the first. A change to this order changes
    // which checkbox each flag and listener reaches in executeBindings.
    super(null, root,
        (AppCompatImageButton) bindings[16],
        (AppCompatImageButton) bindings[17],
        (AppCompatCheckBox) bindings[6],
        (AppCompatCheckBox) bindings[10],
        (AppCompatCheckBox) bindings[11],
        (AppCompatCheckBox) bindings[7],
        (AppCompatCheckBox) bindings[5],
        (AppCompatCheckBox) bindings[9],
        (AppCompatCheckBox) bindings[4],
        (AppCompatCheckBox) bindings[8],
        (AppCompatCheckBox) bindings[12],
        (AppCompatCheckBox) bindings[15],
        (AppCompatCheckBox) bindings[13],
        (AppCompatCheckBox) bindings[14]);

    // Each view found has its tag cleared, including the ScrollView at slot 0, which is used only
    // for this step.
    imageButton1.setTag(null);
    imageButton2.setTag(null);
    checkBox1.setTag(null);
    checkBox2.setTag(null);
    checkBox3.setTag(null);
    checkBox4.setTag(null);
    checkBox5.setTag(null);
    checkBox6.setTag(null);
    checkBox7.setTag(null);
    checkBox8.setTag(null);
    checkBox9.setTag(null);
    checkBox10.setTag(null);
    checkBox11.setTag(null);
    checkBox12.setTag(null);
    ((ScrollView) bindings[0]).setTag(null);
    symbolText = (KptEditText)bindings[1];
    symbolText.setTag(null);
    mirrorCheckBox = (AppCompatCheckBox)bindings[2];
    mirrorCheckBox.setTag(null);
    symbolCard = (CardView)bindings[3];
    symbolCard.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding, so code that holds only the
    // root view can get the binding back.
    root.setTag(R.id.dataBinding, this);
    // The second argument is the op that onAction receives: 1 for imageButton1, 2 for
    // imageButton2.
    clickListenerOne = new ClickDispatcher(this, 1, 0);
    clickListenerTwo = new ClickDispatcher(this, 2, 0);

    // These listeners are built once and kept in final fields. executeBindings attaches the same
    // instances again on every full rebind rather than making new ones.
    listenerOneA = new CheckBoxListener(this, 1);
    listenerOneB = new ToggleStateListener(this, 1);
    listenerOneC = new FlagListener(this, 1);
    listenerOneD = new ToggleListener(this, 1);
    listenerOneE = new CheckBindingHandler(this, 1);
    listenerTwoA = new CheckBoxListener(this, 2);
    listenerTwoB = new ToggleStateListener(this, 2);
    listenerTwoC = new FlagListener(this, 2);
    listenerTwoD = new ToggleListener(this, 2);
    listenerZeroA = new CheckBoxListener(this, 0);
    listenerZeroB = new ToggleStateListener(this, 0);
    listenerZeroC = new FlagListener(this, 0);
    listenerZeroD = new ToggleListener(this, 0);
    listenerZeroE = new CheckBindingHandler(this, 0);
    // Must run last, after every listener field is assigned. The rebind it requests attaches those
    // listeners, so running it earlier could hand null listeners to the views.
    invalidateAll();
  }

  /**
   * Called from onFieldChange for slot 0, which is flagLineBottomLive. Only fieldId 0 counts as a
   * change; it sets bit 0x1 and returns true. Any other fieldId returns false and leaves the flags
   * as they are.
   */
  public final boolean onChangeProperty0(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 1 is copyModeLive. Bit 0x2 is tested by mask 0x18002, which re-reads the text and writes
   * it into symbolText.
   */
  public final boolean onChangeProperty1(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty2(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty3(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 4 is flagYS22PCLive. Bit 0x10 reaches checkBox12 through mask 0x18010.
   */
  public final boolean onChangeProperty4(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty5(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty6(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty7(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty8(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty9(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 10 is copyEnabledMapped. Bit 0x400 makes executeBindings re-read that integer and pass it
   * to symbolCard.setVisibility through mask 0x18400.
   */
  public final boolean onChangeProperty10(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty11(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeProperty12(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 13 is flagLineVerticalLive. Bit 0x2000 reaches checkBox6 through mask 0x1a000. Slot 14
   * has no method of its own; onFieldChange handles it inline.
   */
  public final boolean onChangeProperty13(int index) {
    if (index == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onAction(View view, int op) {
    // The op is the number each ClickDispatcher was built with. imageButton1 gives op 1, which
    // clears every flag, and imageButton2 gives op 2, which sets them all. Any other op does
    // nothing.
    switch(op) {
      case 1: {
        ChartCopyViewModel _vm = viewModel;
        // If no view model is set yet, a click is dropped without any effect.
        if (_vm != null) {
          _vm.setAllFlags(false);
        }
        break;
      }
      case 2: {
        ChartCopyViewModel _vm = viewModel;
        if (_vm != null) {
          _vm.setAllFlags(true);
        }
        break;
      }
    }
  }

  @Override
  public final void executeBindings() {
    // Each local keeps its default unless its bit is dirty. Every view write below is guarded by
    // the same mask as the read that set its local, so a default is never written to a view by
    // itself.
    long dirty;
    boolean isPlumbLineBottomVal = false;
    boolean flagLine4Val = false;
    boolean flagLineTopVal = false;
    boolean flagYS22CVal = false;
    boolean flagYS22PCVal = false;
    boolean flagLineVerticalVal = false;
    boolean flagTriangleBottomVal = false;
    boolean flagTrunkVal = false;
    boolean flagLine1Val = false;
    boolean flagLine3Val = false;
    boolean flagYS21PCVal = false;
    boolean flagYS22RPCVal = false;
    boolean explicitCP = false;
    String symbolConligataVal = null;
    int symbolCardVisibilityVal = 0;
    // Copies the flags and clears them inside one lock. A change that arrives while the views are
    // being updated sets a bit for the next pass instead of being lost.
    synchronized (this) {
      dirty = dirtyFlags;
      dirtyFlags = 0L;
    }
    ChartCopyViewModel vm = viewModel;
    // 0x1ffff covers slot bits 0x1 to 0x4000 together with 0x8000 and 0x10000. Every per-value
    // mask below includes 0x8000 and 0x10000, so a full rebind re-reads every value.
    if ((dirty & 0x1ffffL) != 0L) {
      // Worked mask: 0x18001 is 0x10000, 0x8000 and 0x1 combined. So flagLineBottomLive is read on
      // a full rebind, or when slot 0 alone has changed.
      if ((dirty & 0x18001L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagLineBottomLive;
        }
        // Registers the LiveData currently held by the view model in slot 0, so its later changes
        // reach onFieldChange with localFieldId 0. A null view model passes null for the slot.
        updateLiveDataRegistration(0, fVal);
        // When either the view model or the LiveData is missing, null is handed to safeUnbox
        // rather than a value.
        isPlumbLineBottomVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18002L) != 0L) {
        androidx.lifecycle.LiveData<String> symbolConligataData = null;
        if (vm != null) {
          symbolConligataData = vm.copyModeLive;
        }
        updateLiveDataRegistration(1, symbolConligataData);
        symbolConligataVal = (symbolConligataData != null) ? symbolConligataData.getValue() : null;
      }
      if ((dirty & 0x18004L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagLine4Live;
        }
        updateLiveDataRegistration(2, fVal);
        flagLine4Val = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18008L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagYS22CLive;
        }
        updateLiveDataRegistration(3, fVal);
        flagYS22CVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18010L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagYS22PCLive;
        }
        updateLiveDataRegistration(4, fVal);
        flagYS22PCVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18020L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagTriangleBottomLive;
        }
        updateLiveDataRegistration(5, fVal);
        flagTriangleBottomVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18040L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagTrunkLive;
        }
        updateLiveDataRegistration(6, fVal);
        flagTrunkVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18080L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagLine1Live;
        }
        updateLiveDataRegistration(7, fVal);
        flagLine1Val = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18100L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          // Slot 8 reads flagYS221PCLive into flagYS22RPCVal, and that value is later written to
          // checkBox10 under mask 0x18100.
          fVal = vm.flagYS221PCLive;
        }
        updateLiveDataRegistration(8, fVal);
        flagYS22RPCVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18200L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagLineTopLive;
        }
        updateLiveDataRegistration(9, fVal);
        flagLineTopVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x18400L) != 0L) {
        androidx.lifecycle.LiveData<Integer> symbolCardVisibility = null;
        if (vm != null) {
          symbolCardVisibility = vm.copyEnabledMapped;
        }
        updateLiveDataRegistration(10, symbolCardVisibility);
        // The value is an integer that goes straight to View.setVisibility, so copyEnabledMapped
        // has to hold a View visibility constant.
        symbolCardVisibilityVal = BindingUtils.safeUnbox((symbolCardVisibility != null) ? symbolCardVisibility.getValue() : null);
      }
      if ((dirty & 0x18800L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.copyEnabledLive;
        }
        updateLiveDataRegistration(11, fVal);
        // copyEnabledLive is read in slot 11, and it drives the mirror checkbox through mask
        // 0x18800.
        explicitCP = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x19000L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagYS21PCLive;
        }
        updateLiveDataRegistration(12, fVal);
        flagYS21PCVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      if ((dirty & 0x1a000L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagLineVerticalLive;
        }
        updateLiveDataRegistration(13, fVal);
        flagLineVerticalVal = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
      // Slot 14, flagLine3Live, uses bit 0x4000. Its mask 0x1c000 is checked again below when
      // checkBox2 is written.
      if ((dirty & 0x1c000L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> fVal = null;
        if (vm != null) {
          fVal = vm.flagLine3Live;
        }
        updateLiveDataRegistration(14, fVal);
        flagLine3Val = BindingUtils.safeUnbox((fVal != null) ? fVal.getValue() : null);
      }
    }
    // Listeners are attached only on a full rebind. A single value change never attaches them
    // again.
    if ((dirty & 0x10000L) != 0L) {
      this.imageButton1.setOnClickListener(this.clickListenerOne);
      this.imageButton2.setOnClickListener(this.clickListenerTwo);
      BindingAdapters.setCheckedListener(this.checkBox1, listenerOneA);
      BindingAdapters.setCheckedListener(this.checkBox2, listenerOneB);
      BindingAdapters.setCheckedListener(this.checkBox3, listenerOneC);
      BindingAdapters.setCheckedListener(this.checkBox4, listenerOneD);
      BindingAdapters.setCheckedListener(this.checkBox5, listenerOneE);
      BindingAdapters.setCheckedListener(this.checkBox6, listenerTwoA);
      BindingAdapters.setCheckedListener(this.checkBox7, listenerTwoB);
      BindingAdapters.setCheckedListener(this.checkBox8, listenerTwoC);
      BindingAdapters.setCheckedListener(this.checkBox9, listenerTwoD);
      BindingAdapters.setCheckedListener(this.checkBox10, listenerZeroA);
      BindingAdapters.setCheckedListener(this.checkBox11, listenerZeroB);
      BindingAdapters.setCheckedListener(this.checkBox12, listenerZeroC);
      BindingAdapters.setTextWatcher(symbolText, listenerZeroD);
      BindingAdapters.setCheckedListener(this.mirrorCheckBox, listenerZeroE);
    }
    // The checkboxes are not written in slot order. For example, checkBox1 shows slot 7
    // (flagLine1) and checkBox2 shows slot 14 (flagLine3), so each mask must match the one used
    // when its value was read.
    if ((dirty & 0x18080L) != 0L) {
      BindingAdapters.setChecked(this.checkBox1, flagLine1Val);
    }
    if ((dirty & 0x1c000L) != 0L) {
      BindingAdapters.setChecked(this.checkBox2, flagLine3Val);
    }
    if ((dirty & 0x18004L) != 0L) {
      BindingAdapters.setChecked(this.checkBox3, flagLine4Val);
    }
    if ((dirty & 0x18001L) != 0L) {
      BindingAdapters.setChecked(this.checkBox4, isPlumbLineBottomVal);
    }
    if ((dirty & 0x18200L) != 0L) {
      BindingAdapters.setChecked(this.checkBox5, flagLineTopVal);
    }
    if ((dirty & 0x1a000L) != 0L) {
      BindingAdapters.setChecked(this.checkBox6, flagLineVerticalVal);
    }
    if ((dirty & 0x18020L) != 0L) {
      BindingAdapters.setChecked(this.checkBox7, flagTriangleBottomVal);
    }
    if ((dirty & 0x18040L) != 0L) {
      BindingAdapters.setChecked(this.checkBox8, flagTrunkVal);
    }
    if ((dirty & 0x19000L) != 0L) {
      BindingAdapters.setChecked(this.checkBox9, flagYS21PCVal);
    }
    if ((dirty & 0x18100L) != 0L) {
      BindingAdapters.setChecked(this.checkBox10, flagYS22RPCVal);
    }
    if ((dirty & 0x18008L) != 0L) {
      BindingAdapters.setChecked(this.checkBox11, flagYS22CVal);
    }
    if ((dirty & 0x18010L) != 0L) {
      BindingAdapters.setChecked(this.checkBox12, flagYS22PCVal);
    }
    if ((dirty & 0x18002L) != 0L) {
      BindingAdapters.setText(symbolText, symbolConligataVal);
    }
    if ((dirty & 0x18800L) != 0L) {
      BindingAdapters.setChecked(this.mirrorCheckBox, explicitCP);
    }
    // Runs only when slot 10 or a full rebind is pending. Otherwise the visibility of the card
    // stays as it was.
    if ((dirty & 0x18400L) != 0L) {
      this.symbolCard.setVisibility(symbolCardVisibilityVal);
    }
  }

  @Override
  public final void invalidateAll() {
    // Replaces the flags rather than adding to them. Pending slot bits are dropped, because
    // 0x10000 alone already re-reads every value in executeBindings.
    synchronized(this) {
      dirtyFlags = 0x10000L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, whether it comes from a slot change or from the full-rebind
      // bit.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings, and
    // the change sets bit 1 shifted left by that slot. Example: slot 12 sets 0x1000, and mask
    // 0x19000 then updates checkBox9. A slot outside 0 to 14 returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeProperty0(fieldId);
      case 1 :
        return onChangeProperty1(fieldId);
      case 2 :
        return onChangeProperty2(fieldId);
      case 3 :
        return onChangeProperty3(fieldId);
      case 4 :
        return onChangeProperty4(fieldId);
      case 5 :
        return onChangeProperty5(fieldId);
      case 6 :
        return onChangeProperty6(fieldId);
      case 7 :
        return onChangeProperty7(fieldId);
      case 8 :
        return onChangeProperty8(fieldId);
      case 9 :
        return onChangeProperty9(fieldId);
      case 10 :
        return onChangeProperty10(fieldId);
      case 11 :
        return onChangeProperty11(fieldId);
      case 12 :
        return onChangeProperty12(fieldId);
      case 13 :
        return onChangeProperty13(fieldId);
      case 14 :
        // Slot 14 handles its change here, in place of a separate method, with the same rule:
        // fieldId 0 sets bit 0x4000 and returns true, and any other fieldId returns false.
        if (fieldId != 0) {
          return false;
        }
        synchronized(this) {
          dirtyFlags |= 0x4000L;
        }
        return true;
    }
    return false;
  }

}
