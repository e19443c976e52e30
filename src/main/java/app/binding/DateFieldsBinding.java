/*
 * Keeps a LandanoViewModel in step with four edit texts, two input layouts and two clear buttons.
 * Observed fields set dirty bits through onFieldChange(), invalidateAll() sets the full-rebind
 * bit, and executeBindings() reads and writes only what those bits cover. On a model change it
 * also reuses or creates four ClickActionListener objects, points them at the model, and wires
 * them to the date fields, layouts and clear buttons.
 */
package app.binding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.binding2.TextField;
import appbar.TypedDispatcher;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import app.watchers.TextChangeListener;
import landano.LandanoViewModel;
import app.binding.adapters.BindingAdapters;

/**
 * Binds a LandanoViewModel to four edit texts. Dirty bits: 0 firstField, 1 doneAtText, 2
 * startingAtText, 3 thirdField. The second and fourth edit texts show dates and open pickers.
 */
public final class DateFieldsBinding extends app.binding.SoltaNoHostBase {
	
	/**
	 * Created lazily in executeBindings() with action codes 3, 0, 1 and 2, then reused. Only their
	 * viewModel is replaced when the model changes.
	 */
	public app.binding.ClickActionListener clickListener1;
	public app.binding.ClickActionListener clickListener2;
	public app.binding.ClickActionListener clickListener3;
	public app.binding.ClickActionListener clickListener4;
	public final TextChangeListener firstCallback = new TextChangeListener(17, this);
	public final TypedDispatcher secondCallback = new TypedDispatcher(11, this);
	/**
	 * Starts with every bit set, then the constructor's invalidateAll() replaces it with bit 5
	 * alone.
	 */
	public long dirtyFlags = -1L;
	public final TextInputLayout inputLayout1;
	public final ImageButton clearButton1;
	public final TextInputLayout inputLayout2;
	public final ImageButton clearButton2;

	public DateFieldsBinding(View view) {
		this(view, mapBindings(view, 9, null, null));
	}

