package app.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import app.parcel.AppHelpers;
import download.DownloadState;
import app.drive.DriveHelper;
import fileutils.FileUtils;
import groups.GroupPositionController;
import androidx.appcompat.app.ActionBar;
import app.ads2.CodecUtils;
import app.ads2.StringUtils;
import app.cursor.CursorReader;
import androidx.preference.PreferenceManager;
import app.dialogs.WindowStyler;
import app.actions.AddSymbolGroupAction;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.ui2.ActivityHost;
import app.ui2.ActivityRunnable;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The base navigation fragment of this application.
 */
public abstract class BaseFragment extends Fragment implements TaskHolder,
    SearchProvider, WindowStyler {

  /**
   * Zero also means "no request" in the pending fields, so real request codes and types start at
   * 1.
   */
  public static final int DEFAULT_STATE = 0;
  public final String logTag = getClass().getSimpleName();
  public boolean attached = false;
  /**
   * The root view.
   */
  public View rootView;
  // Download related fields:
  public int pendingRequestCode;
  public int pendingRequestType;
  public boolean pendingFlag;
  public Bundle pendingBundle;
  /**
   * Lock for the check-and-clear of `active` in removeFileThenRun.
   */
  public final DownloadState downloadState = new DownloadState(15);
  public FileObserver fileObserver;

  /**
   * Converts the given value.
   *
   * @param requestType
   *          The given request type.
   * @return The matching request code.
   */
  public static final int mapRequestCode(final int requestType) {
    // Maps 1→2, 2→3, 3→5, 4→4; any other type gives 1, which dispatchPending ignores.
    final int result;
    switch (requestType) {
    case 1:
      result = 2;
      break;
    case 2:
      result = 3;
      break;
    case 3:
      result = 5;
      break;
    case 4:
      result = 4;
      break;
    default:
      result = 1;
      break;
    }
    return result;
  }

  /**
   * Converts the given value.
   *
   * @param requestCode
   *          The given request code.
   * @return The matching request type.
   */
  public static final int unmapRequestCode(final int requestCode) {
    // Zero is rejected outright, as in dispatchPending.
    if (requestCode == 0) {
      throw new NullPointerException();
    }
    final int result;
    // Inverse of mapRequestCode for 2 to 5: unmap(map(t)) == t for t in 1..4. Code 1 and unknown
    // codes give 0.
    switch (requestCode) {
    case 2:
      result = 1;
      break;
    case 3:
      result = 2;
      break;
    case 4:
      result = 4;
      break;
    case 5:
      result = 3;
      break;
    default:
      result = 0;
      break;
    }
    return result;
  }

  /**
   * Restores the state of a check box from the preferences and triggers its
   * click listener.
   *
   * @param appCtx
   *          The application context.
   * @param prefKey
   *          The preference key.
   * @param checkBox
   *          The checkbox.
   */
  public static void bindCheckBox(final Context appCtx, final int prefKey,
      final CheckBox checkBox) {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appCtx.getApplicationContext());
    final String key = appCtx.getString(prefKey);
    // The state is restored before the listener runs, so the listener sees the stored value.
    // setChecked alone does not invoke a click listener.
    checkBox.setChecked(ChartUtils.getBooleanPreference(prefs, key, false));
    View.OnClickListener listener = null;
    final Field field;
    // getDeclaredField throws rather than returning null, so a missing hidden field ends up in the
    // catch block.
    try {
      // the registered click listener is only reachable via reflection:
      field = Class.forName("android.view.View").getDeclaredField(
          "mListenerInfo");
      Object eventHandler = null;
      if (field != null) {
        field.setAccessible(true);
        eventHandler = field.get(checkBox);
      }
      final Class<?> eventClass = Class.forName("android.view.View$"
          + "ListenerInfo");
      final Field onClickListener = eventClass
          .getDeclaredField("mOnClickListener");
      if (onClickListener != null && eventHandler != null) {
        listener = (View.OnClickListener) onClickListener.get(eventHandler);
      }
    } catch (final Throwable e) {
      // On any failure the listener stays null and the box only gets its checked state, with no
      // click.
      LogUtils.logException("p1", e);
    }
    if (listener != null) {
      listener.onClick(checkBox);
    }
  }

  /**
   * Saves a boolean preference.
   *
   * @param appCtx
   *          The application context.
   * @param prefKey
   *          The preference key.
   * @param prefValue
   *          The new preference value.
   */
  public static void putPrefBoolean(final Context appCtx, final int prefKey,
      final boolean prefValue) {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appCtx.getApplicationContext());
    final String key = appCtx.getString(prefKey);
    // apply() writes asynchronously, so a read right after sees the new value in memory before it
    // reaches disk.
    prefs.edit().putBoolean(key, prefValue).apply();
  }

  /**
   * Callback for updates of the chart list.
   *
   * @param ctx
   *          The context object.
   * @param charts
   *          All charts.
   */
  @SuppressWarnings("UnusedParameters")
  public void onListLoaded(final BatchTask ctx, final ChartGroupList charts) {
    // Replays an action deferred by removeFileThenRun once the list is available.
    applyPendingAction();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The toolbar is refreshed only when becoming visible, not when hidden.
    if (isVisibleToUser) {
      updateToolbarState();
    }
  }

  /**
   * Creates the view.
   *
   * @param inflater
   *          The inflater.
   * @param container
   *          The view container.
   * @return The fragment view.
   */
  public View createContentView(final LayoutInflater inflater, final ViewGroup container) {
    return inflater.inflate(this.getLayoutId(), container, false);
  }

  /**
   * Fallback order: getActivity(), then super.getContext() if requested, then App.getCurrentActivity(). Returns null
   * only if all three fail.
   */
  public final FragmentActivity getHostActivity(boolean avoidNavigationDrawer) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      return activity;
    }
    if (avoidNavigationDrawer) {
      // This must stay super.getContext(): the override getContext() calls getHostActivity, so calling it here would
      // recurse without end.
      final Context simpleContext = super.getContext();
      if (simpleContext instanceof FragmentActivity) {
        return (FragmentActivity) simpleContext;
      }
    }
    return App.getCurrentActivity();
  }

  public final Context getSafeContext() {
    // Falls back to App.instance when getContext() yields null.
    final Context result = this.getContext();
    if (result != null) {
      return result;
    }
    return App.instance;
  }

  public String getDefaultTitle() {
    return "-";
  }

  /**
   * Returns the context object.
   *
   * @return The context object.
   */
  @Override
  public final Context getContext() {
    // With false the super.getContext() branch is skipped here, so super.getContext() is tried only after
    // App.getCurrentActivity().
    FragmentActivity activity = getHostActivity(false);
    if (activity != null) {
      return activity;
    }
    return super.getContext();
  }

  /**
   * Returns the layout ID.
   *
   * @return The layout ID.
   */
  public abstract int getLayoutId();

  /**
   * Zero means no help; e0 and k0 both check it.
   */
  public int getHelpLayoutId() {
    return 0;
  }

  public boolean isNavigationEnabled() {
    return true;
  }

  public boolean hasBackNavigation() {
    return false;
  }

  public final void updateActivityToolbar() {
    FragmentActivity activity = getHostActivity(true);
    if (activity instanceof BaseGuiActivity){
      ((BaseGuiActivity) activity).hideAllInput();
    }
  }

  public void storeRootView(final View view, final Bundle savedInstanceState) {
    rootView = view;
  }

  @SuppressWarnings("JavaDoc")
  public final void removeFileThenRun(final int expectedRequestCode, final int additionalRequestType, final boolean refresh,
      final Bundle filterSortData, final File file, final int requestId, final Object requestData) {
    FragmentActivity act = getHostActivity(true);
    // Type 5 needs a signed-in drive first. If buildDrive fails, the action is stored and storage
    // permission is not yet requested.
    if (additionalRequestType == 5) {
      // upload! check drive functionality!
      if ((act instanceof BaseGuiActivity)) {
        DriveHelper driveCtrl = ((BaseGuiActivity) act).getBarcodeHelper();
        if (!driveCtrl.isSignedIn()) {
          boolean success = driveCtrl.buildDrive(30);
          if (!success) {
            // store action data and wait for success in onPendingAction(...)!
            pendingRequestCode = expectedRequestCode;
            pendingRequestType = additionalRequestType;
            pendingFlag = refresh;
            pendingBundle = filterSortData;
            return;
          }
        }
      }
    }
    boolean hasStoragePermission = CursorReader.hasStoragePermission(act);
    if (!hasStoragePermission) { // # storage permission needed!
      // store action data and wait for permission in onPendingAction(...)!
      pendingRequestCode = expectedRequestCode;
      pendingRequestType = additionalRequestType;
      pendingFlag = refresh;
      pendingBundle = filterSortData;
      CursorReader.requestStoragePermission(act, requestId);
      return;
    }
    // remove old file if existed:
    final File oldFile = file;
    final String oldPath = oldFile.getAbsolutePath();
    // A file with no matching DownloadManager entry, or a missing file, goes straight to
    // dispatchPending.
    if (oldFile.isFile()) {
      final Context hostContext = getHostActivity(true);
      final DownloadManager checkManager = (DownloadManager) hostContext.getSystemService(Context.DOWNLOAD_SERVICE);
      if (checkManager != null && FileUtils.findDownloadIds(checkManager, oldPath).size() > 0) {
        // activate observer for file changes:
        downloadState.active = true;
        final Context context = act;
        fileObserver = new FileWatcher(this, oldPath, oldPath, expectedRequestCode, additionalRequestType, refresh, filterSortData, requestData);
        fileObserver.startWatching();
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
          ArrayList<Long> downloadIds = FileUtils.findDownloadIds(downloadManager, oldPath);
          int size = downloadIds.size();
          if (size > 0) {
            long[] ids = new long[size];
            for (int index = 0; index < size; index++) {
              ids[index] = downloadIds.get(index);
            }
            downloadManager.remove(ids);
          }
        }
        // Below M this returns without dispatching; completion is left to the FileWatcher, which
        // was given the same arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // wait for file observer to finish burst:
          try {
            Thread.sleep(50, 0);
            int attempts = 30;
            while ((oldFile.exists()) && (attempts-- > 0)) {
              Thread.sleep(100, 0);
            }
            Thread.sleep(100, 0);
          } catch (final InterruptedException e) {
            e.printStackTrace();
          }
          // Only one party may see active == true and clear it, so the action is dispatched or
          // reported at most once.
          synchronized (downloadState) {
            if (downloadState.active) {
              downloadState.active = false;
              if (fileObserver != null) {
                fileObserver.stopWatching();
                fileObserver = null;
              }
              if (oldFile.exists()) {
                String msg = context.getString(
                    R.string.error_can_not_remove_old_file,
                    oldFile.getName());
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.show();
              } else {
                dispatchPending(expectedRequestCode, additionalRequestType,
                  refresh, filterSortData, requestData);
              }
            }
          }
        }
        return;
      }
    }
    dispatchPending(expectedRequestCode, additionalRequestType, refresh,
        filterSortData, requestData);
  }

  public final void dispatchPending(int expectedRequestCode, int additionalRequestType, boolean refresh, Bundle filterSortData, Object requestData) {
    // Combined with mapRequestCode, types 1 and 4 end in onActionFinished and types 2 and 3 in
    // onActionCancelled. Any other type maps to 1 and lands in the empty default.
    if (expectedRequestCode == 0) {
      throw new NullPointerException();
    }
    switch (expectedRequestCode) {
    case 2:
    case 4:
      onActionFinished(additionalRequestType, refresh, filterSortData, requestData);
      break;
    case 3:
    case 5:
      onActionCancelled(additionalRequestType, refresh, filterSortData, requestData);
      break;
    default:
      // nothing
    }
  }

  public void onActionFinished(final int additionalRequestType,
                        final boolean refresh, final Bundle filterSortData, final Object requestData) {
    // subclasses may override
  }

  public void onActionCancelled(final int additionalRequestType, final boolean refresh,
      final Bundle filterSortData, final Object requestData) {
    // subclasses may override
  }

  @SuppressWarnings("JavaDoc")
  public final void setSubTitleRes(final int resId) {
    FragmentActivity act = getHostActivity(true);
    // Without isAdded() the text comes from the host activity. With no activity the subtitle stays
    // empty, and setSubTitle then finds no host and does nothing.
    boolean isAdded = isAdded();
    String s = "";
    if (isAdded) {
      s = getString(resId);
    } else {
      if (act != null) {
        s = this.getHostActivity(true).getString(resId);
      }
    }
    final String sub = s;
    setSubTitle(sub);
    if (!isAdded && (act == null)) {
      LogUtils.logError(logTag, "setSubTitle on a frame without activity!");
    }
  }

  @SuppressWarnings("JavaDoc")
  public final void setSubTitle(final String subTitle) {
    FragmentActivity act = getHostActivity(true);
    if ((act instanceof ActivityHost)) {
      // Assumes every ActivityHost is a BaseGuiToolbarActivity; another host type throws
      // ClassCastException.
      BaseGuiToolbarActivity toolbarActivity = (BaseGuiToolbarActivity) ((ActivityHost) act);
      ActionBar controller = toolbarActivity.getSupportActionBar();
      if (controller != null) {
        View toolbarView = toolbarActivity.toolbar;
        if (toolbarView != null) {
          // Posted with a 100 ms delay. This call differs from setTitle only in the text and the
          // last argument, 0 here and 1 there.
          toolbarView.postDelayed(new ActivityRunnable(controller, subTitle, 0), 100L);
        }
      }
    }
  }

  @SuppressWarnings("JavaDoc")
  public final void setTitleRes(final int resId) {
    boolean isAdded = isAdded();
    String s = null;
    if (isAdded) {
      s = getString(resId);
    } else {
      // Unlike setSubTitleRes, this path needs a host activity when isAdded() is false.
      s = getHostActivity(true).getString(resId);
    }
    final String title = s;
    setTitle(title);
  }

  @SuppressWarnings("JavaDoc")
  public final void setTitle(final String title) {
    FragmentActivity act = getHostActivity(true);
    if ((act instanceof ActivityHost)) {
      ActivityHost host = (ActivityHost) act;
      // A name comes as the editors store it (HTML) and is shown as text.
      String s = CodecUtils.stripHtml(title);
      // Null or blank titles become getDefaultTitle(), "-" unless overridden.
      if (StringUtils.isBlank(s)) {
        s = getDefaultTitle();
      }
      BaseGuiToolbarActivity toolbarActivity = (BaseGuiToolbarActivity) host;
      ActionBar controller = toolbarActivity.getSupportActionBar();
      if (controller != null) {
        View toolbarView = toolbarActivity.toolbar;
        if (toolbarView != null) {
          toolbarView.postDelayed(new ActivityRunnable(controller, s, 1), 100L);
        }
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    updateToolbarState();
  }

  public void updateToolbarState() {
    FragmentActivity act = getHostActivity(true);
    if (act instanceof ActivityHost) {
      ActivityHost host = (ActivityHost) act;
      boolean enabled = isNavigationEnabled();
      ((BaseGuiActivity) host).updateAds(enabled);
    }
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    this.attached = true;
  }

  public final void applyPendingAction() {
    // Both values must be nonzero. Only code and type are reset afterwards, so each stored action
    // runs once, while flag and bundle linger until the next store.
    if ((pendingRequestCode != 0)
        && (pendingRequestType != 0)) {
      onPendingAction(pendingRequestCode, pendingRequestType, pendingFlag,
          pendingBundle);
      pendingRequestCode = 0;
      pendingRequestType = 0;
    }
  }

  public void onPendingAction(int expectedRequestCode, int additionalRequestType, boolean refresh, Bundle args) {
    updateActivityToolbar();
  }

  /**
   * Begins creation of this fragment.
   *
   * @param savedInstanceState
   *          The saved state information of previous execution.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    // A RuntimeException from super.onCreate is logged, not rethrown, so creation carries on.
    try {
      super.onCreate(savedInstanceState);
    } catch (final RuntimeException e) {
      LogUtils.logException(logTag, e);
    }
  }


  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
    // The help entry appears only for fragments that define a help layout.
    if (getHelpLayoutId() != 0) {
      menuInflater.inflate(R.menu.help, menu);
    }
  }

  /**
   * Creates the view.
   *
   * @param inflater
   *          The inflater.
   * @param container
   *          The view container.
   * @param savedInstanceState
   *          The saved state information of previous execution.
   * @return The fragment view.
   */
  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    View resultView = createContentView(inflater, container);
    // rootView is set here, before r0, which reads this.rootView rather than its view argument.
    this.storeRootView(resultView, savedInstanceState);
    return resultView;
  }

  /**
   * Detaches the fragment from its activity.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    this.attached = false;
  }

  /**
   * Handles selections of menu items.
   *
   * @param item
   *          The menu item.
   * @return <code>true</code> if this event has been handled;<br/>
   *         <code>false</code> otherwise.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean result = false;
    if (item.getItemId() == R.id.action_help) {
      final int layRes = getHelpLayoutId();
      if (layRes != 0) {
        final Context ctx = getHostActivity(true);
        MaterialDialog.Builder dia = new MaterialDialog.Builder(ctx);
        dia.title(R.string.lbl_help);
        final LayoutInflater inf = LayoutInflater.from(ctx);
        final View details = inf.inflate(layRes, null);
        dia.customView(details, false);
        dia.positiveText(android.R.string.ok);
        final MaterialDialog theDia = dia.show();
        AppHelpers.applyDialogWidth(this, theDia.getWindow());
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        // When the preference is unset, the default comes from a boolean resource.
        final boolean sendReports = prefs.getBoolean(
            ctx.getString(
            R.string.pref_send_debug_reports_id),
            ctx.getResources().getBoolean(
            R.bool.def_send_debug_reports));
        final View contentView = theDia.getCustomView();
        if (sendReports) {
          final CardView sec = contentView.findViewById(R.id.crdHelpDebugReport);
          if (sec != null) {
            sec.setVisibility(View.VISIBLE);
          }
        }
        // restore last option states:
        if (layRes == R.layout.dlg_hlp_chart_edit_type_knitting) {
          final CheckBox aboveRow = contentView.findViewById(R.id.chkArOrientation);
          final CheckBox rightSide = contentView.findViewById(R.id.chkArDirection);
          final CheckBox combine = contentView.findViewById(R.id.chkArAction);
          final EditText count = contentView.findViewById(R.id.edtArNumber);
          if ((aboveRow != null) && (rightSide != null)) {
            final View.OnClickListener updater = new AddSymbolGroupAction(aboveRow, 5, rightSide);
            // The updater is attached before bindCheckBox so the restored state is passed through
            // it.
            aboveRow.setOnClickListener(updater);
            bindCheckBox(ctx, R.string.pref_last_add_del_rows_cols_type_id, aboveRow);
            bindCheckBox(ctx, R.string.pref_last_add_del_rows_cols_side_id, rightSide);
            // The mode box and count field are optional in the layout; the two direction boxes are
            // required for any restore.
            if (combine != null) {
              bindCheckBox(ctx, R.string.pref_last_add_del_rows_cols_mode_id,
                  combine);
            }
            if (count != null) {
              final int defEditCount = ctx.getResources().getInteger(
                  R.integer.def_knitting_stitches_rows_min);
              int val = ChartUtils.getIntPreference(prefs,
                  ctx.getString(R.string.pref_last_add_del_rows_cols_count_id),
                  defEditCount);
              count.setText(String.valueOf(val));
            }
          }
        }
        // Runs for every help layout, not just the knitting one.
        new GroupPositionController(contentView,
          R.id.rgrGroupPosLeft, R.id.rgrGroupPosRight);
        // True only when a help dialog was shown; other items fall through as unhandled.
        result = true;
      }
    }
    return result;
  }

  @Override
  public void setTask(final AsyncTask task) {
    // nothing
  }

  @Override
  public final void applyWindowStyle(final Window window, final int idealWidth) {
    AppHelpers.setWindowWidthAtLeast(window, idealWidth);
  }

}
