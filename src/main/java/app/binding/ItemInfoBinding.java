/*
 * Abstract binding for the dlg_chart_legend_text_selected layout, holding a container view, title
 * and subtitle TextViews and a LegendEditViewModel. Subclasses such as DetailsBinding and
 * NameTextOptionsBinding implement setViewModel. CheckedChangeListener reads the shared viewModel
 * field when copying button states into LiveData.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.legend3.LegendEditViewModel;
import de.mitalio.conligata.R;

public abstract class ItemInfoBinding extends ViewDataBinding {

    /**
     * Always 0; assigned once in the static block.
     */
    public static final int defaultIndex;
    public LegendEditViewModel viewModel;
    public final View container;
    public final TextView titleView;
    public final TextView subtitleView;

    static {
        defaultIndex = 0;
    }

    public ItemInfoBinding(
            Object dataBinding,
            View root,
            View container,
            TextView titleView,
            TextView subtitleView) {
        super(10, root, dataBinding);
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(LegendEditViewModel viewModel);

    /** Inflates dlg_chart_legend_text_selected into parent, whose binding the mapper makes. */
    public static ItemInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.dlg_chart_legend_text_selected, parent, attachToParent);
    }
}
