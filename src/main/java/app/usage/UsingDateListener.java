/*
 * Date picker callback that stores the picked day, as epoch milliseconds, in a field chosen by
 * kind: 0 sets the usage date and 1 the reservation date of a UsageViewModel, any other kind the
 * intake date of an IntakeViewModel. The shared calendar is changed in place and keeps its time of
 * day.
 */
package app.usage;

import app.fragments.DocumentViewModel;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import intake.IntakeViewModel;

public final class UsingDateListener implements DatePickerDialog.OnDateSetListener {

	public final Calendar calendar;

	public final DocumentViewModel target;

	public final int kind;


	public UsingDateListener(DocumentViewModel _target, final Calendar cal,int _kind) {
		kind = _kind;
		target = _target;
		calendar = cal;
	}

	@Override
	public final void onDateSet(final DatePicker view, final int year,
								final int month, final int dayOfMonth) {

        switch (kind) {
            case 0: {
                UsageViewModel vm = (UsageViewModel) target;
                // The picker's zero-based month goes straight into Calendar.set, which also counts
                // months from zero.
                calendar.set(year, month, dayOfMonth);
                vm.useDate.setValue(calendar.getTime().getTime());
                break;
            }
            case 1: {
                UsageViewModel vm = (UsageViewModel) target;
                calendar.set(year, month, dayOfMonth);
                vm.reservationDate.setValue(calendar.getTime().getTime());
                break;
            }
			default: {
                IntakeViewModel vm2 = (IntakeViewModel) target;
                calendar.set(year, month, dayOfMonth);
                vm2.intakeDate.setValue(calendar.getTime().getTime());
			}
        }
	}

}
