/*
 * Shows one of two row kinds in a RecyclerView, fixed by mode: 0 binds CounterViewModel rows to
 * picture items, and any other value binds ResultViewModel rows to code scanner items. models
 * holds the row view models and must match the mode. Each row is inflated with data binding, given
 * the activity as lifecycle owner and bound at once. Ids and view types come from the models'
 * current values.
 */
package app.counter;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.ResultViewModel;
import app.barcode.ScanViewHolder;

import app.binding.BaseBinding;
import app.binding.FileDetailItemBinding;

import de.mitalio.conligata.R;



import java.util.List;

import scanbinding.CodeScannerItemBinding;
import scanbinding.CodeScannerItemBindingImpl;

import app.swipe.BaseRefreshAdapter;

public final class MixedListAdapter extends BaseRefreshAdapter {

    public final int mode;
    /**
     * Starts as an empty list so the item count is 0 before any models are assigned.
     */
    public List models = kotlin.collections.EmptyList.INSTANCE;

    public MixedListAdapter(FragmentActivity fragmentActivity, int mode) {
        super(fragmentActivity);
        this.mode = mode;
        // With stable ids, getItemId must give each row a distinct id that stays with its model
        // across updates.
        setHasStableIds(true);
    }

    /**
     * When a holder is reused, the model it showed before has its selected flag cleared before the
     * new model is set and flagged. This way selected marks the models currently shown in picture
     * holders.
     */
    private void bindPicture(RecyclerView.ViewHolder viewHolder, int position) {
        final PictureViewHolder pictureViewHolder = (PictureViewHolder) viewHolder;
        final CounterViewModel counterViewModel = (CounterViewModel) this.models.get(position);
        BaseBinding checkBinder2 = pictureViewHolder.binding;
        CounterViewModel counterViewModel2 = checkBinder2.viewModel;
        if (counterViewModel2 != null) {
            counterViewModel2.selected = false;
        }
        FileDetailItemBinding fileDetailItemBinding = (FileDetailItemBinding) checkBinder2;
        fileDetailItemBinding.viewModel = counterViewModel;
        // The dirty bit is set under the binding's lock, then the change is announced and a rebind
        // requested. executePendingBindings below applies it at once, so the row does not show the
        // old model for a frame.
        synchronized (fileDetailItemBinding) {
            fileDetailItemBinding.dirtyFlags |= 0x800000000L;
        }
        fileDetailItemBinding.notifyPropertyChanged(18);
        fileDetailItemBinding.requestRebind();
        counterViewModel.selected = true;
        pictureViewHolder.binding.executePendingBindings();
    }

    /** Redraws the rows after the selection changed; their ids and view types stay. */
    public final void refreshSelection() {
        notifyItemRangeChanged(0, getItemCount());
    }

    /** Redraws the row at position, whose model is now the selected one. */
    public final void selectPosition(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        int mode = this.mode;
        if (mode == 0) {
            return this.models.size();
        }
        return this.models.size();
    }

    @Override
    public final long getItemId(int position) {
        // Mode 0 uses the model's selectedId value, falling back to 0, so every model without one
        // gets id 0. Other modes use resultList's value, with -1 when it is null.
        int mode = this.mode;
        if (mode == 0) {
            Long id = (Long) ((CounterViewModel) this.models.get(position)).selectedId.getValue();
            if (id == null) {
                id = 0L;
            }
            return id.longValue();
        }
        Long resultId = (Long) ((ResultViewModel) this.models.get(position)).resultList.getValue();
        if (resultId == null) {
            resultId = -1L;
        }
        return resultId.longValue();
    }

