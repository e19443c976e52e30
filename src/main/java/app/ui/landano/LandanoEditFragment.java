/*
 * Shows the edit screen for one record by binding the fragment's controller, as a
 * LandanoViewModel, into a DateFieldsBinding and using the model's name as the title. The options
 * menu adds a debug-report entry only when the debug-report preference is on. Choosing that entry
 * copies the text of up to four edit fields into a RecordDraft, adds fixed field names and the
 * controller's change timestamp, and passes the draft to RecordDraftSaver. The binding and
 * controller must both exist before bindValues can attach the model.
 */
package app.ui.landano;

import app.fragments.BaseController;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import app.binding.DateFieldsBinding;
import app.model.base.RecordDraft;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

import reports.RecordDraftSaver;

import landano.LandanoFragmentBase;
import landano.LandanoViewModel;

import androidx.preference.PreferenceManager;

/**
 * Edit screen for one landano, bound to a LandanoViewModel through data binding.
 */
public final class LandanoEditFragment extends LandanoFragmentBase {

	@Override
	public final void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// The subtitle is set only when the page becomes visible; hiding it leaves the subtitle as
		// it was.
		if (visible) setSubTitleRes(R.string.lbl_landano_edit);
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.fragment_landano;
	}

	@Override
	public final int getHelpLayoutId() {
		return R.layout.dlg_hlp_landano;
	}
	
	@Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		final Context ctx = getSafeContext();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
		// The preference falls back to a boolean resource when unset, and the debug menu is
		// inflated before the superclass adds its own items.
		if (prefs.getBoolean(ctx.getString(R.string.pref_send_debug_reports_id), ctx.getResources().getBoolean(R.bool.def_send_debug_reports))) {
 		    inflater.inflate(R.menu.debug_report, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final void bindValues() {
		super.bindValues();
		final BaseController controller = this.getController();
		// Both may be null before the view exists, in which case nothing is bound; otherwise the
		// casts require the binding to be a DateFieldsBinding and the controller a
		// LandanoViewModel.
		if (null!=binding && null!=controller) {
			/* bind the view model and show its name as title */
			final DateFieldsBinding databinding = ((DateFieldsBinding)binding);
			final LandanoViewModel data = (LandanoViewModel)controller;
			
			databinding.viewModel = data;
			synchronized (databinding) {
				// The dirty flag is set under the binding's own lock, then property 9 is notified
				// and a rebind is requested, so the binding picks up the newly assigned view
				// model.
				databinding.dirtyFlags |= 0x10L;
			}
			databinding.notifyPropertyChanged(9);
			databinding.requestRebind();
			
			// The title takes whatever the name field holds at bind time; later edits do not
			// update it here.
			setTitle(data.nameField.getValue());
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		    case R.id.action_debug_report : {
				RecordDraft remoteData = new RecordDraft(
		    		getString(R.string.lbl_landano_edit));
		    	// Each field is read only if the root view and that view exist, so a missing field
		    	// is left out of the draft rather than failing.
		    	if (null!=rootView) {
		    		{ final EditText edtName = ((EditText)rootView.findViewById(R.id.edtName));
		    		  if (null!=edtName) remoteData.putString(getString(R.string.lbl_name), ((EditText)edtName).getText().toString());
		    		}
		    		{ final EditText edtStartedAt = ((EditText)rootView.findViewById(R.id.edtStartedAt));
			    	  if (null!=edtStartedAt) remoteData.putString(getString(R.string.lbl_started_at), ((EditText)edtStartedAt).getText().toString());
			    	}
			    	{
		    		  final EditText edtFinishedAt = ((EditText)rootView.findViewById(R.id.edtFinishedAt));
		    		  if (null!=edtFinishedAt) remoteData.putString(getString(R.string.lbl_finished_at), ((EditText)edtFinishedAt).getText().toString());
		    		}
			    	{
		    		  final EditText edtDescription = ((EditText)rootView.findViewById(R.id.edtDescription));
		    		  if (null!=edtDescription) remoteData.putString(getString(R.string.lbl_description), ((EditText)edtDescription).getText().toString());
		    		}
		    	}
			    // These values are set whether or not any field text was captured.
			    remoteData.title = "needleworks";
			    remoteData.summary = "PK_nwk";
			    remoteData.addUnique("nwk_changed_at");
			    remoteData.addUnique("nwk_name");
			    remoteData.addUnique("nwk_description");
			    remoteData.addUnique("nwk_starting_at");
			    remoteData.addUnique("nwk_done_at");
			    { final BaseController data = this.getController();
			    	if (null!=data) {
				    	// The controller's changes value is cast to Long; a null value leaves the
				    	// draft's updatedAt untouched.
				    	final Long changedAt = (Long)data.changes.getValue();
				    	if (null!=changedAt) remoteData.updatedAt = changedAt;
			    	}
			    }
		    	// One draft is handed to the saver using the application instance, and returning
		    	// true marks the menu item as handled.
		    	new RecordDraftSaver (App.instance)
			        .execute(new RecordDraft[]{remoteData});
		    	return true;
		    }
		    case R.id.action_tabulator_test :
		    	// This item is consumed without doing anything.
		    	return true;
		    default:
		    	return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onViewCreated(final View view,	final Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
		// Only the name and description fields get setupEditText; the two date fields are not
		// passed to it.
		setupEditText(rootView, R.id.edtName);
		setupEditText(rootView, R.id.edtDescription);
	}

}
