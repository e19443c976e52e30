/*
 * Keeps a CodeSettingsViewModel in step with the checkbox, two edit texts and preview image of its
 * layout. Observed values raise bits in dirtyFlags through onFieldChange() and its onChange
 * helpers, setViewModel() raises the model bit, and invalidateAll() requests a full pass.
 * executeBindings() then takes and clears the flags under the lock and pushes only the values
 * whose bits are set. The three callback fields are attached once on a full rebind, while the
 * model's watchers and preview path are refreshed whenever the model changes.
 */
package app.binding;

import app.binding.adapters.BindingAdapters;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;

import app.barcode.ui.CodeSettingsViewModel;
import app.binding2.OwnedLiveData;
import app.binding2.TextField;
import app.core.DispatchAdapter;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import docs.DocAdapter;
import app.watchers.TextChangeListener;
import app.binding.util.BindingUtils;

/**
 * Same layout as CheckableEditBinding except for the callback types and view slots. Dirty bits: 0
 * enabled, 1 htmlField, 2 position, 3 nameField.
 */
public final class CheckableEditAltBinding extends app.binding.BaseContentBinding {
	
	/**
	 * Maps view ids to slots in the array that mapBindings() fills, for views found by id rather
	 * than by binding tag. Only the name input layout is listed, in slot 5.
	 */
	public static final SparseIntArray viewIdMap = new SparseIntArray();
	public final DispatchAdapter firstCallback = new DispatchAdapter(13, this);
	public final DocAdapter secondCallback = new DocAdapter(8, this);
	public final TextChangeListener thirdCallback = new TextChangeListener(11, this);
	/**
	 * Starts with every bit set; the invalidateAll() call in the constructor replaces this with bit
	 * 5 alone.
	 */
	public long dirtyFlags = -1L;

	static {
		viewIdMap.put(R.id.tilName, 5);
	}

	public CheckableEditAltBinding(View view) {
		// mapBindings() walks the view tree and returns six views, which the private constructor
		// casts slot by slot.
		this(view, mapBindings(view, 6, null, viewIdMap));
	}

