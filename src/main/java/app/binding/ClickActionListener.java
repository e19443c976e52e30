/*
 * Click handler whose action code decides what happens to the two timestamp fields of a
 * LandanoViewModel. Actions 1 and 0 open a date picker seeded from startingAt or doneAt, action 2
 * clears doneAt, and any other code clears startingAt. The viewModel field must be set before a
 * click; DateFieldsBinding sets it each time its model changes.
 */
package app.binding;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import landano.LandanoDateListener;
import landano.LandanoViewModel;

public final class ClickActionListener implements View.OnClickListener {
	
	public LandanoViewModel viewModel;
	
	public final int action;
	
	public ClickActionListener(int action) {
		this.action = action;
	}
	
	@Override
	public final void onClick(View view) {
		switch (action) {
			default:
				viewModel.startingAt.setValue(null);
				break;
			case 2:
				viewModel.doneAt.setValue(null);
				break;
			case 1: {
				// The calendar starts at the current time in the default zone and moves to the
				// stored millis when a value exists. Calendar fields 1, 2 and 5 are year, month
				// and day of month.
				Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
				Long lng = (Long) viewModel.startingAt.getValue();
				if (lng != null) {
					calendar.setTime(new Date(lng));
				}
				
				DatePickerDialog picker = new DatePickerDialog(view.getContext(), new LandanoDateListener(viewModel, calendar, 0), calendar.get(1), calendar.get(2), calendar.get(5));
				picker.show();
				break;
			}
			case 0: {
				Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
				Long lng = (Long) viewModel.doneAt.getValue();
				if (lng != null) {
					calendar.setTime(new Date(lng));
				}
				
				DatePickerDialog picker = new DatePickerDialog(view.getContext(), new LandanoDateListener(viewModel, calendar, 1), calendar.get(1), calendar.get(2), calendar.get(5));
				picker.show();
				break;
			}
		}
	}
	
}
