/*
 * Binds a ContextViewModel to a form of three radio buttons, a check box, four text fields and two
 * unit labels. The constructor creates the listeners and calls invalidateAll, which sets bit 4096
 * and runs executeBindings, the only method that writes to views. Each observed source reports
 * through onFieldChange, whose slot number picks a handler that ORs the bit 1 shifted by the slot
 * into dirtyFlags under the lock; the next pass rereads and rewrites only what those bits cover.
 * onAction, keyed by the ids 1 and 2 given to the label click dispatchers, opens a single-choice
 * dialog of width units for the width or border unit.
 */
package app.binding;

import android.content.Context;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

import app.context.viewmodel.ContextViewModel;
import app.context.viewmodel.ItemSetter;
import app.binding2.TextField;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewActionListener;
import com.afollestad.materialdialogs.MaterialDialog;
import app.factories.AndroidContextFactory;
import app.watchers.TextChangeListener;
import app.binding.util.BindingUtils;
import app.binding.adapters.BindingAdapters;

import java.util.Arrays;

public final class UnitPickerBinding extends OptionsFormBinding implements ViewActionListener {
    /**
     * Maps the tilName view id to slot 11 of the array mapBindings fills.
     */
    public static final SparseIntArray idToIndex;
    public final FieldTextListener checkListener1;
    public final FieldTextListener checkListener2;
    public final OptionsTextListener textListener2;
    /**
     * Bits 1 through 1024 stand for observed slots 0 to 10 (bit = 1 << slot); 4096 requests a full
     * rebind, and every view-update mask also includes 2048. Outside the constructor it is touched
     * only under this object's lock.
     */
    public long dirtyFlags;

    public final TextView unitLabelStart;
    public final TextView unitLabelEnd;

    /**
     * Carry ids 1 and 2, the two values onAction acts on; they are attached to the unit labels in
     * the 4096 pass.
     */
    public final ClickDispatcher clickListenerStart;
    public final ClickDispatcher clickListenerEnd;

    public final OptionsTextListener textListener1;
    public final NoteTextListener focusListener1;
    public final AndroidContextFactory fieldListener1;
    public final TextChangeListener unitLabelStartListener;