    // Low seven bits flag non-empty counts, the bits above hold the rounded height/width ratio
    @Override
    public final int getItemViewType(int position) {
        int mode = this.mode;
        if (mode == 0) {
            CounterViewModel counterViewModel = (CounterViewModel) this.models.get(position);
            // Each count that is null or 0 leaves its bit clear, and any other value, including a
            // negative one, sets it.
            Integer num = (Integer) counterViewModel.sampleCount.getValue();
            if (num == null) {
                num = 0;
            }
            int withSamples = num.intValue() == 0 ? 0 : 1;
            Integer num2 = (Integer) counterViewModel.materialCount.getValue();
            if (num2 == null) {
                num2 = 0;
            }
            int withMaterials = withSamples | (num2.intValue() == 0 ? 0 : 2);
            Integer num3 = (Integer) counterViewModel.landanoCount.getValue();
            if (num3 == null) {
                num3 = 0;
            }
            int withLandano = withMaterials | (num3.intValue() == 0 ? 0 : 4);
            Integer num4 = (Integer) counterViewModel.stepCount.getValue();
            if (num4 == null) {
                num4 = 0;
            }
            int withSteps = withLandano | (num4.intValue() == 0 ? 0 : 8);
            Integer num5 = (Integer) counterViewModel.patternCount.getValue();
            if (num5 == null) {
                num5 = 0;
            }
            int withPatterns = withSteps | (num5.intValue() == 0 ? 0 : 16);
            Integer num6 = (Integer) counterViewModel.patternStepCount.getValue();
            if (num6 == null) {
                num6 = 0;
            }
            int withSoltaNo = withPatterns | (num6.intValue() == 0 ? 0 : 32);
            Integer num7 = (Integer) counterViewModel.stockCount.getValue();
            if (num7 == null) {
                num7 = 0;
            }
            int withStock = withSoltaNo | (num7.intValue() == 0 ? 0 : 64);
            // Worked example: 3 samples, 5 steps and all other counts 0 give 1 | 8 = 9. With 20
            // columns and 30 rows the ratio is round(30 × 10000 / 20) = 15000, shifted left 7 to
            // 1920000, so the type is 1920009. A null, zero or negative row or column count leaves
            // the ratio bits 0.
            int ratioBits = 0;
            Integer num8 = (Integer) counterViewModel.columnCount.getValue();
            if (num8 != null) {
                Integer num9 = (Integer) counterViewModel.rowCount.getValue();
                Integer scaledRatio;
                if (num9 != null) {
                    int ratio;
                    if (num8.intValue() > 0 && num9.intValue() > 0) {
                        float f = num9.intValue() * 10000.0F / num8.intValue();
                        if (Float.isNaN(f)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        ratio = Math.round(f) << 7;
                    } else {
                        ratio = 0;
                    }
                    scaledRatio = ratio;
                } else {
                    scaledRatio = null;
                }
                if (scaledRatio != null) {
                    ratioBits = scaledRatio;
                }
            }
            return withStock | ratioBits;
        }
        // Rows of any other mode all share view type 0.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int mode = this.mode;
        if (mode == 0) {
            // bindPicture assumes the holder is a PictureViewHolder, which onCreateViewHolder
            // creates for mode 0.
            bindPicture(viewHolder, position);
            return;
        }
        ScanViewHolder scanViewHolder = (ScanViewHolder) viewHolder;
        ResultViewModel resultViewModel = (ResultViewModel) this.models.get(position);
        // Same steps as for pictures: set the view model, mark it dirty under the lock, notify and
        // bind at once. Unlike picture rows, no previous model is touched.
        CodeScannerItemBindingImpl bindingImpl = (CodeScannerItemBindingImpl) scanViewHolder.binding;
        bindingImpl.viewModel = resultViewModel;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 8L;
        }
        bindingImpl.notifyPropertyChanged(15);
        bindingImpl.requestRebind();
        scanViewHolder.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        int mode = this.mode;
        FragmentActivity fragmentActivity = this.activity;
        LayoutInflater layoutInflater = this.inflater;
        // viewType is not read here, and distinct types only keep RecyclerView from reusing a
        // holder for a row with other flags or ratio. The lifecycle owner lets LiveData observed
        // by the layout update the row.
        if (mode == 0) {
            BaseBinding checkBinder2 = (BaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.list_item_picture, recyclerView, false);
            checkBinder2.setLifecycleOwner(fragmentActivity);
            return new PictureViewHolder(this, checkBinder2);
        }
        CodeScannerItemBinding itemBinding = (CodeScannerItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.mdb_code_scanner_activity_item, recyclerView, false);
        itemBinding.setLifecycleOwner(fragmentActivity);
        return new ScanViewHolder(itemBinding);
    }
}
