package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.binding.adapters.BindingAdapters;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.callbacks.CheckedChangeCallback;
import app.binding.util.BindingUtils;
import app.fields.FieldChangeCallback;
import app.fragments.StateViewModel;
import app.core.DispatchAdapter;
import app.pattern.viewmodel.PatternPictureViewModel;
import app.pattern.viewmodel.PatternSettingsViewModel;
import app.text.TextChangeCallback;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewActionListener;
import appbar.TypedDispatcher;
import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

/**
 * Binds a photo, three radio buttons, two clickable labels and two text inputs. Bits 0x1
 * radioOneChecked, 0x2 imagePath, 0x4 secondText, 0x8 labelOneText, 0x10 radioTwoChecked, 0x20
 * labelTwoText, 0x40 radioThreeChecked and 0x80 firstText mark single sources. 0x200 means
 * listener setup. 0x100 and 0x200 sit in every value mask, so either one rebinds all values.
 */
public final class RadioGroupBinding extends ImageEditBinding implements ViewActionListener {

    public final CheckedChangeCallback checkedListener1 = new CheckedChangeCallback(15, this);
    public final FieldChangeCallback checkedListener2 = new FieldChangeCallback(18, this);
    public final TypedDispatcher checkedListener3 = new TypedDispatcher(12, this);
    public final TextChangeCallback editListener = new TextChangeCallback(15, this);
    public final DispatchAdapter editListener2 = new DispatchAdapter(19, this);
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x200.
     */
    public long dirtyFlags = -1L;
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioButton radioThree;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final ClickDispatcher clickListenerTwo;
    public final ClickDispatcher clickListenerOne;

    public RadioGroupBinding(View root) {
        // Binds nine slots. The constructor depends on their order: 0 root layout, 1 to 3 radios,
        // 4 second edit, 5 label one, 6 first edit, 7 label two, 8 photo.
        this(root, BindingUtils.mapBindings(root, 9, null, null));
    }

    private RadioGroupBinding(View root, Object[] bindings) {
        super(null, root, (PicassoImageView) bindings[8],
                (TextInputEditText) bindings[6],
                (TextInputEditText) bindings[4]);
        // Bound views lose their tags, and the root instead carries this binding under
        // R.id.dataBinding.
        photoView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        radioOne = (RadioButton) bindings[1];
        radioOne.setTag(null);
        radioTwo = (RadioButton) bindings[2];
        radioTwo.setTag(null);
        radioThree = (RadioButton) bindings[3];
        radioThree.setTag(null);
        labelOne = (TextView) bindings[5];
        labelOne.setTag(null);
        labelTwo = (TextView) bindings[7];
        labelTwo.setTag(null);
        firstEdit.setTag(null);
        secondEdit.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // These codes come back as clickCode in onAction: 2 from labelTwo and 1 from labelOne.
        this.clickListenerTwo = new ClickDispatcher(this, 2, 0);
        this.clickListenerOne = new ClickDispatcher(this, 1, 0);
        // Schedules the first full bind.
        invalidateAll();
    }

