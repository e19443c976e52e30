/*
 * Picks a localized label for a count, singular or plural, for the label LiveData in
 * CounterViewModel. invoke casts its argument to Integer and passes it to pluralLabel. There the
 * variant selects one pair of string resources, and the count picks between them through the view
 * model's getString.
 */
package app.counter;

import de.mitalio.conligata.R;

import app.viewmodel.BaseViewModel;

public final class PluralLabelFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final CounterViewModel viewModel;

    /**
     * Variants 0 to 6 each map to one resource pair in pluralLabel; any value above 6 behaves like
     * 6.
     */
    public PluralLabelFormatter(CounterViewModel viewModel, int variant) {
        super(1);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // All branches make the same call, and a non-Integer argument fails the cast with
        // ClassCastException.
        switch (this.variant) {
            case 0:
                return pluralLabel((Integer) obj);
            case 1:
                return pluralLabel((Integer) obj);
            case 2:
                return pluralLabel((Integer) obj);
            case 3:
                return pluralLabel((Integer) obj);
            case 4:
                return pluralLabel((Integer) obj);
            case 5:
                return pluralLabel((Integer) obj);
            default:
                return pluralLabel((Integer) obj);
        }
    }

    /**
     * Only a count of exactly 1 selects the singular resource; 0, 2, negative numbers and null all
     * select the plural. Example: variant 5 with 1 gives name_pattern, and with 0 gives
     * name_patterns.
     */
    public final String pluralLabel(Integer count) {
        BaseViewModel model = this.viewModel;
        switch (this.variant) {
            case 0:
                return model.getString(count == null || count.intValue() != 1 ? R.string.lbl_knitting_samples
                        : R.string.lbl_knitting_sample);
            case 1:
                return model.getString(count == null || count.intValue() != 1 ? R.string.name_materials
                        : R.string.name_material);
            case 2:
                // Variant 2 ignores the count and always returns lbl_stock.
                return model.getString(R.string.lbl_stock);
            case 3:
                return model.getString(count == null || count.intValue() != 1 ? R.string.name_needleworks
                        : R.string.name_landano);
            case 4:
                return model.getString(count == null || count.intValue() != 1 ? R.string.name_landano_steps
                        : R.string.name_landano_step);
            case 5:
                return model.getString(count == null || count.intValue() != 1 ? R.string.name_patterns
                        : R.string.name_pattern);
            default:
                return model.getString(count == null || count.intValue() != 1 ? R.string.lbl_pattern_steps
                        : R.string.lbl_pattern_step);
        }
    }
}
