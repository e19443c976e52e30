package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.c0_2;

public final class AppViewModel extends app.viewmodel.AppViewModel
{
  public final c0_2 busyState;

  public AppViewModel(Application app)
  {
    super(app);

    // created but not stored
    new c0_2();
    // busyState starts out holding Boolean.TRUE.
    this.busyState = new c0_2(Boolean.TRUE);
  }
}
