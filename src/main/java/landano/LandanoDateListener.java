/*
 * Date-picker callback that writes the picked day into a shared Calendar and stores its epoch
 * milliseconds in one of two date LiveData of a LandanoViewModel.
 */
package landano;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date-picker callback forwarding the chosen date to the view model's start date
 * (kind 0) or completion date (any other kind), depending on {@link #dateKind}.
 */
public final class LandanoDateListener implements DatePickerDialog.OnDateSetListener {
    public final int dateKind;
    public final LandanoViewModel viewModel;
    /**
     * Only year, month and day are replaced on this calendar. The stored milliseconds therefore
     * keep whatever time of day and time zone it already held.
     */
    public final Calendar calendar;

    public LandanoDateListener(LandanoViewModel viewModel, Calendar calendar, int dateKind) {
        this.dateKind = dateKind;
        this.viewModel = viewModel;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        int kind = this.dateKind;
        final Calendar calendar = this.calendar;
        final LandanoViewModel vm = this.viewModel;
        switch (kind) {
            case 0: {
                // DatePicker delivers month zero-based, just as Calendar.set expects, so the month
                // is passed unchanged.
                calendar.set(year, month, dayOfMonth);
                vm.startingAt.setValue(calendar.getTime().getTime());
                return;
            }
            default: {
                calendar.set(year, month, dayOfMonth);
                vm.doneAt.setValue(calendar.getTime().getTime());
                return;
            }
        }
    }
}
