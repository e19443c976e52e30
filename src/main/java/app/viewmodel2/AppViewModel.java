/*
 * Adds to the base app view model a busy-state LiveData that starts out as true.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

public final class AppViewModel extends app.viewmodel.AppViewModel
{
  public final MutableLiveData busyState;

  public AppViewModel(Application app)
  {
    super(app);

    // created but not stored
    new MutableLiveData();
    this.busyState = new MutableLiveData(Boolean.TRUE);
  }
}
