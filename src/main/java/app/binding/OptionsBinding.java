/*
 * Binds an option form with three radio buttons, two text labels, two text inputs and an image to
 * eight LiveData fields of a PatternViewModel. Each LiveData owns a registration slot 0–7 and the
 * dirty bit of the same number. onFieldChange sets that bit and requestRebind leads to
 * executeBindings, which reads only the dirty fields and updates only their views. Bit 0x200, set
 * by invalidateAll, also attaches the change and click listeners, and onAction routes the two
 * label actions to unit dialogs of the settings view model.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.listeners.CallbackAdapter;
import app.binding.util.BindingUtils;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewActionListener;
import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import app.core.DispatchAdapter;
import app.factories.AndroidContextFactory;
import app.fragments.StateViewModel;
import app.binding2.IntegerField;
import app.binding2.TextField;
import app.binding2.OwnedLiveData;
import app.pattern.viewmodel.PatternSettingsViewModel;
import app.pattern3.PatternViewModel;
import app.binding.adapters.BindingAdapters;
import app.watchers.TextChangeListener;
import appbar.TypedDispatcher;

public final class OptionsBinding extends EditableItemBinding implements ViewActionListener {

    /**
     * These listener adapters are built once with this binding as their second argument, and
     * executeBindings attaches them only when bit 0x200 is dirty.
     */
    public final CallbackAdapter onOptionOneChange;
    public final DispatchAdapter onOptionTwoChange;
    public final AndroidContextFactory onOptionThreeChange;
    public final TextChangeListener onTextFocusChange;
    public final TypedDispatcher onTextEditorAction;
    /**
     * The field starts at -1, with all bits set, but the constructor's invalidateAll replaces it
     * with 0x200. It is read and cleared only under the instance lock.
     */
    public long pendingFlags = -1L;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    public final RadioButton optionThree;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * These dispatchers are created with this binding and the ids 2 and 1. onAction responds to
     * exactly those two action values.
     */
    public final ClickDispatcher nextClickListener;
    public final ClickDispatcher previousClickListener;

    public OptionsBinding(View root) {
        this(root, BindingUtils.mapBindings(root, 9, null, null));
    }

    // Receives the views mapped once from the layout so they can be handed to the base class.
    private OptionsBinding(View root, Object[] bindings) {
        // Index 8 of the mapped array goes to the base class as the image view, index 6 as the
        // name input and index 4 as the code input.
        super(null, root,
                (PicassoImageView) bindings[8],
                (TextInputEditText) bindings[6],
                (TextInputEditText) bindings[4]);

        this.onOptionOneChange = new CallbackAdapter(17, this);
        this.onOptionTwoChange = new DispatchAdapter(21, this);
        this.onOptionThreeChange = new AndroidContextFactory(18, this);
        this.onTextFocusChange = new TextChangeListener(21, this);
        this.onTextEditorAction = new TypedDispatcher(15, this);

        // Clears the tag each mapped view carried in the layout, now that the views are held in
        // fields.
        this.imageView.setTag(null);
        LinearLayout binding_1 = (LinearLayout) bindings[0];
        binding_1.setTag(null);
        this.optionOne = (RadioButton) bindings[1];
        this.optionOne.setTag(null);
        this.optionTwo = (RadioButton) bindings[2];
        this.optionTwo.setTag(null);
        this.optionThree = (RadioButton) bindings[3];
        this.optionThree.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[7];
        this.subtitleText.setTag(null);
        this.nameInput.setTag(null);
        this.codeInput.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        this.nextClickListener = new ClickDispatcher(this, 2, 0);
        this.previousClickListener = new ClickDispatcher(this, 1, 0);
        // This must come after every view field is assigned, because the rebind it schedules
        // writes to all of them.
        invalidateAll();
    }

    @Override
    public final void onAction(View v, int intAction) {
        // Action 1 opens the percent-unit dialog and action 2 the point-unit dialog. Any other
        // value does nothing, as does a null view model, and the clicked view is passed on to the
        // dialog call.
        if (intAction != 1) {
            if (intAction == 2) {
                PatternSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showPointUnitDialog(v);
                }
            }
        } else {
            PatternSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.showPercentUnitDialog(v);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // updating sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0L;
        }
        PatternViewModel viewModel = this.viewModel;
        boolean secondChecked;
        String subtitleValue;
        String codeValue;
        boolean firstChecked;
        String titleValue;
        String imagePath;
        String nameValue;
        boolean thirdChecked;
        // 0x3ff covers all ten bits: 0x1 to 0x80 for the eight LiveData slots, plus 0x100 and
        // 0x200. Every per-field mask includes 0x300, so either of those two bits re-reads every
        // field.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            if ((dirtyFlags & 0x301L) != 0L) {
                LiveData<?> firstOption;
                if (viewModel != null) {
                    firstOption = viewModel.flagFirst;
                } else {
                    firstOption = null;
                }
                // Registering on each relevant pass keeps slot 0 on the current view model's
                // flagFirst, or on null when there is no view model.
                updateLiveDataRegistration(0, firstOption);
                // A missing view model or LiveData passes null to safeUnbox instead of
                // dereferencing anything.
                firstChecked = BindingUtils.safeUnbox(firstOption != null ? (Boolean) firstOption.getValue() : null);
            } else {
                firstChecked = false;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                LiveData<?> imagePathData;
                if (viewModel != null) {
                    imagePathData = viewModel.serializedState;
                } else {
                    imagePathData = null;
                }
                // Slot numbers here must match the cases in onFieldChange. Slot 1 is
                // serializedState, and case 1 sets its bit 0x2.
                updateLiveDataRegistration(1, imagePathData);
                if (imagePathData != null) {
                    imagePath = (String) imagePathData.getValue();
                } else {
                    imagePath = null;
                }
            } else {
                imagePath = null;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                LiveData<?> codeData;
                if (viewModel != null) {
                    codeData = viewModel.scalePercent;
                } else {
                    codeData = null;
                }
                updateLiveDataRegistration(2, codeData);
                if (codeData != null) {
                    codeValue = (String) codeData.getValue();
                } else {
                    codeValue = null;
                }
            } else {
                codeValue = null;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData<?> titleData;
                if (viewModel != null) {
                    titleData = viewModel.percentSuffix;
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(3, titleData);
                if (titleData != null) {
                    titleValue = (String) titleData.getValue();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                LiveData<?> secondOption;
                if (viewModel != null) {
                    secondOption = viewModel.flagSecond;
                } else {
                    secondOption = null;
                }
                updateLiveDataRegistration(4, secondOption);
                secondChecked = BindingUtils.safeUnbox(secondOption != null ? (Boolean) secondOption.getValue() : null);
            } else {
                secondChecked = false;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData<?> subtitleData;
                if (viewModel != null) {
                    subtitleData = viewModel.unitSuffix;
                } else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(5, subtitleData);
                if (subtitleData != null) {
                    subtitleValue = (String) subtitleData.getValue();
                } else {
                    subtitleValue = null;
                }
            } else {
                subtitleValue = null;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                LiveData<?> thirdOption;
                if (viewModel != null) {
                    thirdOption = viewModel.flagThird;
                } else {
                    thirdOption = null;
                }
                updateLiveDataRegistration(6, thirdOption);
                thirdChecked = BindingUtils.safeUnbox(thirdOption != null ? (Boolean) thirdOption.getValue() : null);
            } else {
                thirdChecked = false;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                LiveData<?> nameData;
                if (viewModel != null) {
                    nameData = viewModel.defaultSize;
                } else {
                    nameData = null;
                }
                updateLiveDataRegistration(7, nameData);
                if (nameData != null) {
                    nameValue = (String) nameData.getValue();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }
        } else {
            // No bit in 0x3ff is dirty, so every value keeps its default. The setters below are
            // all skipped as well, because each of their masks lies inside 0x3ff.
            thirdChecked = false;
            titleValue = null;
            nameValue = null;
            firstChecked = false;
            imagePath = null;
            secondChecked = false;
            subtitleValue = null;
            codeValue = null;
        }
        // Each view is written only when its own mask matches. For example, when flagSecond
        // changes, case 4 sets 0x10, and the next pass reads only flagSecond and calls setChecked
        // on optionTwo. The other locals stay at their defaults, but their setters are skipped.
        if ((dirtyFlags & 0x302L) != 0L) {
            StateViewModel.showImages(this.imageView, imagePath);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            BindingAdapters.setChecked(this.optionOne, firstChecked);
        }
        // Only a full rebind (0x200) attaches the listeners, so after construction they are set
        // once. Bit 0x100 alone does not re-attach them.
        if ((dirtyFlags & 0x200L) != 0L) {
            BindingAdapters.setCheckedListener(this.optionOne, this.onOptionOneChange);
            BindingAdapters.setCheckedListener(this.optionTwo, this.onOptionTwoChange);
            BindingAdapters.setCheckedListener(this.optionThree, this.onOptionThreeChange);
            this.titleText.setOnClickListener(this.previousClickListener);
            this.subtitleText.setOnClickListener(this.nextClickListener);
            BindingAdapters.setTextWatcher(this.nameInput, this.onTextFocusChange);
            BindingAdapters.setTextWatcher(this.codeInput, this.onTextEditorAction);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            BindingAdapters.setChecked(this.optionTwo, secondChecked);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            BindingAdapters.setChecked(this.optionThree, thirdChecked);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            BindingAdapters.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            BindingAdapters.setText(this.subtitleText, subtitleValue);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            BindingAdapters.setText(this.nameInput, nameValue);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            BindingAdapters.setText(this.codeInput, codeValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags count; there is no child binding to ask.
            if (pendingFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This sets only 0x200, and that single bit satisfies every field mask in
            // executeBindings because each one includes 0x300.
            pendingFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int viewModelFieldId, Object object, int fieldId) {
        boolean handled = false;
        // viewModelFieldId is the slot passed to updateLiveDataRegistration, and case N sets bit 1
        // << N when fieldId is 0. Each cast needs the slot's object to be of that type, otherwise
        // a ClassCastException is thrown.
        switch (viewModelFieldId) {
            case 0: {
                MutableLiveData firstOption = (MutableLiveData) object;
                return onViewModelChanged(fieldId);
            }
            case 1: {
                LiveData<?> imagePathData = (LiveData<?>) object;
                return onUrlChanged(fieldId);
            }
            case 2: {
                IntegerField codeData = (IntegerField) object;
                return onNameChanged(fieldId);
            }
            case 3: {
                OwnedLiveData titleData = (OwnedLiveData) object;
                return onSubtitleChanged(fieldId);
            }
            case 4: {
                MutableLiveData secondOption = (MutableLiveData) object;
                return onTitleChanged(fieldId);
            }
            case 5: {
                OwnedLiveData subtitleData = (OwnedLiveData) object;
                return onOptionChanged(fieldId);
            }
            case 6: {
                MutableLiveData thirdOption = (MutableLiveData) object;
                return onStatusChanged(fieldId);
            }
            case 7: {
                IntegerField nameData = (IntegerField) object;
                // Slot 7 is handled inline and sets 0x80, which executeBindings ties to
                // defaultSize and nameInput.
                if (fieldId == 0) {
                    synchronized (this) {
                        pendingFlags |= 0x80L;
                        handled = true;
                    }
                }
                return handled;
            }
            default:
                return false;
        }
    }

    /**
     * Sets bit 0x1 (slot 0, flagFirst) when fieldId is 0 and reports the change as handled; any
     * other fieldId is ignored. The helpers below do the same for bits 0x2 to 0x40 in slot order,
     * whatever their names say.
     */
    public final boolean onViewModelChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onUrlChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onNameChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onSubtitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onOptionChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onStatusChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
}
