package landano;

import functions.Mapper;
import app.viewmodel.BaseViewModel;
import app.widgets.FormatUtils;

/**
 * Formats a positive timestamp for display; anything else becomes empty text.
 */
public final class DateFormatter implements Mapper {
    public final int kind;
    public final LandanoViewModel viewModel;

    public DateFormatter(LandanoViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    /**
     * Both kinds format the same way. Null, zero and negative timestamps all become empty text, so
     * a missing or unset date shows blank instead of the epoch.
     */
    @Override
    public final Object formatDate(Object value) {
        int kind = this.kind;
        String date = "";
        BaseViewModel vm = this.viewModel;
        switch (kind) {
            case 0: {
                Long timestamp = (Long) value;
                return timestamp != null && timestamp.longValue() > 0L ? FormatUtils.formatDateTime(vm.getContext(), timestamp) : date;
            }
            default: {
                Long timestamp = (Long) value;
                return timestamp != null && timestamp.longValue() > 0L ? FormatUtils.formatDateTime(vm.getContext(), timestamp) : date;
            }
        }
    }
}
