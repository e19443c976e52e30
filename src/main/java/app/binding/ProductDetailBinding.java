package app.binding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import app.fragments.StateViewModel;
import app.material.MaterialViewModel;
import appbar.TypedDispatcher;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

/**
 * Binds a MaterialViewModel to fragment_material: the picture and eleven edits. Slots and dirty
 * bits: 0 name (nameField), 1 manufacturer, 2 manager, 3 colour, 4 count, 5 length, 6 length unit,
 * 7 weight, 8 weight unit, 9 product code, 10 description (htmlField), 11 picture path, 12 picture
 * visibility. Bit 0x8000 marks a new view model and 0x10000, set by invalidateAll(), a full bind
 * that also attaches the listeners; both are in every mask.
 */
public final class ProductDetailBinding extends EditTextGridBinding {
    private static final long SHARED = 0x18000L;

    /** The weight edit, which TypedDispatcher kind 10 reads back into weight. */
    public final KptEditText weightInput;
    public final TypedDispatcher weightListener = new TypedDispatcher(10, this);
    public final InverseBindingListener manufacturerListener = new FieldListener(this, 1);
    public final InverseBindingListener managerListener = new FieldListener(this, 2);
    public final InverseBindingListener colorListener = new FieldListener(this, 3);
    public final InverseBindingListener countListener = new FieldListener(this, 4);
    public final InverseBindingListener lengthListener = new FieldListener(this, 5);
    public final InverseBindingListener codeListener = new FieldListener(this, 9);
    public long dirtyFlags = -1L;

    public ProductDetailBinding(View root) {
        // Thirteen slots: 0 the scroll view, 1 to 11 the edits in layout order, 12 the picture.
        this(root, BindingUtils.mapBindings(root, 13, null, null));
    }

    private ProductDetailBinding(View root, Object[] bindings) {
        super(null, root,
                (KptEditText) bindings[1], (KptEditText) bindings[2], (KptEditText) bindings[3],
                (KptEditText) bindings[4], (KptEditText) bindings[5], (KptEditText) bindings[6],
                (KptEditText) bindings[7], (KptEditText) bindings[8], (KptEditText) bindings[9],
                (KptEditText) bindings[10], (KptEditText) bindings[11], (PicassoImageView) bindings[12]);
        this.weightInput = noteEdit;
        ((ScrollView) bindings[0]).setTag(null);
        for (int slot = 1; slot <= 12; slot++) {
            ((View) bindings[slot]).setTag(null);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** The live data of slot 0 to 12, or null without a view model. */
    private static LiveData source(MaterialViewModel viewModel, int slot) {
        if (viewModel == null) {
            return null;
        }
        switch (slot) {
            case 0: return viewModel.nameField;
            case 1: return viewModel.manufacturerName;
            case 2: return viewModel.managerName;
            case 3: return viewModel.colorName;
            case 4: return viewModel.count;
            case 5: return viewModel.length;
            case 6: return viewModel.lengthUnitDisplay;
            case 7: return viewModel.weight;
            case 8: return viewModel.weightUnitDisplay;
            case 9: return viewModel.mtcCode;
            case 10: return viewModel.htmlField;
            case 11: return viewModel.imagePathDisplay;
            default: return viewModel.imageFile;
        }
    }

    /** The edit of slot 0 to 10. */
    private KptEditText edit(int slot) {
        switch (slot) {
            case 0: return nameEdit;
            case 1: return emailEdit;
            case 2: return streetEdit;
            case 3: return cityEdit;
            case 4: return zipEdit;
            case 5: return phoneEdit;
            case 6: return countryEdit;
            case 7: return noteEdit;
            case 8: return remarkEdit;
            case 9: return extraEdit;
            default: return extraEdit2;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MaterialViewModel viewModel = this.viewModel;
        Object[] values = new Object[13];
        for (int slot = 0; slot <= 12; slot++) {
            if ((dirtyFlags & (SHARED | (1L << slot))) != 0L) {
                LiveData data = source(viewModel, slot);
                updateLiveDataRegistration(slot, data);
                values[slot] = data != null ? data.getValue() : null;
            }
        }
        // The watchers keep the text fields of name and description up to date while typing.
        if ((dirtyFlags & SHARED) != 0L && viewModel != null) {
            TextWatcher nameWatcher = viewModel.nameField.getWatcher();
            TextWatcher descriptionWatcher = viewModel.htmlField.getWatcher();
            nameEdit.addTextChangedListener(nameWatcher);
            extraEdit2.addTextChangedListener(descriptionWatcher);
        }
        if ((dirtyFlags & 0x10000L) != 0L) {
            BindingAdapters.setTextWatcher(emailEdit, manufacturerListener);
            BindingAdapters.setTextWatcher(streetEdit, managerListener);
            BindingAdapters.setTextWatcher(cityEdit, colorListener);
            BindingAdapters.setTextWatcher(zipEdit, countListener);
            BindingAdapters.setTextWatcher(phoneEdit, lengthListener);
            BindingAdapters.setTextWatcher(noteEdit, weightListener);
            BindingAdapters.setTextWatcher(extraEdit, codeListener);
        }
        for (int slot = 0; slot <= 10; slot++) {
            if ((dirtyFlags & (SHARED | (1L << slot))) != 0L) {
                BindingAdapters.setText(edit(slot), values[slot] != null ? values[slot].toString() : null);
            }
        }
        if ((dirtyFlags & (SHARED | 0x800L)) != 0L) {
            StateViewModel.showImages(photoView, (String) values[11]);
        }
        if ((dirtyFlags & (SHARED | 0x1000L)) != 0L) {
            // Hidden (8) when there is no picture file; a missing value shows the view.
            photoView.setVisibility(values[12] != null ? (Integer) values[12] : View.VISIBLE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Only fieldId 0 marks a slot dirty; slot n sets bit 1 << n.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 12 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /**
     * Copies an edit's text back into the view model field of its slot; nothing is written without
     * a view model.
     */
    private static final class FieldListener implements InverseBindingListener {
        private final ProductDetailBinding binding;
        private final int slot;

        FieldListener(ProductDetailBinding binding, int slot) {
            this.binding = binding;
            this.slot = slot;
        }

        @Override
        public void onChange() {
            String value = BindingAdapters.getText(binding.edit(slot));
            LiveData data = source(binding.viewModel, slot);
            if (data instanceof MutableLiveData) {
                ((MutableLiveData) data).setValue(value);
            }
        }
    }
}
