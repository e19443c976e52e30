/*
 * Function that LandanoViewModel passes to LiveDataTransforms.map to turn a start or completion
 * timestamp into text, using FormatUtils and the view model's context.
 */
package landano;

import kotlin.jvm.functions.Function1;
import app.viewmodel.BaseViewModel;
import app.widgets.FormatUtils;

/**
 * Formats a positive timestamp for display; anything else becomes empty text.
 */
public final class DateFormatter implements Function1 {
    /**
     * kind selects the switch branch: LandanoViewModel builds kind 0 for the start date and kind 1
     * for the completion date, and both branches format the same way.
     */
    public final int kind;
    public final LandanoViewModel viewModel;

    public DateFormatter(LandanoViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        String date = "";
        BaseViewModel vm = this.viewModel;
        switch (kind) {
            case 0: {
                Long timestamp = (Long) value;
                // Example: null, 0 or -5 give empty text, while a positive value is formatted. A
                // value that is not a Long makes the cast throw ClassCastException.
                return timestamp != null && timestamp.longValue() > 0L ? FormatUtils.formatDateTime(vm.getContext(), timestamp) : date;
            }
            default: {
                Long timestamp = (Long) value;
                return timestamp != null && timestamp.longValue() > 0L ? FormatUtils.formatDateTime(vm.getContext(), timestamp) : date;
            }
        }
    }
}
