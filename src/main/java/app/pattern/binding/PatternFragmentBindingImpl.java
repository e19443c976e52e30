/*
 * A data binding copies a ProgressViewModel's title and description LiveData text into two
 * VMTextViews. Dirty state lives in mDirtyFlags and is guarded by synchronized(this). Bit 0b1
 * means the title data changed, 0b10 means the description data changed, and 0b1000, set by
 * invalidateAll, covers both. onFieldChange routes LiveData callbacks by local id to set the
 * matching bit. executeBindings then takes and clears the flags in one locked step, re-registers
 * observers on whatever LiveData the current model holds, and writes only the text views whose
 * bits are set.
 */
package app.pattern.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.ui.progress.ProgressViewModel;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.views.VMTextView;

public final class PatternFragmentBindingImpl extends PatternFragmentBinding
{
    private PatternFragmentBindingImpl(final View root, final Object[] bindings)
    {
        // From mapBindings, index 0 is the root ConstraintLayout, index 2 the title view and index
        // 1 the description view.
        super(null, root, (VMTextView) bindings[2], (VMTextView) bindings[1]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so the binding can be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public PatternFragmentBindingImpl(final View root)
    {
        // 3 is the number of views mapBindings collects into the array indexed above.
        this(root, mapBindings(root, 3, null, null));
    }

    /**
     * -1 sets every bit, but the constructor's invalidateAll() call replaces it with 0b1000 before
     * any update.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings()
    {
        final long dirtyFlags;

        // Reading and zeroing the flags under the lock means a change that arrives during the
        // update sets new bits for the next pass instead of being lost.
        synchronized (this)
        {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        final CharSequence viewModelDescriptionText;
        final CharSequence viewModelTitleText;
        final ProgressViewModel progressViewModel = this.mViewModel;

        CharSequence descriptionTextValue = null;
        CharSequence titleTextValue = null;

        // 0b1111 covers every bit the masks below use; when none is set nothing is read and both
        // texts stay null.
        if ((dirtyFlags & 0b1111L) != 0L)
        {
            // 0b1101 includes the title bit and the invalidate-all bit 0b1000. For example, after
            // invalidateAll the flags 0b1000 pass both this mask and 0b1110, so both views
            // refresh; a title-only change 0b1 passes here but not for the description.
            if ((dirtyFlags & 0b1101L) != 0L)
            {
                LiveData titleTextLiveData = null;

                if (progressViewModel != null)
                {
                    titleTextLiveData = progressViewModel.titleText;
                }

                // Registering under local id 0 observes the current title LiveData in place of any
                // earlier one, so its changes reach onFieldChange case 0; null unregisters.
                this.updateLiveDataRegistration(0, titleTextLiveData);

                if (titleTextLiveData != null)
                {
                    // The LiveData value may be null before it is first set, in which case setText
                    // receives null.
                    viewModelTitleText = (CharSequence) titleTextLiveData.getValue();
                }
                else
                {
                    viewModelTitleText = null;
                }

            }
            else
            {
                viewModelTitleText = null;
            }

            if ((dirtyFlags & 0b1110L) != 0L)
            {
                LiveData descriptionTextLiveData = null;

                if (progressViewModel != null)
                {
                    descriptionTextLiveData = progressViewModel.descriptionText;
                }

                // Local id 1 ties the description LiveData to onFieldChange case 1.
                this.updateLiveDataRegistration(1, descriptionTextLiveData);

                if (descriptionTextLiveData != null)
                {
                    viewModelDescriptionText = (CharSequence) descriptionTextLiveData.getValue();
                }
                else
                {
                    viewModelDescriptionText = null;
                }

            }
            else
            {
                viewModelDescriptionText = null;
            }

            titleTextValue = viewModelTitleText;
            descriptionTextValue = viewModelDescriptionText;
        }
        // The same masks guard the writes, so a view whose bit is clear keeps its current text.
        if ((dirtyFlags & 0b1101L) != 0L)
        {
            BindingAdapters.setText(this.titleView, titleTextValue);
        }
        if ((dirtyFlags & 0b1110L) != 0L)
        {
            BindingAdapters.setText(this.descriptionView, descriptionTextValue);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Any set bit counts as pending, including the initial -1 if no invalidateAll has run
            // yet.
            if (this.mDirtyFlags == 0L)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        // 0b1000 marks every binding as dirty
        synchronized (this)
        {
            // The value is assigned rather than ORed, so any single bits set earlier are replaced.
            this.mDirtyFlags = 0b1000L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        switch (localFieldId)
        {
            // Local ids match the updateLiveDataRegistration(0, …) and
            // updateLiveDataRegistration(1, …) registrations in executeBindings(): 0 is title data
            // and 1 is description data.
            case 0:
                return this.onChangeTitle(fieldId);
            case 1:
                return this.onChangeDescription(fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, a whole-value change, is handled; any other id returns false and leaves the
     * flags untouched.
     */
    public final boolean onChangeTitle(final int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    this.mDirtyFlags |= 0b1L;
                }
                // true reports that the change needs a rebind.
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDescription(final int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    // Bit 0b10 is in the description mask 0b1110 but not the title mask 0b1101, so
                    // only descriptionView is refreshed.
                    this.mDirtyFlags |= 0b10L;
                }
                return true;
            }
        }
        return false;
    }
}
