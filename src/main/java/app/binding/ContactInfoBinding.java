/*
 * Binds five edit fields to five TextField values of an ArtistViewModel through a mask of
 * pending-change bits. Live-data slots 0 to 4 hold artistCity, artistPhone, brandName,
 * artistCountry and artistEmail, and a change in slot n sets bit 1 << n through onFieldChange. Bit
 * 0x40 is the full-rebind bit set by invalidateAll. executeBindings takes and clears the mask
 * under the object lock, reads only the flagged values, then pushes text, model watchers and the
 * per-field listener objects into the views.
 */
package app.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import app.binding2.TextField;
import app.core.DispatchAdapter;
import app.factories.AndroidContextFactory;
import app.listeners.CallbackAdapter;
import app.watchers.TextChangeListener;
import app.binding.adapters.BindingAdapters;
import appbar.TypedDispatcher;
import artist.export.ArtistViewModel;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

public final class ContactInfoBinding extends BaseEditBinding {

    /**
     * Assigns five layout view ids to binding-array indices 6 to 10; with the root ScrollView at 0
     * and the edit fields at 1 to 5, mapBindings is asked for 11 entries.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();
    /**
     * These five listener objects go to firstField through fifthField via
     * BindingAdapters.setTextWatcher, and only on a full rebind (bit 0x40).
     */
    public final DispatchAdapter firstFieldAttrChanged = new DispatchAdapter(11, this);
    public final AndroidContextFactory secondFieldAttrChanged = new AndroidContextFactory(6, this);
    public final TextChangeListener thirdFieldAttrChanged = new TextChangeListener(9, this);
    public final TypedDispatcher fourthFieldAttrChanged = new TypedDispatcher(7, this);
    public final CallbackAdapter fifthFieldAttrChanged = new CallbackAdapter(8, this);
    /**
     * Starts with all bits set and becomes 0x40 when the constructor calls invalidateAll; each
     * read and write is under synchronized (this), so concurrent change callbacks and a binding
     * pass cannot lose bits.
     */
    public long dirtyFlags = -1L;

    public ContactInfoBinding(View view) {
        this(view,
                mapBindings(view, 11, null, viewIndices));
    }