    /**
     * Code 1 opens the percent unit dialog and code 2 the point unit dialog. A null model or any
     * other code does nothing.
     */
    @Override
    public final void onAction(final View listenerTarget, final int clickCode) {
        switch (clickCode) {
            case 1: {
                PatternSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showPercentUnitDialog(listenerTarget);
                }
                break;
            }
            case 2: {
                PatternSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showPointUnitDialog(listenerTarget);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under one lock, so changes arriving mid-bind survive for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PatternPictureViewModel viewModel = this.viewModel;
        boolean radioTwoChecked;
        String labelTwoTextValue;
        String secondTextValue;
        boolean radioOneChecked;
        String labelOneTextValue;
        String imagePathValue;
        String firstTextValue;
        boolean radioThreeChecked;
        // 0x3ff spans every value bit plus 0x100 and 0x200. When none is set, only the defaults
        // below apply.
        if ((0x3ffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x301L) != 0L) {
                LiveData radioOneCheckedData;
                if (viewModel != null) {
                    radioOneCheckedData = viewModel.flagFirst;
                } else {
                    radioOneCheckedData = null;
                }
                // The slot numbers given to updateLiveDataRegistration are the localFieldId values
                // onFieldChange switches on. Slot n sets bit 1 << n; for example, slot 5 sets 0x20
                // for labelTwoText.
                updateLiveDataRegistration(0, radioOneCheckedData);
                // A missing model or value reaches safeUnbox as null.
                radioOneChecked = BindingUtils.safeUnbox(
                        radioOneCheckedData != null ? (Boolean) radioOneCheckedData.getValue() : null);
            } else {
                radioOneChecked = false;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                LiveData imagePath;
                if (viewModel != null) {
                    imagePath = viewModel.serializedState;
                } else {
                    imagePath = null;
                }
                updateLiveDataRegistration(1, imagePath);
                if (imagePath != null) {
                    imagePathValue = (String) imagePath.getValue();
                } else {
                    imagePathValue = null;
                }
            } else {
                imagePathValue = null;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                LiveData secondText;
                if (viewModel != null) {
                    secondText = viewModel.defaultSize;
                } else {
                    secondText = null;
                }
                updateLiveDataRegistration(2, secondText);
                if (secondText != null) {
                    secondTextValue = (String) secondText.getValue();
                } else {
                    secondTextValue = null;
                }
            } else {
                secondTextValue = null;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData labelOneText;
                if (viewModel != null) {
                    labelOneText = viewModel.percentSuffix;
                } else {
                    labelOneText = null;
                }
                updateLiveDataRegistration(3, labelOneText);
                if (labelOneText != null) {
                    labelOneTextValue = (String) labelOneText.getValue();
                } else {
                    labelOneTextValue = null;
                }
            } else {
                labelOneTextValue = null;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                LiveData radioTwoCheckedData;
                if (viewModel != null) {
                    radioTwoCheckedData = viewModel.flagSecond;
                } else {
                    radioTwoCheckedData = null;
                }
                updateLiveDataRegistration(4, radioTwoCheckedData);
                radioTwoChecked = BindingUtils.safeUnbox(
                        radioTwoCheckedData != null ? (Boolean) radioTwoCheckedData.getValue() : null);
            } else {
                radioTwoChecked = false;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData labelTwoText;
                if (viewModel != null) {
                    labelTwoText = viewModel.unitSuffix;
                } else {
                    labelTwoText = null;
                }
                updateLiveDataRegistration(5, labelTwoText);
                if (labelTwoText != null) {
                    labelTwoTextValue = (String) labelTwoText.getValue();
                } else {
                    labelTwoTextValue = null;
                }
            } else {
                labelTwoTextValue = null;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                LiveData radioThreeCheckedData;
                if (viewModel != null) {
                    radioThreeCheckedData = viewModel.flagThird;
                } else {
                    radioThreeCheckedData = null;
                }
                updateLiveDataRegistration(6, radioThreeCheckedData);
                radioThreeChecked = BindingUtils.safeUnbox(
                        radioThreeCheckedData != null ? (Boolean) radioThreeCheckedData.getValue() : null);
            } else {
                radioThreeChecked = false;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                LiveData firstText;
                if (viewModel != null) {
                    firstText = viewModel.scalePercent;
                } else {
                    firstText = null;
                }
                updateLiveDataRegistration(7, firstText);
                if (firstText != null) {
                    firstTextValue = (String) firstText.getValue();
                } else {
                    firstTextValue = null;
                }
            } else {
                firstTextValue = null;
            }
        } else {
            radioThreeChecked = false;
            labelOneTextValue = null;
            firstTextValue = null;
            radioOneChecked = false;
            imagePathValue = null;
            radioTwoChecked = false;
            labelTwoTextValue = null;
            secondTextValue = null;
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            StateViewModel.showImages(photoView, imagePathValue);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            BindingAdapters.setChecked(radioOne, radioOneChecked);
        }
        // Runs only on a full rebind. The listeners are final fields of this binding and the
        // dispatchers are made in the constructor, so attaching them once per invalidateAll is
        // enough.
        if ((0x200L & dirtyFlags) != 0L) {
            BindingAdapters.setCheckedListener(radioOne, checkedListener1);
            BindingAdapters.setCheckedListener(radioTwo, checkedListener2);
            BindingAdapters.setCheckedListener(radioThree, checkedListener3);
            labelOne.setOnClickListener(clickListenerOne);
            labelTwo.setOnClickListener(clickListenerTwo);
            BindingAdapters.setTextWatcher(this.firstEdit, editListener);
            BindingAdapters.setTextWatcher(secondEdit, editListener2);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            BindingAdapters.setChecked(radioTwo, radioTwoChecked);
        }
        if ((0x340L & dirtyFlags) != 0L) {
            BindingAdapters.setChecked(radioThree, radioThreeChecked);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            BindingAdapters.setText(labelOne, labelOneTextValue);
        }
        if ((0x320L & dirtyFlags) != 0L) {
            BindingAdapters.setText(labelTwo, labelTwoTextValue);
        }
        // 0x380 includes firstText's own bit 0x80 as well as the two shared bits.
        if ((0x380L & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.firstEdit, firstTextValue);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            BindingAdapters.setText(secondEdit, secondTextValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only 0x200, which is in every mask, so the next pass rereads all sources and
            // reattaches the listeners.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // changed is only used by case 7.
        boolean changed = false;
        // Only fieldId 0 marks a slot dirty. Any other fieldId, or a slot outside 0 to 7, returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0: {
                MutableLiveData radioOneCheckedData = (MutableLiveData) object;
                return onRadioOneCheckedChanged(fieldId);
            }
            case 1: {
                LiveData imagePath = (LiveData) object;
                return onImagePathChanged(fieldId);
            }
            case 2: {
                IntegerField secondText = (IntegerField) object;
                return onSecondTextChanged(fieldId);
            }
            case 3: {
                OwnedLiveData labelOneText = (OwnedLiveData) object;
                return onLabelOneTextChanged(fieldId);
            }
            case 4: {
                MutableLiveData radioTwoCheckedData = (MutableLiveData) object;
                return onRadioTwoCheckedChanged(fieldId);
            }
            case 5: {
                OwnedLiveData labelTwoText = (OwnedLiveData) object;
                return onLabelTwoTextChanged(fieldId);
            }
            case 6: {
                MutableLiveData radioThreeCheckedData = (MutableLiveData) object;
                return onRadioThreeCheckedChanged(fieldId);
            }
            case 7: {
                IntegerField firstText = (IntegerField) object;
                // Slot 7 sets 0x80 inline instead of through a helper method.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x80L;
                        changed = true;
                    }
                }
                return changed;
            }
            default:
                return false;
        }
    }

    /**
     * Returns true only for fieldId 0, after setting 0x2 so the photo path is reread.
     */
    public final boolean onImagePathChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for fieldId 0, after setting 0x20 so labelTwo text is reread.
     */
    public final boolean onLabelTwoTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for fieldId 0, after setting 0x10 so radioTwo's checked state is reread.
     */
    public final boolean onRadioTwoCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for fieldId 0, after setting 0x1 so radioOne's checked state is reread.
     */
    public final boolean onRadioOneCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for fieldId 0, after setting 0x40 so radioThree's checked state is reread.
     */
    public final boolean onRadioThreeCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for fieldId 0, after setting 0x4 so secondEdit text is reread.
     */
    public final boolean onSecondTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for fieldId 0, after setting 0x8 so labelOne text is reread.
     */
    public final boolean onLabelOneTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
}
