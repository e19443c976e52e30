package de.mitalio.conligata.gui.activities;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import app.fragments.BaseListFragment;
import de.mitalio.conligata.tools.barcodes.BarcodeData;

import app.editor.ActionModeListener;
import app.editor.ParentCallbackTarget;

import com.afollestad.materialdialogs.MaterialDialog;

import app.billing.BillingRepository;
import app.billing.BillingSetupHandler;
import app.billing.QueryPurchasesLambda;

import store.StoreStandInClient;

import app.chart.log.ChartsLogger;

import columns.ColumnNames;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobImpl;

import databinding.ActivityEditBinding;
import app.binding.DrawerLayoutBinding;

import app.dialogs.DialogListener;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.internal.ContextScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.drive.DriveHelper;

import enums.Ordinals;

import export.ExportListener;
import app.export2.PngScreenshotExportDialog;

import app.fragments.BaseFragment;
import app.fragments.PhotoFragment;

import app.reflect.IntHolder;

import app.ui2.ActivityCallback;
import app.ui2.ActivityHost;
import app.ui2.AdLoadListener;
import app.ui2.DataSaveHost;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ui.pager.MenuPagerFragment;

import androidx.preference.PreferenceManager;

import scanning.BarcodeScanListener;

import selection.SelectionListener;

import app.support.StorageHelper;

import app.task2.BackupLoader;
import app.task2.BaseTask;
import app.task2.DatabaseImportTask;

import toolbar.ToolbarCallbacks;

import app.ads2.AdRemovalStatus;
import app.ads2.BarcodeUtil;
import app.ads2.CodecUtils;
import app.ads2.CommonUtilsKt;
import app.ads2.CoroutineLauncher;

import app.viewmodel.BaseViewModel;

import widgets.KeyboardHelper;
import app.core.ListItem;

/**
 * Parent class of all activities
 * taking care of incoming barcode data by displaying them in the visible fragment
 * and managing to show the fragment's floating action button.
 */