    // Lets the mapped views be used for the super call and afterwards.
    private ContactInfoBinding(View view, Object[] objects) {
        super(null, view, (KptEditText) objects[1], (KptEditText) objects[3], (KptEditText) objects[2], (KptEditText) objects[4], (KptEditText) objects[5]);
        // The bound views' tags are cleared and the root is tagged with this binding under
        // R.id.dataBinding before invalidateAll requests the first pass.
        this.firstField.setTag(null);
        this.secondField.setTag(null);
        this.thirdField.setTag(null);
        this.fourthField.setTag(null);
        this.fifthField.setTag(null);
        ((ScrollView) objects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Leaves only 0x40 pending, so the first executeBindings reads every value and installs
        // all watchers and listeners.
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        // Taking and zeroing the mask in one locked step means a change that arrives while views
        // are updated sets a fresh bit for the next pass.
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ArtistViewModel viewModel = this.viewModel;
        String fifthValue = null;
        TextWatcher firstWatcher;
        TextWatcher secondWatcher;
        TextWatcher fifthWatcher;
        TextWatcher thirdWatcher;
        TextWatcher fourthWatcher;
        String thirdValue;
        String fourthValue;
        String firstValue;
        String secondValue;
        if ((dirtyFlags & 0x7FL) != 0L) {
            // Model watchers are fetched only for bit 0x20 or 0x40 with a non-null model;
            // otherwise all five are null, and the watcher step then passes null.
            if ((dirtyFlags & 0x60L) != 0L && viewModel != null) {
                firstWatcher = viewModel.brandName.getWatcher();
                secondWatcher = viewModel.artistCountry.getWatcher();
                fifthWatcher = viewModel.artistEmail.getWatcher();
                thirdWatcher = viewModel.artistCity.getWatcher();
                fourthWatcher = viewModel.artistPhone.getWatcher();
            } else {
                firstWatcher = null;
                secondWatcher = null;
                fifthWatcher = null;
                thirdWatcher = null;
                fourthWatcher = null;
            }
            // Each value block tests its own bit plus 0x60, re-registers its slot (with null when
            // there is no model) and reads the current value; after invalidateAll the mask is
            // 0x40, so all five blocks run.
            if ((dirtyFlags & 0x61L) != 0L) {
                TextField artistCity = viewModel != null ? viewModel.artistCity : null;
                this.updateLiveDataRegistration(0, artistCity);
                thirdValue = artistCity != null ? artistCity.getValue() : null;
            } else {
                thirdValue = null;
            }
            // A phone change arrives on slot 1 and sets 0x2; only this 0x62 block then matches, so
            // only artistPhone is re-read and only fourthField gets new text.
            if ((dirtyFlags & 0x62L) != 0L) {
                TextField artistPhone = viewModel != null ? viewModel.artistPhone : null;
                this.updateLiveDataRegistration(1, artistPhone);
                fourthValue = artistPhone != null ? artistPhone.getValue() : null;
            } else {
                fourthValue = null;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                TextField brandName = viewModel != null ? viewModel.brandName : null;
                this.updateLiveDataRegistration(2, brandName);
                firstValue = brandName != null ? brandName.getValue() : null;
            } else {
                firstValue = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                TextField artistCountry = viewModel != null ? viewModel.artistCountry : null;
                this.updateLiveDataRegistration(3, artistCountry);
                secondValue = artistCountry != null ? artistCountry.getValue() : null;
            } else {
                secondValue = null;
            }
            // Has no else branch: fifthValue keeps its initial null when neither the email bit nor
            // 0x60 is set.
            if ((dirtyFlags & 0x70L) != 0L) {
                TextField artistEmail = viewModel != null ? viewModel.artistEmail : null;
                this.updateLiveDataRegistration(4, artistEmail);
                if (artistEmail != null) {
                    fifthValue = artistEmail.getValue();
                }
            }
        } else {
            fifthValue = null;
            firstWatcher = null;
            secondWatcher = null;
            fifthWatcher = null;
            thirdWatcher = null;
            fourthWatcher = null;
            thirdValue = null;
            fourthValue = null;
            firstValue = null;
            secondValue = null;
        }
        // Pairs firstField with brandName, secondField with artistCountry, thirdField with
        // artistCity, fourthField with artistPhone and fifthField with artistEmail.
        if ((dirtyFlags & 0x60L) != 0x0L) {
            BindingAdapters.setWatcher(this.firstField, firstWatcher);
            BindingAdapters.setWatcher(this.secondField, secondWatcher);
            BindingAdapters.setWatcher(this.thirdField, thirdWatcher);
            BindingAdapters.setWatcher(this.fourthField, fourthWatcher);
            BindingAdapters.setWatcher(this.fifthField, fifthWatcher);
        }
        // Each setText uses the same mask that read its value, so a field whose value was not
        // re-read keeps its text instead of receiving null.
        if ((dirtyFlags & 0x64L) != 0x0L) {
            BindingAdapters.setText(this.firstField, firstValue);
        }
        if ((dirtyFlags & 0x40L) != 0x0L) {
            BindingAdapters.setTextWatcher(this.firstField, this.firstFieldAttrChanged);
            BindingAdapters.setTextWatcher(this.secondField, this.secondFieldAttrChanged);
            BindingAdapters.setTextWatcher(this.thirdField, this.thirdFieldAttrChanged);
            BindingAdapters.setTextWatcher(this.fourthField, this.fourthFieldAttrChanged);
            BindingAdapters.setTextWatcher(this.fifthField, this.fifthFieldAttrChanged);
        }
        if ((dirtyFlags & 0x68L) != 0x0L) {
            BindingAdapters.setText(this.secondField, secondValue);
        }
        if ((dirtyFlags & 0x61L) != 0x0L) {
            BindingAdapters.setText(this.thirdField, thirdValue);
        }
        if ((dirtyFlags & 0x62L) != 0x0L) {
            BindingAdapters.setText(this.fourthField, fourthValue);
        }
        if ((dirtyFlags & 0x70L) != 0x0L) {
            BindingAdapters.setText(this.fifthField, fifthValue);
        }
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot n from updateLiveDataRegistration(n, ...) marks bit 1 << n, so slot 3 sets 0x8. Only
        // field id 0 counts; any other id returns false and leaves the flags unchanged.
        switch (n) {
            default: {
                return false;
            }
            // Slot 4 holds artistEmail and sets 0x10 inline rather than through a helper.
            case 4: {
                final TextField value = (TextField) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                        return true;
                    }
                }
                return false;
            }
            // Slot 3 holds artistCountry; bit 0x8 drives secondField's text.
            case 3: {
                final TextField value2 = (TextField) o;
                return this.onMobileChanged(n2);
            }
            // Slot 2 holds brandName; bit 0x4 drives firstField's text.
            case 2: {
                final TextField value3 = (TextField) o;
                return this.onEmailChanged(n2);
            }
            // Slot 1 holds artistPhone; bit 0x2 drives fourthField's text.
            case 1: {
                final TextField value4 = (TextField) o;
                return this.onHomepageChanged(n2);
            }
            // Slot 0 holds artistCity; bit 0x1 drives thirdField's text.
            case 0: {
                final TextField viewModelField = (TextField) o;
                return this.onBrandNameChanged(n2);
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending bits; 0x40 alone matches every mask in
            // executeBindings, so no update is lost.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }

    /**
     * Each helper sets one bit for field id 0 and returns true so data binding schedules a rebind;
     * other field ids report no change.
     */
    public final boolean onEmailChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onMobileChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onBrandNameChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onHomepageChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    static {
        viewIndices.put(R.id.tilBrandName, 6);
        viewIndices.put(R.id.tilHomepage, 7);
        viewIndices.put(R.id.tilEMail, 8);
        viewIndices.put(R.id.tilMobileNumber, 9);
        viewIndices.put(R.id.tilPhoneNumber, 10);
    }
}