	private CheckableEditAltBinding(View view, Object[] bindings) {
		// Slot 3 is the checkbox and slot 2 the second edit text, the reverse of
		// CheckableEditBinding, so the casts must follow this layout's own order.
		super(null, view, (AppCompatCheckBox) bindings[3], (KptEditText) bindings[4], (KptEditText) bindings[2], (PicassoImageView) bindings[1]);
		TextInputLayout nameLayout = (TextInputLayout) bindings[5];
		// The views' tags are cleared once they are mapped. The root then gets this binding under
		// R.id.dataBinding, which is where DataBindingUtil.getBinding() looks.
		checkBox.setTag(null);
		firstEditText.setTag(null);
		secondEditText.setTag(null);
		pictureView.setTag(null);
		((LinearLayout) bindings[0]).setTag(null);
		view.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// Taking and zeroing the flags in one locked step means a change that arrives while views
		// are being set raises a fresh bit. That change is then handled in the next pass instead
		// of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		CodeSettingsViewModel viewModel = this.viewModel;
		TextWatcher secondWatcher;
		String secondText;
		String previewPath;
		TextWatcher firstWatcher;
		boolean hasCount;
		String firstText;
		boolean checked;
		// Bits 0-3 mark the observed fields, bit 4 the view model and bit 5 a full rebind.
		if ((dirtyFlags & 0x3fL) != 0L) {
			// Watchers and preview path depend only on which model is set, so they are read only
			// on a model swap or full rebind. With a null model they stay null and the adapters
			// below receive null.
			if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
				previewPath = viewModel.getPreviewPath();
				secondWatcher = viewModel.nameField.getWatcher();
				firstWatcher = viewModel.htmlField.getWatcher();
			} else {
				previewPath = null;
				secondWatcher = null;
				firstWatcher = null;
			}
			// 0x31 = 0x01 | 0x10 | 0x20: the checked state is re-read on an enabled change, a
			// model swap or a full rebind.
			if ((dirtyFlags & 0x31L) != 0L) {
				androidx.lifecycle.LiveData checkedLive = viewModel != null ? viewModel.enabled : null;
				// The id passed to updateLiveDataRegistration must match the case in
				// onFieldChange() that sets this field's bit.
				this.updateLiveDataRegistration(0, checkedLive);
				checked = BindingUtils.safeUnbox(checkedLive != null ? (Boolean) checkedLive.getValue() : null);
			} else {
				checked = false;
			}
			if ((dirtyFlags & 0x32L) != 0L) {
				TextField firstField = viewModel != null ? viewModel.htmlField : null;
				this.updateLiveDataRegistration(1, firstField);
				firstText = firstField != null ? firstField.getValue() : null;
			} else {
				firstText = null;
			}
			if ((dirtyFlags & 0x34L) != 0L) {
				androidx.lifecycle.LiveData countLive = viewModel != null ? viewModel.position : null;
				this.updateLiveDataRegistration(2, countLive);
				// For example, position 3 gives true and enables the checkbox, while 0 or a
				// negative value disables it.
				hasCount = BindingUtils.safeUnbox(countLive != null ? (Integer) countLive.getValue() : null) > 0;
			} else {
				hasCount = false;
			}
			if ((dirtyFlags & 0x38L) != 0L) {
				TextField secondField = viewModel != null ? viewModel.nameField : null;
				this.updateLiveDataRegistration(3, secondField);
				secondText = secondField != null ? secondField.getValue() : null;
			} else {
				secondText = null;
			}
		} else {
			hasCount = false;
			firstWatcher = null;
			secondWatcher = null;
			checked = false;
			firstText = null;
			previewPath = null;
			secondText = null;
		}
		if ((dirtyFlags & 0x31L) != 0L) {
			BindingAdapters.setChecked(this.checkBox, checked);
		}
		if ((dirtyFlags & 0x34L) != 0L) {
			this.checkBox.setEnabled(hasCount);
		}
		// These callbacks belong to the binding rather than the model, so they are attached only
		// on a full rebind, not on each model swap.
		if ((dirtyFlags & 0x20L) != 0L) {
			BindingAdapters.setCheckedListener(this.checkBox, this.firstCallback);
			BindingAdapters.setTextWatcher(this.firstEditText, this.secondCallback);
			BindingAdapters.setTextWatcher(this.secondEditText, this.thirdCallback);
		}
		if ((dirtyFlags & 0x30L) != 0L) {
			BindingAdapters.setWatcher(this.firstEditText, firstWatcher);
			BindingAdapters.setWatcher(this.secondEditText, secondWatcher);
			CodeSettingsViewModel.showPreviewImage(this.pictureView, previewPath);
		}
		if ((dirtyFlags & 0x32L) != 0L) {
			BindingAdapters.setText(this.firstEditText, firstText);
		}
		if ((dirtyFlags & 0x38L) != 0L) {
			BindingAdapters.setText(this.secondEditText, secondText);
		}
	}
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags == 0L) {
				return false;
			}
		}
		return true;
	}
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Bit 5 alone is in every mask in executeBindings(), so the next pass binds everything.
			this.dirtyFlags = 32L;
		}
		requestRebind();
	}
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the id given to updateLiveDataRegistration(). Each case turns a change
		// with fieldId 0 into its dirty bit and returns true, which makes the base class request a
		// rebind. Any other fieldId is ignored.
		switch (localFieldId) {
			case 0: {
				OwnedLiveData checkedLive = (OwnedLiveData) object;
				return this.onChangeCheckedLive(fieldId);
			}
			case 1: {
				TextField firstField = (TextField) object;
				return this.onChangeFirstField(fieldId);
			}
			case 2: {
				OwnedLiveData countLive = (OwnedLiveData) object;
				return this.onChangeCountLive(fieldId);
			}
			case 3: {
				TextField secondField = (TextField) object;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 8L;
					}
					return true;
				}
				return false;
			}
			default: {
				return false;
			}
		}
	}
	@Override
	public final void setViewModel(CodeSettingsViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// The bit is ORed in under the lock so that pending field bits survive.
			// notifyPropertyChanged() informs property listeners before the rebind is requested.
			dirtyFlags |= 0x10L;
		}
		this.notifyPropertyChanged(2);
		this.requestRebind();
	}
	public final boolean onChangeFirstField(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2L;
				return true;
			}
		}
		return false;
	}
	public final boolean onChangeCheckedLive(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}
	public final boolean onChangeCountLive(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 4L;
				return true;
			}
		}
		return false;
	}
}