public abstract class BaseGuiActivity extends BaseGuiAppActivity
        implements TaskHolder, ActivityHost, ActionModeListener, SelectionListener,
        ActivityCallback, BarcodeScanListener, DialogListener, ExportListener,
        PurchasesUpdatedListener, app.crop.CheckedChangeListener, ColorChooserDialog.ColorCallback {

    public static final int DEFAULT_MODE = 0;

    public KeyboardHelper intKeyboard;
    public KeyboardHelper decimalKeyboard;
    public StorageHelper databaseHelper;
    public FloatingActionButton addFab;
    public Fragment fabFragment;
    public Fragment currentFragment;
    public TextView adInfoText;
    public AdView adView;
    public AdRequest adRequest;
    public DriveHelper barcodeHelper;
    public ToolbarCallbacks dialogHelper;
    public boolean restoredFromState = false;
    public boolean adLoaded = false;
    public boolean adPending = false;
    public boolean adVisible = false;
    public boolean adsRequested = false;
    public ActionMode.Callback actionModeCallback = null;

    public static final void putAdRemovalState(Bundle bundle, BaseGuiActivity activity) {
        boolean adVisible = activity.adVisible;
        boolean noAd = AdRemovalStatus.hasNoAd();
        boolean noAdFull = AdRemovalStatus.hasNoAdFull();
        bundle.putBoolean(ChartUtils.KEY_NO_AD, noAd);
        // Writes the two removal flags under the keys that restoreState reads.
        bundle.putBoolean(ChartUtils.KEY_NO_AD_FULL, noAdFull);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The previously registered host is kept in delegate before this activity takes its place
        // in App.foregroundActivity. Nothing changes when this activity is already registered.
        if (App.foregroundActivity != this) {
            DataSaveHost old = App.foregroundActivity;
            if (old != this) {
                delegate = old;
            } else {
                LogUtils.logError(tag, "Invalid try to set this as parent!");
            }
            App.foregroundActivity = this;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cleared only while this activity is still the registered one. When one activity opens
        // another, the new one's onStart runs before the old one's onStop, so an unconditional
        // reset would drop the new foreground activity.
        DataSaveHost old = App.foregroundActivity;
        if (old == this) {
            if (old != null) {
                App.foregroundActivity = null;
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppInitializer();
        final ViewDataBinding binding;
        // Only these two layouts are supported. A subclass that returns any other id makes
        // onCreate throw.
        switch (getLayoutId()) {
            case R.layout.activity_edit:
                binding = ActivityEditBinding.inflate(getLayoutInflater());
                break;
            case R.layout.activity_main:
                binding = DrawerLayoutBinding.inflate(getLayoutInflater());
                break;
            default:
                throw new RuntimeException("No layout ID for activity defined!");
        }
        binding.setLifecycleOwner(this);
        boolean hasSavedInstanceState = savedInstanceState != null;
        // True only when the bundle carries KEY_RESTORED, which onSaveInstanceState always writes
        // as true. A fresh start, or a bundle without the key, gives false.
        restoredFromState = hasSavedInstanceState
                && savedInstanceState.getBoolean(ChartUtils.KEY_RESTORED, false);
        setContentView(binding.getRoot());
        addFab = findViewById(R.id.fabAdd);
        // Layouts without a fabAdd view get no button. Clicks do nothing while fabFragment is
        // null.
        if (addFab != null) {
            addFab.setOnClickListener(fabView -> {
                if (fabFragment != null) {
                    showFabFragment(fabFragment);
                }
            });
        }
        BillingRepository repository = AdRemovalStatus.getEntitlements();
        // Setup runs only while the repository is not initialized. Activities created later reuse
        // the existing state.
        if (!repository.initialized) {
            ContextScope scope = CommonUtilsKt.wrapCoroutine(Dispatchers.getDefault());
            BillingClient client = new StoreStandInClient(this, this);
            BillingSetupHandler setupHandler = new BillingSetupHandler(repository, scope, client, this);
            // The result arrives later through the setup handler.
            client.startConnection(setupHandler);
            // The client is stored on the repository whether or not setup succeeded.
            repository.setConnection(client);
        }
    }

    public abstract int getLayoutId();

    public abstract BaseViewModel getAppInitializer();

    protected void showFabFragment(Fragment fragment) {
        if (fragment instanceof BaseListFragment) {
            ((BaseListFragment) fragment).finishRefresh();
        }
    }

    public final boolean initDatabase() {
        if (databaseHelper == null) {
            databaseHelper = new StorageHelper();
        }
        boolean initRequired = false;
        // A null App.userKey marks the first call in the process. The import task starts once, and
        // userKey is set to the database file path right away, so later calls skip the import even
        // while the task is still running.
        if (App.userKey == null) {
            String dbfile = StorageHelper.getAppDirectory(this, ColumnNames.get(1), "kpt.sqlite", true);
            // The external directory is used when external storage is available; otherwise an
            // internal one of the same name is used.
            String targetDir = App.externalStorageAvailable
                    ? StorageHelper.getSdCardDirectory(this, ColumnNames.get(6))
                    : StorageHelper.getAppDirectory(this, ColumnNames.get(6), null, true);
            BaseTask databaseInitTask = new DatabaseImportTask(this, this);
            MaterialDialog titleDialog = databaseInitTask.dialog;
            if (titleDialog != null) {
                titleDialog.setTitle(R.string.app_name);
            }
            MaterialDialog messageDialog = databaseInitTask.dialog;
            if (messageDialog != null) {
                messageDialog.setContent(messageDialog.getBuilder().getContext().getString(R.string.SQLiteDB_async_InitDB));
            }
            // The task receives the database file first, then the target directory.
            databaseInitTask.execute(new String[]{dbfile, targetDir});
            App.userKey = dbfile;
        } else {
            // Returns true only when the database was already set up and no fragment is shown yet.
            // The first call always returns false.
            initRequired = currentFragment == null;
        }
        return initRequired;
    }

    @Override
    public void onBackPressed() {
        if (isKeyboardVisible(1)) {
            hideKeyboard(1);
        } else {
            super.onBackPressed();
        }
    }

    public final void showDiscardDialog(String question, final MaterialDialog.SingleButtonCallback discardListener) {
        final ChartsLogger cancelListener = new ChartsLogger(1);
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(CodecUtils.fromHtmlText(question));
        builder.content(CodecUtils.fromHtmlText(getString(R.string.query_discard_changed_data)));
        builder.positiveText(R.string.btn_discard);
        builder.positiveColorRes(R.color.colorAttention);
        builder.onPositive(discardListener);
        builder.negativeText(R.string.btn_back);
        builder.onNegative(cancelListener);
        builder.show();
    }

    public final StorageHelper getDatabaseHelper() {
        // initDatabase always creates the helper, so the returned value is never null.
        if (databaseHelper == null) {
            initDatabase();
        }
        return databaseHelper;
    }

    /**
     * persists a reference to an existing GoogleDriveHelper utility of the current activity
     * to prevent a frequent initialization of the helper
     */
    public final DriveHelper getBarcodeHelper() {
        if (barcodeHelper == null) {
            barcodeHelper = new DriveHelper(this, getString(R.string.app_name));
        }
        return barcodeHelper;
    }

    /**
     * Keyboard type 1 addresses all keyboards, 2 the integer and 3 the decimal keyboard.
     */
    public final void hideKeyboard(final int fieldPosition) {
        // Position 1 addresses every keyboard, 2 the integer keyboard and 3 the decimal keyboard.
        // Any other position does nothing.
        final int index = fieldPosition - 1;
        if (index != 0) {
            KeyboardHelper kbdHelper;
            switch (index) {
                case 1:
                    kbdHelper = intKeyboard;
                    break;
                case 2:
                    kbdHelper = decimalKeyboard;
                    break;
                default:
                    return;
            }
            if (kbdHelper != null) {
                kbdHelper.setKeyboardVisible(false);
            }
        } else {
            for (int position : Ordinals.values(3)) {
                // Position 1 itself is skipped, so the recursion never comes back into this
                // branch.
                if (position != fieldPosition) {
                    hideKeyboard(position);
                }
            }
        }
    }

    public final void hideAllInput() {
        View currentFocused = getCurrentFocus();
        if (currentFocused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            currentFocused.clearFocus();
        }
        hideKeyboard(1);
    }

    /**
     * A keyboard that was never created counts as hidden. Position 1 is true when any single
     * keyboard is visible, and unknown positions give false.
     */
    public final boolean isKeyboardVisible(final int fieldPosition) {
        final int index = fieldPosition - 1;
        if (index != 0) {
            KeyboardHelper kbdHelper;
            switch (index) {
                case 1:
                    kbdHelper = intKeyboard;
                    break;
                case 2:
                    kbdHelper = decimalKeyboard;
                    break;
                default:
                    return false;
            }
            if (kbdHelper != null) {
                View view = (KeyboardView) kbdHelper.keyboardView;
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        }
        for (int position : Ordinals.values(3)) {
            if (position != fieldPosition
                    && isKeyboardVisible(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keyboards are created on first show. Position 1 and unknown positions return without showing
     * anything.
     */
    public final void showKeyboard(final int fieldPosition, final int inputType) {
        final int index = fieldPosition - 1;
        KeyboardHelper kbdHelper;
        switch (index) {
            case 1:
                if (intKeyboard == null) {
                    intKeyboard = new KeyboardHelper(this, R.id.kbdViewInt, R.xml.kbd_number_int_unsigned);
                }
                kbdHelper = intKeyboard;
                break;
            case 2:
                if (decimalKeyboard == null) {
                    decimalKeyboard =
                            new KeyboardHelper(this, R.id.kbdViewDecimal, R.xml.kbd_number_decimal_unsigned);
                }
                kbdHelper = decimalKeyboard;
                break;
            default:
                return;
        }
        kbdHelper.show(inputType);
    }

    /**
     * Decides, whether ads have to be displayed or not.
     *
     * @param show_ads a flag to indicate, whether ads should be shown if possible
     */
    public final void updateAds(boolean show_ads) {
        // The request is remembered so initAds can replay a show request that came before the ad
        // request existed.
        adsRequested = show_ads;
        // Ads are shown only when no removal flag is set. If adView is still null, this branch
        // falls through to initAds.
        if (show_ads && !adVisible && !AdRemovalStatus.hasNoAd() && !AdRemovalStatus.hasNoAdFull()) {
            if (adView != null) {
                adVisible = true;
                // adLoaded limits loadAd to one call per ad view.
                if (!adLoaded) {
                    adLoaded = true;
                    adView.loadAd(adRequest);
                }
                if (adPending) {
                    setAdVisibility(View.VISIBLE);
                }
                return;
            }
        } else {
            // Ads are hidden when a hide is requested while they are visible, or whenever either
            // removal flag is set, even if show_ads is true.
            if ((!show_ads && adVisible)
                    || AdRemovalStatus.hasNoAd()
                    || AdRemovalStatus.hasNoAdFull()) {
                adVisible = false;
                if (adView != null) {
                    if (!adLoaded) {
                        // Destroy any previous ad views to free resources
                        adView.destroy();
                    }
                    setAdVisibility(View.GONE);
                }
                return;
            }
            // Nothing more is done once an ad has been loaded or is pending.
            if (adLoaded || adPending) {
                return;
            }
            if (adView != null) {
                // Load ad manually
                adLoaded = true;
                adView.loadAd(adRequest);
                return;
            }
        }
        // create the ad views and the request object for ads
        initAds();
    }

    /**
     * Looks up the ad views and creates the ad request, unless ads have been removed.
     */
    public final void initAds() {
        if (!AdRemovalStatus.hasNoAd()
                && !AdRemovalStatus.hasNoAdFull()) {
            if (adView == null) {
                adInfoText = findViewById(R.id.listener_av_txt);
                adView = findViewById(R.id.listener_av_main);
                adView.setAdListener(new AdLoadListener(this));
            }
            // The request is built only once, and an earlier show request is replayed here. The
            // nested updateAds call finds adRequest already set, so it never rebuilds the request.
            if (adRequest == null) {
                adRequest = new AdRequest.Builder().build();
                if (adsRequested) {
                    updateAds(true);
                }
            }
        }
    }

    /**
     * Convenience method toggling the visibility of the adView.
     *
     * @param visibility the visibility to set
     */
    public final void setAdVisibility(final int visibility) {
        // Both adInfoText and adView must be set before this is called; they are only assigned in
        // initAds. The ad view is detached before it is hidden.
        if (visibility != View.VISIBLE) {
            ChartUtils.detachAdView(adView);
        }
        adInfoText.setVisibility(visibility);
        adView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ChartUtils.animateSize(adView, -1, -2, true, null);
        }
    }

    @Override
    public final void onFinished(final ListItem selectedItem, final boolean discardResult) {

    }

    /** The colour chooser's result goes to the fragment that opened it (dialogHelper). */
    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        if (dialogHelper != null) {
            dialogHelper.onColorSelection(dialog, selectedColor);
        }
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int menuItemId = item.getItemId();
        if (menuItemId == R.id.action_screenshot) {
            final PngScreenshotExportDialog exportScreenshot
                    = new PngScreenshotExportDialog(
                    this, getString(R.string.lbl_screenshot), this, this);
            SharedPreferences sharedPreferences = ((Context) exportScreenshot.context)
                    .getSharedPreferences(ChartUtils.PREFS_NAME, 0);
            exportScreenshot.showScreenshotDialog(
                    ChartUtils.getIntPreference(sharedPreferences, ChartUtils.KEY_SCREENSHOT_MODE, 2),
                    ChartUtils.getBooleanPreference(sharedPreferences, ChartUtils.KEY_SCREENSHOT_OPTION, false));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adVisible is read before updateAds(false) clears it. Hiding first and then showing again
        // brings the ad views back after the activity was recreated.
        if (restoredFromState) {
            initAds();
            boolean showAds = adVisible;
            updateAds(false);
            if (showAds) {
                updateAds(true);
            }
        } else {
            // try to restore state and ad settings
            Bundle recoveredState = getIntent().getBundleExtra(ChartUtils.KEY_INTENT_STATE);

            if (recoveredState != null) {
                // ad removal status is taken from the billing repository only
                recoveredState = new Bundle(recoveredState);
                recoveredState.remove(ChartUtils.KEY_NO_AD);
                recoveredState.remove(ChartUtils.KEY_NO_AD_FULL);
                restoreState(recoveredState);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The helper's activity reference is dropped on pause. getBarcodeHelper creates a new
        // helper on next use.
        DriveHelper driveHelper = barcodeHelper;
        if (driveHelper != null) {
            driveHelper.context = null;
            barcodeHelper = null;
        }
        // A visible ad is hidden and adVisible is cleared while the activity is paused.
        updateAds(false);
    }

    /**
     * overwrite this to restore your activity specific fields
     *
     * @param savedInstanceState a Bundle saved on activity pause or application start
     */
    public void restoreState(Bundle savedInstanceState) {
        // Only keys present in the bundle are applied, and the options menu is rebuilt only when a
        // removal flag actually changes. The bundle must not be null.
        if (savedInstanceState.containsKey(ChartUtils.KEY_NO_AD)) {
            boolean noAdSet = savedInstanceState.getBoolean(ChartUtils.KEY_NO_AD);
            if (AdRemovalStatus.hasNoAd() != noAdSet) {
                AdRemovalStatus.cachedNoAd = noAdSet;
                invalidateOptionsMenu();
            }
        }
        if (savedInstanceState.containsKey(ChartUtils.KEY_NO_AD_FULL)) {
            boolean noAdSet = savedInstanceState.getBoolean(ChartUtils.KEY_NO_AD_FULL);
            if (AdRemovalStatus.hasNoAdFull() != noAdSet) {
                AdRemovalStatus.cachedNoAdFull = noAdSet;
                invalidateOptionsMenu();
            }
        }
        if (savedInstanceState.containsKey(ChartUtils.KEY_AD_VISIBLE)) {
            adVisible = savedInstanceState.getBoolean(ChartUtils.KEY_AD_VISIBLE);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception from restoring is printed and swallowed, so the activity still comes up.
        try {
            super.onRestoreInstanceState(savedInstanceState);
            restoreState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     * used for restoring saved states with {@link #restoreState(Bundle)}
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // KEY_RESTORED makes onCreate set restoredFromState when the activity is recreated from
        // this bundle.
        super.onSaveInstanceState(outState);

        // remember data on pause and orientation change
        outState.putBoolean(ChartUtils.KEY_RESTORED, true);

        outState.putBoolean(ChartUtils.KEY_AD_VISIBLE, adVisible);
        outState.putBoolean(ChartUtils.KEY_NO_AD, AdRemovalStatus.hasNoAd());
        outState.putBoolean(ChartUtils.KEY_NO_AD_FULL, AdRemovalStatus.hasNoAdFull());

    }

    @Override
    public void onDestroy() {
        try {
            try {
                super.onDestroy();
            } finally {
                // The helper reference is cleared even if super.onDestroy throws; the throwable is
                // only logged.
                if (databaseHelper != null) {
                    databaseHelper = null;
                }
            }
        } catch (Throwable e) {
            LogUtils.logException(tag, e);
        }
    }

    @Override
    public final void onBarcodeScanned(final BarcodeData barcodeData) {
        // When the current fragment does not handle barcodes, the data is shown in a short toast.
        if (currentFragment instanceof BarcodeScanListener) {
            ((BarcodeScanListener) currentFragment)
                    .onBarcodeScanned(barcodeData);
        } else {
            Toast.makeText(this, barcodeData.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows or hides the floating action button and remembers the fragment it acts for.
     *
     * @param enabled a flag stating whether the button is shown
     */
    public final void setFabFragment(Fragment fragment, boolean enabled) {
        if (addFab != null) {
            addFab.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        // Disabling also forgets the fragment, so the button has no target until it is enabled
        // again.
        this.fabFragment = enabled ? fragment : null;
    }

    /**
     * {@inheritDoc} Handles the result of the barcode scanner and of the drive sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 30 follows the drive sign-in and code 2 the barcode scanner. Other codes go to
            // the superclass.
            case 30:
                DriveHelper helper = getBarcodeHelper();
                if (!helper.isSignedIn()) {
                    helper.ensureConnected();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // From API 33 the extra is read through the typed getter; older versions use the
                    // untyped getParcelableExtra.
                    Barcode barcodeResult = (Barcode) (Build.VERSION.SDK_INT >= 33
                            ? (Parcelable) data.getParcelableExtra("Barcode", Barcode.class)
                            : data.getParcelableExtra("Barcode"));
                    if (barcodeResult != null) {
                        // The format comes from the scanner's hint first, then from the content
                        // itself. When neither gives a format, "search" is passed.
                        BarcodeFormat format = BarcodeUtil.formatFromHint(barcodeResult.q);
                        String barcodeData = barcodeResult.X;
                        if (format == null) {
                            format = BarcodeUtil.detectFormat(barcodeData);
                        }
                        onBarcodeScanned(new BarcodeData(barcodeData, format != null ? format.toString() :
                                "search"));
                    }
                } else {
                    final Toast toast;
                    // A cancelled scan shows the plain message. Any other code is appended, so
                    // result 5 gives the message followed by ": 5".
                    if (resultCode != RESULT_CANCELED) {
                        toast = Toast.makeText(this,
                                String.format(Locale.getDefault(), "%s: %d",
                                        getString(R.string.info_ean_scan_canceled), resultCode), Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(this, R.string.info_ean_scan_canceled, Toast.LENGTH_LONG);
                    }
                    toast.show();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode  The request code passed in {@link
     *                     androidx.core.app.ActivityCompat#requestPermissions(android.app.Activity, String[], int)}
     * @param permissions  The requested permissions
     * @param grantResults The grant results for the corresponding permissions which is either {@link
     *                     PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 35:
                // An empty grantResults array counts as denied. Only the first PhotoFragment in
                // the pager takes the camera action; the gallery case below follows the same rule.
                if (currentFragment instanceof MenuPagerFragment
                        && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Fragment pagerMember;
                    for (final Iterator iterator = ((MenuPagerFragment) currentFragment).getChildFragmentManager().getFragments().iterator();
                         iterator.hasNext(); ) {
                        pagerMember = (Fragment) iterator.next();
                        if (pagerMember instanceof PhotoFragment) {
                            ((PhotoFragment) pagerMember).takePhotoWithCamera();
                            break;
                        }
                    }
                }
                break;
            case 36:
                if (currentFragment instanceof MenuPagerFragment
                        && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Fragment pagerMember;
                    for (final Iterator iterator = ((MenuPagerFragment) currentFragment).getChildFragmentManager().getFragments().iterator();
                         iterator.hasNext(); ) {
                        pagerMember = (Fragment) iterator.next();
                        if (pagerMember instanceof PhotoFragment) {
                            ((PhotoFragment) pagerMember).pickPhotoFromGallery();
                            break;
                        }
                    }
                }
                break;
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                if (currentFragment instanceof BaseFragment) {
                    // The loop is bounded by the shorter array. It stops at the first
                    // WRITE_EXTERNAL_STORAGE entry, whether or not that permission was granted.
                    final int minChecked = Math.min(permissions.length, grantResults.length);
                    for (int pos = 0; pos < minChecked; pos++) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.compareTo(permissions[pos]) == 0) {
                            if (grantResults[pos] == PackageManager.PERMISSION_GRANTED) {
                                ((BaseFragment) currentFragment).applyPendingAction();
                            }
                            break;
                        }
                    }
                }
                break;
            case 44:
                if (this instanceof MainActivity) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        MainActivity mainActivity = (MainActivity) this;
                        BaseTask backupExport = mainActivity.backupTask;
                        if (backupExport != null) {
                            backupExport.execute(new String[]{App.userKey,
                                    mainActivity.getDatabaseHelper().resolveDirectory(
                                            mainActivity.backupTask.mode, mainActivity)});
                            // The task is cleared after it starts, so a repeated grant cannot run
                            // the same backup task twice.
                            mainActivity.backupTask = null;
                        }
                    }
                }
                break;
            case 45:
                if (this instanceof MainActivity) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        MainActivity mainActivity = (MainActivity) this;
                        BaseTask backupLoader = new BackupLoader(
                                mainActivity, mainActivity, mainActivity.getBarcodeHelper());
                        // The loader reads from directory type 0.
                        backupLoader.execute(new String[]{
                                mainActivity.getDatabaseHelper().resolveDirectory(0, mainActivity)});
                    }
                }
                break;
            case 47:
                if (this instanceof MainActivity) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ((MainActivity) this).importSharedFiles();
                    }
                }
                break;
            default:
                break;
        }
        // The superclass is told of every result, including those handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final ActionMode onWindowStartingSupportActionMode(final ActionMode.Callback callback) {
        // A pending callback is handed over once: it is cleared, given the passed callback as its
        // parent and started. Returns null when nothing is pending, when the passed callback is
        // the pending one, or when the pending one cannot take a parent.
        ActionMode.Callback pendingCallback = this.actionModeCallback;
        if (pendingCallback != callback && pendingCallback instanceof ParentCallbackTarget) {
            this.actionModeCallback = null;
            ((ParentCallbackTarget) pendingCallback).setParentCallback(callback);
            return getDelegate().startSupportActionMode(pendingCallback);
        }
        return null;
    }

    @Override
    public void setTask(AsyncTask task) {

    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        // Only a result whose b is 0 is handled. Any other result leaves the cached flags and the
        // preferences unchanged.
        if (result.getResponseCode() == 0) {
            BillingRepository repo = AdRemovalStatus.getEntitlements();
            BillingClient connection = repo.getConnection();
            if (connection != null) {
                IntHolder retries = new IntHolder();
                // The purchase query coroutine is launched on the main dispatcher only for an
                // initialized repository. connectTo runs for every stored client.
                if (repo.initialized) {
                    JobImpl job = new JobImpl(null);
                    CoroutineContext context = CoroutineLauncher.plus(job, MainDispatcherLoader.dispatcher);
                    BuildersKt.launch(new ContextScope(context), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new QueryPurchasesLambda(repo, connection, retries,
                                    null, null));
                }
                repo.connectTo(connection);
            }
            SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Until the repository is initialized, the flags are seeded from the stored
            // preferences. Once it is initialized, they start from false and are rebuilt only from
            // the purchases below, so an entitlement that is no longer purchased is dropped.
            if (!AdRemovalStatus.getEntitlements().initialized) {
                AdRemovalStatus.cachedNoAdFull = s.getBoolean(ChartUtils.KEY_NO_AD_FULL, false);
            } else {
                AdRemovalStatus.cachedNoAdFull = false;
            }
            if (!AdRemovalStatus.getEntitlements().initialized) {
                AdRemovalStatus.cachedNoAd = s.getBoolean(ChartUtils.KEY_NO_AD, false);
            } else {
                AdRemovalStatus.cachedNoAd = false;
            }
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // A purchase whose purchaseState is 4 is skipped. A purchase without
                    // purchaseState defaults to 1 and is counted.
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                        // "no_ad_full" is tested before "no_ad", and the branches exclude each
                        // other, so a purchase that matches both sets only cachedNoAdFull.
                        if (purchase.getSkus().contains("no_ad_full")) {
                            AdRemovalStatus.cachedNoAdFull = true;
                        } else if (purchase.getSkus().contains("no_ad")) {
                            AdRemovalStatus.cachedNoAd = true;
                        }
                    }
                }
            }
            // Preferences are written only from an initialized repository, so values seeded from
            // the preferences are never stored back as if confirmed.
            if (AdRemovalStatus.getEntitlements().initialized) {
                s.edit().putBoolean(ChartUtils.KEY_NO_AD_FULL, AdRemovalStatus.hasNoAdFull()).apply();
            }
            if (AdRemovalStatus.getEntitlements().initialized) {
                s.edit().putBoolean(ChartUtils.KEY_NO_AD, AdRemovalStatus.hasNoAd()).apply();
            }
            invalidateOptionsMenu();
            // Ads are hidden only when a removal flag is set. Otherwise the current ad state stays
            // as it is.
            if (!AdRemovalStatus.hasNoAdFull() && !AdRemovalStatus.hasNoAd()) {
                return;
            }
            updateAds(false);
        }
    }

}
