/*
 * Binds a product form of four text inputs and an image inside a card, together with click and
 * text listeners, to a ProductCodeViewModel. Changes arrive through onFieldChange for four
 * registered LiveData slots or through setViewModel; each sets a dirty bit and requests a rebind.
 * executeBindings then reads only the affected values and writes only the affected views. A full
 * rebind also attaches two text watchers, and a view-model change retargets two reused click
 * dispatchers and recomputes whether the image is shown.
 */
package app.binding;

import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.util.BindingUtils;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import app.factories.AndroidContextFactory;
import app.fragments.StateViewModel;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.productcode.ProductCodeViewModel;
import app.binding.adapters.BindingAdapters;
import app.watchers.TextChangeListener;

import java.io.File;

/**
 * Binds the product form views to ProductCodeViewModel. pendingFlags is read and written only
 * under the instance lock; executeBindings updates the views from a local copy.
 */
public final class ProductFormBinding extends ProductItemBinding {

    /**
     * These views are found by id rather than by tag, at mapped indexes 7 to 11 of the 12-slot
     * array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tilManufacturer, 7);
        sViewsWithIds.put(R.id.tilNumber, 8);
        sViewsWithIds.put(R.id.tilProductCode, 9);
        sViewsWithIds.put(R.id.tilCodeType, 10);
        sViewsWithIds.put(R.id.kbdViewInt, 11);
    }

    public final CardView cardView;
    /**
     * The dispatchers are created lazily in executeBindings and reused afterwards; only their
     * target changes when the view model does.
     */
    public ClickDispatcher manufacturerListener;
    public ClickDispatcher numberListener;
    /**
     * Both watchers are built once in the constructor and attached only when the full-rebind bit
     * 0x20 is dirty.
     */
    public final AndroidContextFactory clearListener;
    public final TextChangeListener scanListener;

    // Dirty bits: 0-3 live data fields, 4 view model, 5 full rebind, 6/7 image state.
    public long pendingFlags = -1L;