	private DateFieldsBinding(View view, Object[] bindings) {
		// Slot 8 is the first edit text, 6 the second, 1 the third and 3 the fourth. Slots 2, 4, 5
		// and 7 hold the input layouts and clear buttons stored below, and slot 0 is the root.
		super(null, view, (KptEditText) bindings[8], (KptEditText) bindings[6], (KptEditText) bindings[1], (KptEditText) bindings[3]);
		this.firstEditText.setTag(null);
		this.secondEditText.setTag(null);
		this.thirdEditText.setTag(null);
		this.fourthEditText.setTag(null);
		((LinearLayout) bindings[0]).setTag(null);
		this.inputLayout1 = (TextInputLayout) bindings[2];
		this.inputLayout1.setTag(null);
		this.clearButton1 = (ImageButton) bindings[4];
		this.clearButton1.setTag(null);
		this.inputLayout2 = (TextInputLayout) bindings[5];
		this.inputLayout2.setTag(null);
		this.clearButton2 = (ImageButton) bindings[7];
		this.clearButton2.setTag(null);
		view.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		LandanoViewModel viewModel = this.viewModel;
		// Only thirdText is set to null here, because the bit 3 branch below has no else.
		String thirdText = null;
		String firstText;
		TextWatcher firstWatcher;
		app.binding.ClickActionListener clearStartingAt;
		app.binding.ClickActionListener pickDoneAt;
		app.binding.ClickActionListener pickStartingAt;
		app.binding.ClickActionListener clearDoneAt;
		TextWatcher thirdWatcher;
		String doneAtText;
		String startingAtText;
		// Bits 0-3 mark the observed fields, bit 4 the view model and bit 5 a full rebind.
		if ((dirtyFlags & 0x3fL) != 0L) {
			if ((dirtyFlags & 0x31L) != 0L) {
				TextField firstField = viewModel != null ? viewModel.htmlField : null;
				this.updateLiveDataRegistration(0, firstField);
				firstText = firstField != null ? firstField.getValue() : null;
			} else {
				firstText = null;
			}
			// With a model, each listener is made once and pointed at the current model. With no
			// model all four stay null, and the views below lose their click listeners.
			if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
				firstWatcher = viewModel.htmlField.getWatcher();
				clearStartingAt = clickListener1;
				if (clearStartingAt == null) {
					clearStartingAt = new app.binding.ClickActionListener(3);
					clickListener1 = clearStartingAt;
				}
				clearStartingAt.viewModel = viewModel;
				pickDoneAt = clickListener2;
				if (pickDoneAt == null) {
					pickDoneAt = new app.binding.ClickActionListener(0);
					clickListener2 = pickDoneAt;
				}
				pickDoneAt.viewModel = viewModel;
				pickStartingAt = clickListener3;
				if (pickStartingAt == null) {
					pickStartingAt = new app.binding.ClickActionListener(1);
					clickListener3 = pickStartingAt;
				}
				pickStartingAt.viewModel = viewModel;
				clearDoneAt = clickListener4;
				if (clearDoneAt == null) {
					clearDoneAt = new app.binding.ClickActionListener(2);
					clickListener4 = clearDoneAt;
				}
				clearDoneAt.viewModel = viewModel;
				thirdWatcher = viewModel.nameField.getWatcher();
			} else {
				thirdWatcher = null;
				pickStartingAt = null;
				clearStartingAt = null;
				pickDoneAt = null;
				clearDoneAt = null;
				firstWatcher = null;
			}
			// Example: a doneAtText change sets bit 1, so dirtyFlags is 0x02. Only this read and
			// the matching 0x32 update run, and the second edit text gets the new string while the
			// other views are untouched.
			if ((dirtyFlags & 0x32L) != 0L) {
				androidx.lifecycle.LiveData doneAtLive = viewModel != null ? viewModel.doneAtText : null;
				this.updateLiveDataRegistration(1, doneAtLive);
				doneAtText = doneAtLive != null ? (String) doneAtLive.getValue() : null;
			} else {
				doneAtText = null;
			}
			if ((dirtyFlags & 0x34L) != 0L) {
				androidx.lifecycle.LiveData startingAtLive = viewModel != null ? viewModel.startingAtText : null;
				this.updateLiveDataRegistration(2, startingAtLive);
				startingAtText = startingAtLive != null ? (String) startingAtLive.getValue() : null;
			} else {
				startingAtText = null;
			}
			if ((dirtyFlags & 0x38L) != 0L) {
				TextField thirdField = viewModel != null ? viewModel.nameField : null;
				this.updateLiveDataRegistration(3, thirdField);
				if (thirdField != null) {
					thirdText = thirdField.getValue();
				}
			}
		} else {
			thirdText = null;
			firstText = null;
			thirdWatcher = null;
			pickStartingAt = null;
			doneAtText = null;
			clearStartingAt = null;
			pickDoneAt = null;
			startingAtText = null;
			clearDoneAt = null;
			firstWatcher = null;
		}
		if ((dirtyFlags & 0x30L) != 0L) {
			BindingAdapters.setWatcher(this.firstEditText, firstWatcher);
			// The done-at picker goes on the second edit text and the second input layout, and the
			// starting-at picker on the fourth edit text and the first input layout. The first
			// clear button resets startingAt and the second resets doneAt.
			this.secondEditText.setOnClickListener(pickDoneAt);
			BindingAdapters.setWatcher(this.thirdEditText, thirdWatcher);
			this.fourthEditText.setOnClickListener(pickStartingAt);
			this.inputLayout1.setOnClickListener(pickStartingAt);
			this.clearButton1.setOnClickListener(clearStartingAt);
			this.inputLayout2.setOnClickListener(pickDoneAt);
			this.clearButton2.setOnClickListener(clearDoneAt);
		}
		if ((dirtyFlags & 0x31L) != 0L) {
			BindingAdapters.setText(this.firstEditText, firstText);
		}
		// The binding's own text callbacks are attached only on a full rebind. The model's
		// watchers above are reattached on every model change.
		if ((dirtyFlags & 0x20L) != 0L) {
			BindingAdapters.setTextWatcher(this.firstEditText, this.firstCallback);
			BindingAdapters.setTextWatcher(this.thirdEditText, this.secondCallback);
		}
		if ((dirtyFlags & 0x32L) != 0L) {
			BindingAdapters.setText(this.secondEditText, doneAtText);
		}
		if ((dirtyFlags & 0x38L) != 0L) {
			BindingAdapters.setText(this.thirdEditText, thirdText);
		}
		if ((dirtyFlags & 0x34L) != 0L) {
			BindingAdapters.setText(this.fourthEditText, startingAtText);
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
			this.dirtyFlags = 32L;
		}
		requestRebind();
	}
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The case number is the id used in updateLiveDataRegistration(). A change with fieldId 0
		// sets that field's bit and returns true so a rebind is requested.
		switch (localFieldId) {
			case 0: {
				TextField firstField = (TextField) object;
				return this.onChangeFirstField(fieldId);
			}
			case 1: {
				androidx.lifecycle.LiveData doneAtLive = (androidx.lifecycle.LiveData) object;
				return this.onChangeDoneAtText(fieldId);
			}
			case 2: {
				androidx.lifecycle.LiveData startingAtLive = (androidx.lifecycle.LiveData) object;
				return this.onChangeStartingAtText(fieldId);
			}
			case 3: {
				TextField thirdField = (TextField) object;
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
	/**
	 * Helpers for bits 0 to 2; bit 3 is set inline in onFieldChange().
	 */
	public final boolean onChangeFirstField(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}
	public final boolean onChangeDoneAtText(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2L;
				return true;
			}
		}
		return false;
	}
	public final boolean onChangeStartingAtText(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 4L;
				return true;
			}
		}
		return false;
	}
}