    public final NoteTextListener focusListener2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToIndex = sparseIntArray;
        sparseIntArray.put(R.id.tilName, 11);
    }

    public UnitPickerBinding(View view) {
        // Asks for 12 view slots; the constructor below casts slots 0 to 10 to fixed view types,
        // so the layout must supply those types at those positions or a ClassCastException
        // follows.
        this(view, BindingUtils.mapBindings(view, 12, null, idToIndex));
    }

    /**
     * Slots 7 and 9 become the two unit labels held here; the other cast slots go to the base
     * class.
     */
    private UnitPickerBinding(View view, Object[] bindings) {
        super(null, view, (RadioButton) bindings[4], (RadioButton) bindings[3], (RadioButton) bindings[5], (AppCompatCheckBox) bindings[2], (KptEditText) bindings[10], (KptEditText) bindings[1], (TextInputEditText) bindings[8], (TextInputEditText) bindings[6]);
        // every listener must exist before invalidateAll, because the 4096 pass attaches them to
        // the views
        textListener1 = new OptionsTextListener(this, 0);
        checkListener1 = new FieldTextListener(this, 0);
        focusListener1 = new NoteTextListener(this, 0);
        fieldListener1 = new AndroidContextFactory(9, this);
        unitLabelStartListener = new TextChangeListener(12, this);
        textListener2 = new OptionsTextListener(this, 1);
        checkListener2 = new FieldTextListener(this, 1);
        focusListener2 = new NoteTextListener(this, 1);
        // -1 marks every bit dirty until invalidateAll below replaces it with 4096
        dirtyFlags = -1L;
        // Clears the tags of the collected views; the root then gets R.id.dataBinding pointing at
        // this binding.
        yesRadio.setTag(null);
        noRadio.setTag(null);
        maybeRadio.setTag(null);
        enabledCheck.setTag(null);
        titleInput.setTag(null);
        noteInput.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        unitLabelStart = (TextView) bindings[7];
        unitLabelStart.setTag(null);
        unitLabelEnd = (TextView) bindings[9];
        unitLabelEnd.setTag(null);
        primaryInput.setTag(null);
        secondaryInput.setTag(null);
        view.setTag(R.id.dataBinding, this);
        clickListenerStart = new ClickDispatcher(this, 1, 0);
        clickListenerEnd = new ClickDispatcher(this, 2, 0);
        invalidateAll();
    }

    /**
     * slot 9, hasPosition, sets bit 512; change ids other than 0 are ignored and return false
     */
    public final boolean onUnitLabelChanged(int flag) {
        if (flag != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 512;
            return true;
        }
    }

    @Override
    public final void onAction(View view, int i) {
        // Ids other than 1 and 2 do nothing, and a null view model skips the dialog in both
        // branches.
        if (i != 1) {
            if (i == 2) {
                ContextViewModel viewModel2 = viewModel;
                if (viewModel2 != null) {
                    Context context = view.getContext();
                    // The dialog lists the same pic_width_units array that is searched for the
                    // current unit, so list positions and the preselected index agree.
                    String[] res = context.getResources().getStringArray(R.array.pic_width_units);
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.title(R.string.lbl_select_unit);
                    builder.items(R.array.pic_width_units);
                    // indexOf is -1 when borderUnit is null or holds a string absent from the
                    // array, and that -1 is passed on as the preselected position.
                    int indexOf = Arrays.asList(res).indexOf(viewModel2.borderUnit.getValue());
                    // Mode 1 here versus 0 in the width branch is the only difference in how
                    // ItemSetter is built.
                    ItemSetter listener = new ItemSetter(viewModel2, res, 1);
                    // The selection is handled by the ItemSetter, not by this binding.
                    builder.itemsCallbackSingleChoice(indexOf, listener);
                    builder.show();
                }
            }
        } else {
            // Id 1: the same dialog, preselecting the current widthUnit.
            ContextViewModel viewModel3 = viewModel;
            if (viewModel3 != null) {
                Context context2 = view.getContext();
                String[] stringArray = context2.getResources().getStringArray(R.array.pic_width_units);
                MaterialDialog.Builder builder2 = new MaterialDialog.Builder(context2);
                builder2.title(R.string.lbl_select_unit);
                builder2.items(R.array.pic_width_units);
                int indexOf2 = Arrays.asList(stringArray).indexOf(viewModel3.widthUnit.getValue());
                ItemSetter listener2 = new ItemSetter(viewModel3, stringArray, 0);
                builder2.itemsCallbackSingleChoice(indexOf2, listener2);
                builder2.show();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Bits are taken and zeroed under the lock, so a change reported while this pass runs sets
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Read once, so the whole pass uses one view model even if the field is reassigned
        // meanwhile.
        ContextViewModel viewModel2 = viewModel;
        boolean optionChecked;
        boolean maybeChecked;
        String widthText;
        String borderUnitText;
        String widthUnitText;
        boolean optionEnabled;
        TextWatcher heightWatcher;
        String primaryText;
        String heightText;
        boolean yesChecked;
        TextWatcher widthWatcher;
        boolean noChecked;
        String secondaryText;
        // each low bit marks one observed view-model field; bit 4096 requests a full rebind
        if ((dirty & 8191) != 0) {
            // worked mask: 6145 = 4096 | 2048 | 1, so slot 0 is reread on a full rebind, on bit
            // 2048, or when enabled changes
            if ((dirty & 6145) != 0) {
                LiveData<Boolean> liveData = null;
                if (viewModel2 != null) {
                    liveData = viewModel2.enabled;
                }
                // Registering slot 0 is what routes later changes of enabled to onFieldChange with
                // i = 0, which sets bit 1.
                updateLiveDataRegistration(0, liveData);
                optionChecked = BindingUtils.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                optionChecked = false;
            }
            // Each later block tests 6144 plus its slot bit: 6146 = 6144 + 2 for mode3Flag in slot
            // 1, up to 7168 = 6144 + 1024 for mode2Flag in slot 10.
            if ((dirty & 6146) != 0) {
                LiveData<Boolean> liveData2 = null;
                if (viewModel2 != null) {
                    liveData2 = viewModel2.mode3Flag;
                }
                updateLiveDataRegistration(1, liveData2);
                maybeChecked = BindingUtils.safeUnbox(liveData2 != null ? liveData2.getValue() : null);
            } else {
                maybeChecked = false;
            }
            // A change of htmlField alone (bit 4) passes only this mask, so the pass rereads this
            // block and rewrites only noteInput's text.
            if ((dirty & 6148) != 0) {
                TextField textField = null;
                if (viewModel2 != null) {
                    textField = viewModel2.htmlField;
                }
                updateLiveDataRegistration(2, textField);
                heightText = textField != null ? textField.getValue() : null;
            } else {
                heightText = null;
            }
            if ((dirty & 6152) != 0) {
                TextField textField2 = null;
                if (viewModel2 != null) {
                    textField2 = viewModel2.nameField;
                }
                updateLiveDataRegistration(3, textField2);
                // nameField supplies titleInput's text on bit 8 and, on a full rebind or bit 2048,
                // its watcher.
                widthText = textField2 != null ? textField2.getValue() : null;
            } else {
                widthText = null;
            }
            // borderUnit is registered as slot 4; its changes arrive at onFieldChange with i = 4,
            // handled by onEnabledChanged.
            if ((dirty & 6160) != 0) {
                LiveData<String> liveData3 = null;
                if (viewModel2 != null) {
                    liveData3 = viewModel2.borderUnit;
                }
                updateLiveDataRegistration(4, liveData3);
                borderUnitText = liveData3 != null ? liveData3.getValue() : null;
            } else {
                borderUnitText = null;
            }
            if ((dirty & 6176) != 0) {
                LiveData<String> liveData4 = null;
                if (viewModel2 != null) {
                    liveData4 = viewModel2.borderWidth;
                }
                updateLiveDataRegistration(5, liveData4);
                secondaryText = liveData4 != null ? liveData4.getValue() : null;
            } else {
                secondaryText = null;
            }
            // widthUnit, slot 6, feeds unitLabelStart; its changes come in through
            // onHeightTextChanged.
            if ((dirty & 6208) != 0) {
                LiveData<String> liveData5 = null;
                if (viewModel2 != null) {
                    liveData5 = viewModel2.widthUnit;
                }
                updateLiveDataRegistration(6, liveData5);
                widthUnitText = liveData5 != null ? liveData5.getValue() : null;
            } else {
                widthUnitText = null;
            }
            if ((dirty & 6272) != 0) {
                LiveData<Boolean> liveData6 = null;
                if (viewModel2 != null) {
                    liveData6 = viewModel2.mode1Flag;
                }
                // mode1Flag checks yesRadio, mode2Flag noRadio and mode3Flag maybeRadio; each
                // radio is set from its own flag, independently of the others.
                updateLiveDataRegistration(7, liveData6);
                yesChecked = BindingUtils.safeUnbox(liveData6 != null ? liveData6.getValue() : null);
            } else {
                yesChecked = false;
            }
            if ((dirty & 6400) != 0) {
                LiveData<String> liveData7 = null;
                if (viewModel2 != null) {
                    liveData7 = viewModel2.widthValue;
                }
                updateLiveDataRegistration(8, liveData7);
                primaryText = liveData7 != null ? liveData7.getValue() : null;
            } else {
                primaryText = null;
            }
            if ((dirty & 6656) != 0) {
                LiveData<Boolean> liveData8 = null;
                if (viewModel2 != null) {
                    liveData8 = viewModel2.hasPosition;
                }
                updateLiveDataRegistration(9, liveData8);
                optionEnabled = BindingUtils.safeUnbox(liveData8 != null ? liveData8.getValue() : null);
            } else {
                optionEnabled = false;
            }
            if ((dirty & 7168) != 0) {
                LiveData<Boolean> liveData9 = null;
                if (viewModel2 != null) {
                    liveData9 = viewModel2.mode2Flag;
                }
                updateLiveDataRegistration(10, liveData9);
                noChecked = BindingUtils.safeUnbox(liveData9 != null ? liveData9.getValue() : null);
            } else {
                noChecked = false;
            }
            // watchers are fetched only on bit 4096 or 2048; htmlField and nameField must be
            // non-null on any non-null view model
            if ((dirty & 6144) != 0 && viewModel2 != null) {
                heightWatcher = viewModel2.htmlField.getWatcher();
                widthWatcher = viewModel2.nameField.getWatcher();
            } else {
                heightWatcher = null;
                widthWatcher = null;
            }
        } else {
            // None of the low 13 bits is set, so all values keep their defaults and every view
            // write below is skipped, since each mask lies within 8191.
            noChecked = false;
            widthWatcher = null;
            heightText = null;
            optionChecked = false;
            maybeChecked = false;
            yesChecked = false;
            widthText = null;
            borderUnitText = null;
            primaryText = null;
            widthUnitText = null;
            optionEnabled = false;
            heightWatcher = null;
            secondaryText = null;
        }
        // Each write uses the mask its value was read under, so a value is written only when
        // freshly read; bit 128 alone, for instance, passes 6272 and no other mask, so only
        // yesRadio changes.
        if ((dirty & 6272) != 0) {
            BindingAdapters.setChecked(yesRadio, yesChecked);
        }
        // Listeners and watchers are attached only on a full rebind, which invalidateAll requests;
        // passes with only slot bits leave them in place.
        if ((dirty & 4096) != 0) {
            BindingAdapters.setCheckedListener(yesRadio, textListener1);
            BindingAdapters.setCheckedListener(noRadio, checkListener1);
            BindingAdapters.setCheckedListener(maybeRadio, focusListener1);
            BindingAdapters.setCheckedListener(enabledCheck, fieldListener1);
            BindingAdapters.setTextWatcher(titleInput, unitLabelStartListener);
            BindingAdapters.setTextWatcher(noteInput, focusListener2);
            unitLabelStart.setOnClickListener(clickListenerStart);
            unitLabelEnd.setOnClickListener(clickListenerEnd);
            BindingAdapters.setTextWatcher(primaryInput, checkListener2);
            BindingAdapters.setTextWatcher(secondaryInput, textListener2);
        }
        if ((dirty & 7168) != 0) {
            BindingAdapters.setChecked(noRadio, noChecked);
        }
        if ((dirty & 6146) != 0) {
            BindingAdapters.setChecked(maybeRadio, maybeChecked);
        }
        if ((dirty & 6145) != 0) {
            BindingAdapters.setChecked(enabledCheck, optionChecked);
        }
        // The check box's enabled state follows hasPosition (bit 512), apart from its checked
        // state, which follows enabled (bit 1).
        if ((dirty & 6656) != 0) {
            enabledCheck.setEnabled(optionEnabled);
        }
        // width and height text are written after the watchers are added, so that the newly added
        // watchers observe both writes
        if ((dirty & 6144) != 0) {
            // Without a view model there is no watcher to add.
            BindingAdapters.setWatcher(titleInput, widthWatcher);
            BindingAdapters.setWatcher(noteInput, heightWatcher);
        }
        if ((dirty & 6152) != 0) {
            BindingAdapters.setText(titleInput, widthText);
        }
        if ((dirty & 6148) != 0) {
            BindingAdapters.setText(noteInput, heightText);
        }
        // unitLabelStart shows widthUnit and carries id 1, which opens the widthUnit dialog;
        // unitLabelEnd pairs borderUnit with id 2.
        if ((dirty & 6208) != 0) {
            BindingAdapters.setText(unitLabelStart, widthUnitText);
        }
        if ((dirty & 6160) != 0) {
            BindingAdapters.setText(unitLabelEnd, borderUnitText);
        }
        // primaryInput shows widthValue (slot 8, bit 256) and secondaryInput shows borderWidth
        // (slot 5, bit 32).
        if ((dirty & 6400) != 0) {
            BindingAdapters.setText(primaryInput, primaryText);
        }
        if ((dirty & 6176) != 0) {
            BindingAdapters.setText(secondaryInput, secondaryText);
        }
    }

    /**
     * Stays true from any handler's bit until executeBindings zeroes the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // Only bit 4096 is set; since every mask in executeBindings contains 4096, that rereads
        // every source, reattaches all listeners and rewrites every view.
        synchronized (this) {
            dirtyFlags = 4096;
        }
        executePendingBindings();
    }

    /**
     * Slot i matches the updateLiveDataRegistration index in executeBindings, and slots outside 0
     * to 10 return false; for example slot 0, enabled, is handled by onMaxChanged and slot 4,
     * borderUnit, by onEnabledChanged.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        boolean handled = false;
        if (i == 0) {
            return onMaxChanged(fieldId);
        }
        if (i == 1) {
            return onEnabledFlagChanged(fieldId);
        }
        if (i == 2) {
            return onValueChanged(fieldId);
        }
        if (i == 3) {
            return onSuffixChanged(fieldId);
        }
        if (i == 4) {
            return onEnabledChanged(fieldId);
        }
        if (i == 5) {
            return onWidthTextChanged(fieldId);
        }
        if (i == 6) {
            return onHeightTextChanged(fieldId);
        }
        if (i == 7) {
            return onTitleChanged(fieldId);
        }
        if (i == 8) {
            return onPictureHeightChanged(fieldId);
        }
        if (i == 9) {
            return onUnitLabelChanged(fieldId);
        }
        if (i != 10) {
            return false;
        }
        // slot 10, mode2Flag, sets bit 1024
        if (fieldId != 0) {
            return handled;
        }
        synchronized (this) {
            dirtyFlags |= 1024;
            handled = true;
            return handled;
        }
    }

    /**
     * slot 8, widthValue, sets bit 256
     */
    public final boolean onPictureHeightChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 256;
            return true;
        }
    }

    /**
     * slot 4, borderUnit, sets bit 16
     */
    public final boolean onEnabledChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16;
            return true;
        }
    }

    /**
     * slot 7, mode1Flag, sets bit 128
     */
    public final boolean onTitleChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 128;
            return true;
        }
    }

    /**
     * slot 1, mode3Flag, sets bit 2
     */
    public final boolean onEnabledFlagChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2;
            return true;
        }
    }

    /**
     * slot 5, borderWidth, sets bit 32
     */
    public final boolean onWidthTextChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 32;
            return true;
        }
    }

    /**
     * slot 6, widthUnit, sets bit 64
     */
    public final boolean onHeightTextChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 64;
            return true;
        }
    }

    /**
     * slot 3, nameField, sets bit 8
     */
    public final boolean onSuffixChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8;
            return true;
        }
    }

    /**
     * slot 0, enabled, sets bit 1
     */
    public final boolean onMaxChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
            return true;
        }
    }

    /**
     * slot 2, htmlField, sets bit 4
     */
    public final boolean onValueChanged(int changeId) {
        if (changeId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4;
            return true;
        }
    }
}