    public ProductFormBinding(View root) {
        this(root, BindingUtils.mapBindings(root, 12, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout so they can be handed to the base class.
    private ProductFormBinding(View root, Object[] bindings) {
        // Indexes 2, 4, 1, 3 and 6 of the mapped array are passed to ProductItemBinding in that
        // order.
        super(null, root, (KptEditText) bindings[2], (KptEditText) bindings[4], (KptEditText) bindings[1],
                (KptEditText) bindings[3], (PicassoImageView) bindings[6]);
        this.clearListener = new AndroidContextFactory(12, this);
        this.scanListener = new TextChangeListener(15, this);
        final KeyboardView kbdView = (KeyboardView) bindings[11];
        final TextInputLayout codeLayout = (TextInputLayout) bindings[10];
        final TextInputLayout manufacturerLayout = (TextInputLayout) bindings[7];
        final TextInputLayout numberLayout = (TextInputLayout) bindings[8];
        final TextInputLayout productCodeLayout = (TextInputLayout) bindings[9];
        this.nameEdit.setTag(null);
        this.lineEdit.setTag(null);
        this.colorEdit.setTag(null);
        this.numberEdit.setTag(null);
        this.imageView.setTag(null);
        final LinearLayout binding_1 = (LinearLayout) bindings[0];
        binding_1.setTag(null);
        this.cardView = (CardView) bindings[5];
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Overwrites the initial -1 with 0x20, so the first pass attaches the watchers, retargets
        // the dispatchers and reads every field.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0L;
        }
        ProductCodeViewModel viewModel = this.viewModel;
        // The value starts at 0, which is View.VISIBLE. It is applied to the card only when 0x30
        // is dirty, and by then it has been recomputed.
        int imageVisibility = 0;
        String manufacturerText = null;
        ClickDispatcher manufacturerListener;
        ClickDispatcher numberListener;
        String imagePath;
        String numberText;
        String productCodeText;
        String codeTypeText;
        if ((dirtyFlags & 0x3fL) != 0L) {
            // Either the view-model bit or the full-rebind bit means the bound model may differ,
            // so listeners and image state are recomputed.
            long viewModelFlags = dirtyFlags & 0x30L;
            if (viewModelFlags != 0L) {
                boolean hasImage;
                if (viewModel != null) {
                    manufacturerListener = this.manufacturerListener;
                    // A dispatcher is created only on the first such pass and kept in its field;
                    // later passes just point it at the current view model.
                    if (manufacturerListener == null) {
                        manufacturerListener = new ClickDispatcher(3);
                        this.manufacturerListener = manufacturerListener;
                    }
                    manufacturerListener.target = viewModel;
                    numberListener = this.numberListener;
                    if (numberListener == null) {
                        numberListener = new ClickDispatcher(2);
                        this.numberListener = numberListener;
                    }
                    numberListener.target = viewModel;
                    String cachedImagePath = viewModel.getCachedImagePath();
                    // An image counts only if the cached path is non-empty and names an existing
                    // regular file. For example, an empty path, or a path to a deleted file, gives
                    // hasImage false, so the card is set to GONE.
                    hasImage = !TextUtils.isEmpty(cachedImagePath) && new File(cachedImagePath).isFile();
                    imagePath = viewModel.getCachedImagePath();
                } else {
                    // With no view model the click listeners become null, so the
                    // setOnClickListener calls below remove any earlier listeners, and the card is
                    // hidden.
                    manufacturerListener = null;
                    numberListener = null;
                    imagePath = null;
                    hasImage = false;
                }
                if (viewModelFlags != 0L) {
                    // Records which image branch was taken as 0x80 or 0x40, but only in the local
                    // copy; these bits never reach pendingFlags.
                    dirtyFlags |= hasImage ? 128L : 64L;
                }
                imageVisibility = hasImage ? View.VISIBLE : View.GONE;
            } else {
                manufacturerListener = null;
                numberListener = null;
                imagePath = null;
                imageVisibility = 0;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData<?> codeTypeData;
                if (viewModel != null) {
                    codeTypeData = viewModel.productCode;
                } else {
                    codeTypeData = null;
                }
                // Registering on each relevant pass keeps slot 0 on the current view model's
                // productCode, shown in numberEdit, or on null when there is no view model.
                updateLiveDataRegistration(0, codeTypeData);
                if (codeTypeData != null) {
                    codeTypeText = (String) codeTypeData.getValue();
                } else {
                    codeTypeText = null;
                }
            } else {
                codeTypeText = null;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<?> numberData;
                if (viewModel != null) {
                    numberData = viewModel.matchCount;
                } else {
                    numberData = null;
                }
                // Slot 1 is matchCount, shown in nameEdit; slot 2 is manufacturer, shown in
                // colorEdit; and slot 3 is tokenField, shown in lineEdit, whatever the local names
                // say.
                updateLiveDataRegistration(1, numberData);
                if (numberData != null) {
                    numberText = (String) numberData.getValue();
                } else {
                    numberText = null;
                }
            } else {
                numberText = null;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<?> productCodeData;
                if (viewModel != null) {
                    productCodeData = viewModel.manufacturer;
                } else {
                    productCodeData = null;
                }
                updateLiveDataRegistration(2, productCodeData);
                if (productCodeData != null) {
                    productCodeText = (String) productCodeData.getValue();
                } else {
                    productCodeText = null;
                }
            } else {
                productCodeText = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                LiveData<?> manufacturerData;
                if (viewModel != null) {
                    manufacturerData = viewModel.tokenField;
                } else {
                    manufacturerData = null;
                }
                updateLiveDataRegistration(3, manufacturerData);
                // manufacturerText was initialised to null above, so a null LiveData leaves it
                // null without an else branch.
                if (manufacturerData != null) {
                    manufacturerText = (String) manufacturerData.getValue();
                }
            }
        } else {
            manufacturerText = null;
            manufacturerListener = null;
            numberListener = null;
            numberText = null;
            codeTypeText = null;
            imagePath = null;
            productCodeText = null;
        }
        // Each view is written only when its own mask matches. For example, when matchCount
        // changes, case 1 sets 0x2, and the next pass re-reads only matchCount and updates only
        // nameEdit.
        if ((dirtyFlags & 0x32L) != 0L) {
            BindingAdapters.setText(this.nameEdit, numberText);
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            BindingAdapters.setTextWatcher(this.nameEdit, this.clearListener);
            BindingAdapters.setTextWatcher(this.numberEdit, this.scanListener);
        }
        // Click listeners, the image and the card's visibility change together, and only when bit
        // 0x10 or 0x20 is dirty.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.lineEdit.setOnClickListener(manufacturerListener);
            this.colorEdit.setOnClickListener(numberListener);
            StateViewModel.showImages(this.imageView, imagePath);
            this.cardView.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            BindingAdapters.setText(this.lineEdit, manufacturerText);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            BindingAdapters.setText(this.colorEdit, productCodeText);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            BindingAdapters.setText(this.numberEdit, codeTypeText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This sets bit 0x20 alone, and every field mask in executeBindings includes it, so
            // all views are refreshed.
            pendingFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int viewModelFieldId, Object object, int fieldId) {
        // viewModelFieldId is the slot used in updateLiveDataRegistration, and slots 0 to 3 set
        // bits 0x1, 0x2, 0x4 and 0x8 when fieldId is 0. Each cast needs the slot's object to be of
        // that type, otherwise a ClassCastException is thrown.
        switch (viewModelFieldId) {
            case 0: {
                OwnedLiveData codeTypeData = (OwnedLiveData) object;
                return onManufacturerChanged(fieldId);
            }
            case 1: {
                IntegerField numberData = (IntegerField) object;
                return onCodeChanged(fieldId);
            }
            case 2: {
                OwnedLiveData productCodeData = (OwnedLiveData) object;
                return onNumberChanged(fieldId);
            }
            case 3: {
                LiveData<?> manufacturerData = (LiveData<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        pendingFlags |= 8L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * The three helpers below set bits 0x1, 0x2 and 0x4 for slots 0, 1 and 2, whatever their names
     * say, and they ignore any fieldId other than 0.
     */
    public final boolean onManufacturerChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onCodeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onNumberChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(ProductCodeViewModel viewModel) {
        // The new model is stored before bit 0x10 is raised, so the requested pass reads it.
        // Because 0x10 matches masks 0x30, 0x31, 0x32, 0x34 and 0x38, all four slots are
        // re-registered against the new model's LiveData and both dispatchers are retargeted.
        this.viewModel = viewModel;
        synchronized (this) {
            pendingFlags |= 0x10L;
        }
        // Reports property id 5 as changed to observers of this binding before the rebind is
        // requested.
        notifyPropertyChanged(5);
        requestRebind();
    }
}
