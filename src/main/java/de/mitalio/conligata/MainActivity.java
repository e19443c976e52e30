/*
 * Main screen activity that hosts the list sections and switches between them from a navigation
 * drawer and a bottom navigation bar, which both report to onNavigationItemSelected. Section
 * changes go through showSection and showFragment, which reuse a fragment found by its section-id
 * tag and compare the request with App.dbVersion before replacing anything. Background tasks
 * report back through setTask, which turns a finished import, backup listing or restore into a
 * section switch, a selection dialog or a restart. Zip files shared in the launching intent are
 * screened by hasSharedFile, read by collectBackupUri and sorted by addBackupEntry into backups
 * and other archives. The options menu offers ad-removal purchases through buySku and the billing
 * repository, a Drive info task and an exit that ends the process.
 */
package de.mitalio.conligata;

import app.fragments.BaseFragment;
import app.fragments.BaseListFragment;
import app.fragments.StatefulFragment;
import app.fragments.ToolHost;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import androidx.lifecycle.ViewModelProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelStoreOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarActivity;
import de.mitalio.conligata.gui.brand.EditBrandActivity;
import de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem;
import de.mitalio.conligata.gui.pictures.manager.PictureManActivity;
import de.mitalio.conligata.gui.preferences.SettingsActivity;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import app.sqlite.VersionedSqliteHelper;

import app.viewmodel.BaseViewModel;

import app.widgets.TaskHolder;

import kotlinx.coroutines.Dispatchers;

import app.dialogs.AboutDialog;
import app.dialogs.BackupDialog;

import androidx.appcompat.app.ActionBarDrawerToggle;

import app.ui.handlers.AdInitListener;
import app.ui.handlers.AdRefreshTask;
import app.ui.handlers.ApplicationBootstrap;
import app.ui.handlers.InterstitialReloadTask;
import app.ui.handlers.NearbyReceiveLauncher;
import app.ui.handlers.NoAdClickListener;
import app.ui.handlers.RestartActivityTask;
import app.ui.handlers.RestartOrFinishTask;
import app.ui.handlers.SpinnerImageController;
import app.ui.handlers.YarnCouncilLicense;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import app.ads.DeactivateAdsDialog;


import app.ads2.AdRemovalStatus;
import app.ads2.CodecUtils;
import app.ads2.KnittingChartRenderer;
import androidx.core.content.ContextCompat;
import app.ads2.ResultUnwrapper;
import app.ads2.StringUtils;

import app.task2.BackupLoader;
import app.task2.BackupTask;
import app.task2.BaseTask;
import app.task2.CacheCleanupTask;
import app.task2.DatabaseImportTask;
import app.task2.DismissListener;
import app.task2.DriveInfoTask;
import app.task2.RestoreBackupTask;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;



import app.camera.ItemComparator;

import app.backup.SelectBackupDialog;
import app.backup.SelectDialogAdapter;
import app.backup.SelectItemList;

import app.drive.DriveHelper;

import app.backup2.ExportTask;

import app.share.ActivityNameTarget;

import app.util.StandardUtils;

import app.parcel.AppHelpers;

import app.support.StorageHelper;

import app.charts.fragments.ChartListFragment;

import app.materiallist.MaterialListFragment;

import needleworklist.LandanoListFragment;

import app.pattern.PatternListFragment;

import app.ui.legend.LegendListFragment;

import app.nearby2.NearbyHelper;

import app.nearby3.NearbySendDialog;

import app.billing.BillingRepository;

import app.ui2.ResourceProvider;

import charts.symbolgroups.SystemInfoTask;


import com.afollestad.materialdialogs.MaterialDialog;




import legalinfo.LegalInfoDialog;
import legalinfo.LegalInfoDialogBase;

import app.cursor.CursorReader;



import app.alias.ColumnAliasHelper;



import androidx.fragment.app.FragmentManager;

import androidx.core.app.ActivityCompat;

import app.task.Task;

import app.galvatec.ZipJsonReader;

/**
 * Implements both navigation listener interfaces with the one onNavigationItemSelected, and acts
 * as TaskHolder so that finished background tasks are handled in setTask.
 */
@SuppressLint("NonConstantResourceId")
public final class MainActivity extends BaseGuiToolbarActivity
		implements NavigationView.OnNavigationItemSelectedListener,
		BottomNavigationView.OnNavigationItemSelectedListener, TaskHolder, ToolHost
{
	/**
	 * Request code value 0, assigned in the static initializer rather than inline, so under Java's
	 * rules it is not a compile-time constant and is not inlined into other classes.
	 */
	public static final int NO_REQUEST_CODE;

	static
	{
		NO_REQUEST_CODE = 0;
	}

	/**
	 * Backup task for the Drive backup flow; it is cleared when the backup drawer item is chosen,
	 * and onActivityResult clears it right after queuing its own task, so it is non-null only
	 * during that call.
	 */
	public BackupTask backupTask;

	/**
	 * Drawer looked up in onCreate; it may be null if the layout lacks it, and onDestroy nulls it
	 * after removing its listeners.
	 */
	public DrawerLayout drawerLayout;

	/**
	 * Drawer listener for the header image; it is created only when both the header image view and
	 * the drawer exist, so it is registered and later removed only in that case.
	 */
	public SpinnerImageController avatarLoader;

	/**
	 * Toggle that links the toolbar icon to the drawer; onCreate adds it as a drawer listener and
	 * onDestroy removes it.
	 */
	public ActionBarDrawerToggle drawerToggle;

	/**
	 * Ad-removal dialog opened from the options menu, kept so buySku can dismiss it before the
	 * purchase screen starts.
	 */
	public DeactivateAdsDialog buyDialog;

	/**
	 * Listener given to the ad-removal dialog for its subscription button; the next field differs
	 * only in its second constructor argument and serves the buy button.
	 */
	public final NoAdClickListener subscriptionListener = new NoAdClickListener(this, 0);

	public final NoAdClickListener buyListener = new NoAdClickListener(this, 1);

	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_main;
	}

	@Override
	public final BaseViewModel getAppInitializer()
	{
		// ViewModelProvider returns the same ApplicationBootstrap for this activity's view model
		// store, so repeated calls and configuration changes share one instance.
		return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ApplicationBootstrap.class);
	}

	/**
	 * Sorts one shared file into either a backup entry or a zip URI. A backup needs a positive
	 * size and a name that BackupLoader.isBackupFileName accepts for the app name prefix; other
	 * names ending in .zip go to zipUris, and anything else is dropped.
	 */
	public final void addBackupEntry(Uri uri, String name, long size, SelectItemList result,
			ArrayList<Uri> zipUris)
	{
		// A size of 0, which collectBackupUri also passes when the provider reports no size, drops
		// the file before the name check, so it reaches neither list.
		if (size <= 0) return;
		String baseName = getString(R.string.app_name);
		if (BackupLoader.isBackupFileName(baseName, name))
		{
			Date date = null;

			try
			{
				// Cuts the app name and one separator character from the front and four characters
				// from the end; for a 9-character app name and a 45-character file name this is
				// substring(10, 41). A name too short for this throws, and the catch swallows it.
				String s = name.substring(baseName.length() + 1, name.length() - 4);
				// Parsed in the default locale; any text that does not match the pattern throws
				// and leaves date null.
				date = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSSZZZ", Locale.getDefault()).parse(s);
			}
			catch (Throwable throwable)
			{
			}

			// An unreadable time stamp falls back to the current time, so the entry still sorts
			// and shows.
			if (date == null) date = new Date();
			// The item receives the list size before it is added, so consecutive entries get 0, 1,
			// 2 and so on.
			final SelectBackupDialogAdapterItem selectItem = new SelectBackupDialogAdapterItem(App.instance,
					result.size());

			selectItem.type = 5;
			selectItem.uri = uri;
			selectItem.name = name == null ? "" : name;
			selectItem.setDate(date);
			selectItem.setSize(size);

			result.add(selectItem);
		}
		else if (name.endsWith(".zip"))
		{
			// Zip files not named like backups are kept for the ZipJsonReader started in
			// importSharedFiles.
			zipUris.add(uri);
		}
	}

	/**
	 * Starts the purchase of the SKU with the given id. Any open ad-removal dialog is dismissed
	 * first, and the finally blocks clear both the inner dialog and buyDialog even if dismiss
	 * throws, so a later call never sees a stale dialog. Nothing happens when the SKU has no
	 * cached details or when there is no billing connection.
	 */
	public final void buySku(String id)
	{
		if (buyDialog != null)
		{
			try
			{
				if (buyDialog.dialog != null)
				{
					try
					{
						buyDialog.dialog.dismiss();
					}
					finally
					{
						buyDialog.dialog = null;
					}
				}
			}
			finally
			{
				buyDialog = null;
			}
		}

		final BillingRepository billingClientManager = AdRemovalStatus.getEntitlements();
		final Iterator iterator = billingClientManager.skuDetailsMap.entrySet().iterator();
		Map.Entry detailsEntry;

		// first entry whose key is the requested SKU
		do
		{
			// An exhausted iterator leaves detailsEntry null and breaks; a non-matching entry is
			// reset to null so the loop keeps going, which makes it stop on the first match.
			if (!iterator.hasNext())
			{
				detailsEntry = null;
				break;
			}
			detailsEntry = (Map.Entry) iterator.next();
			if (!StandardUtils.safeEquals(detailsEntry.getKey(), id))
			{
				detailsEntry = null;
			}
		}
		while (detailsEntry == null);

		if (detailsEntry != null)
		{
			// With a null connection the purchase does not start, and the user gets no message.
			final BillingClient client = billingClientManager.getConnection();
			if (client != null)
			{
				SkuDetails details = (SkuDetails) detailsEntry.getValue();
				// The library checks the client and the parameters, reports any failure through the
				// purchases listener and otherwise starts the purchase screen from this activity.
				client.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build());
			}
		}
	}

	/**
	 * Imports what was shared with this activity. Backups are sorted and offered in a selection
	 * dialog, and other zip files go to a background ZipJsonReader; both can happen for one share.
	 * Without a matching share nothing is done.
	 */
	public final void importSharedFiles()
	{
		// hasSharedFile has already checked the action, the type and the URI scheme, so nothing is
		// done for any other intent.
		if (hasSharedFile())
		{
			final SelectItemList result = new SelectItemList();
			final ArrayList<Uri> zipUris = new ArrayList<>();
			final Intent intent = getIntent();
			final List deliveredUriList;

			// Throws for a null intent, although hasSharedFile has just required a non-null one.
			StandardUtils.checkNotNullParam(intent, "intent");

			Uri u;
			// From API 33 (TIRAMISU) the stream extra is read with the typed getters; older releases
			// use the untyped getters.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				u = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
			}
			else
			{
				u = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			}

			// A single stream URI, as sent with ACTION_SEND, takes precedence; the list extra is
			// read only when it is absent.
			if (u != null)
			{
				collectBackupUri(u, result, zipUris);
			}
			else
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					deliveredUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
				}
				else
				{
					deliveredUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				}
				if (deliveredUriList != null)
				{
					// Null elements are skipped, and each other URI is sorted by collectBackupUri.
					for (int i = 0, count = deliveredUriList.size(); i < count; i++)
					{
						final Object object = deliveredUriList.get(i);
						final Uri uri = (Uri) object;

						if (uri != null)
						{
							collectBackupUri(uri, result, zipUris);
						}
					}
				}
			}

			// Both lists empty means no shared item was a non-empty backup or zip, and one toast
			// covers all of them.
			if (result.size() == 0 && zipUris.size() == 0)
			{
				Toast.makeText(this, R.string.error_no_backup_or_data_found, Toast.LENGTH_LONG).show();
			}
			else
			{
				if (result.size() > 0)
				{
					// The list is sorted with ItemComparator mode 3 before the adapter receives
					// it.
					Collections.sort(result, new ItemComparator(3));
					final androidx.fragment.app.Fragment fragment = currentFragment;
					final DriveHelper driveHelper = getBarcodeHelper();
					final StorageHelper databaseHelper = getDatabaseHelper();
					final String userKey = App.userKey;

					final SelectBackupDialog dialog = new SelectBackupDialog();
					// The dialog reports to the current fragment with request code 4; on the call
					// from onCreate this runs before the first showSection, so the target may
					// still be null.
					dialog.setTargetFragment(fragment, 4);
					final SelectDialogAdapter adapter = new SelectDialogAdapter(this, dialog, dialog, 0);
					adapter.setItems(result);
					dialog.adapter = adapter;
					dialog.taskListener = driveHelper;
					dialog.backupPathHelper = databaseHelper;
					// backupFileName gets App.userKey, the same value BackupTask receives as its
					// first directory argument in onActivityResult.
					dialog.backupFileName = userKey;

					dialog.show(getSupportFragmentManager(), ChartUtils.TAG_SELECT_BACKUP);
				}
				if (zipUris.size() > 0)
				{
					final String name = getString(R.string.md_nb_app);
					// ZipJsonReader reads the archives and reports to an ActivityNameTarget
					// labelled with the md_nb_app string.
					final Task job = new ZipJsonReader(this, new ActivityNameTarget(this, name));
					final Uri[] uris = zipUris.toArray(new Uri[0]);

					// Runs on the coroutine default dispatcher and gets its own copy of the URI
					// array.
					job.executeOn(Arrays.copyOf(uris, uris.length), Dispatchers.getDefault());
				}
			}
		}
	}

	/**
	 * Finds the display name and byte size of one URI and passes them to addBackupEntry. A file
	 * URI must name a regular file and is measured on disk; a content URI is queried through
	 * OpenableColumns and only its first row is read; other schemes are ignored. Any throwable,
	 * such as a SecurityException from the provider, is printed and shown as a toast, and the
	 * caller goes on with its remaining URIs.
	 */
	public final void collectBackupUri(Uri uri, SelectItemList result, ArrayList<Uri> zipUris)
	{
		try
		{
			final String scheme = uri.getScheme();

			if ("file".equalsIgnoreCase(scheme))
			{
				final String path = uri.getPath();

				if (path != null)
				{
					final File file = new File(path);

					if (file.isFile())
					{
						addBackupEntry(uri, file.getName(), file.length(), result, zipUris);
					}
				}
			}
			else if ("content".equalsIgnoreCase(scheme))
			{
				final String[] projection = new String[]{
						OpenableColumns.DISPLAY_NAME,
						OpenableColumns.SIZE
				};
				final Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

				if (cursor != null)
				{
					try
					{
						final int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
						final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

						if (cursor.moveToFirst())
						{
							// A missing or null column becomes an empty name or a size of 0, and a
							// size of 0 makes addBackupEntry drop the file.
							final String name = nameIndex < 0 || cursor.isNull(nameIndex) ? "" : cursor.getString(nameIndex);
							final long size = sizeIndex < 0 || cursor.isNull(sizeIndex) ? 0L : cursor.getLong(sizeIndex);

							addBackupEntry(uri, name, size, result, zipUris);
						}
					}
					finally
					{
						// Closed in finally, so the cursor is released even if reading a row
						// throws.
						cursor.close();
					}
				}
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
			Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles items from both the drawer and the bottom bar. Any id without its own case is
	 * treated as a section id and passed to showSection with the unsaved-changes check on; the
	 * other cases open activities, dialogs or tasks and leave the current section as it is.
	 */
	@Override
	public final boolean onNavigationItemSelected(MenuItem item)
	{
		hideAllInput();

		switch (item.getItemId())
		{
			default:
			{
				final int itemId = item.getItemId();

				showSection(true, itemId, null);
			}
			break;
			case R.id.nav_brand_info:
			{
				Bundle savedInstanceState = new Bundle();

				// The billing state travels both as the KEY_INTENT_STATE extra and as the options
				// bundle of startActivityForResult.
				BaseGuiActivity.putAdRemovalState(savedInstanceState, this);

				Intent intent = new Intent(this, EditBrandActivity.class);

				intent.putExtra(ChartUtils.KEY_INTENT_STATE, savedInstanceState);

				// Request code 24 has no case in onActivityResult, so its result goes to the base
				// class.
				startActivityForResult(intent, 24, savedInstanceState);
			}
			break;
			case R.id.nav_picture_manage:
			{
				Bundle savedInstanceState = new Bundle();

				BaseGuiActivity.putAdRemovalState(savedInstanceState, this);

				Intent intent = new Intent(this, PictureManActivity.class);

				intent.putExtra(ChartUtils.KEY_INTENT_STATE, savedInstanceState);

				// Request code 26 likewise has no case in onActivityResult and goes to the base
				// class.
				startActivityForResult(intent, 26, savedInstanceState);
			}
			break;
			case R.id.nav_db_backup:
			{
				// Clears any leftover backup task before the backup dialog starts its own flow.
				backupTask = null;
				final BackupDialog dialog = new BackupDialog(this, this,
						new RestartOrFinishTask(this, 0));

				dialog.restoreSelection();
			}
			break;
			case R.id.nav_db_restore:
			{
				final DriveHelper driveHelper = getBarcodeHelper();

				// Stops without loading when Drive sign-in is still pending after buildDrive(32),
				// or when storage permission is missing and a request with code 45 was started.
				// Code 32 is the one onActivityResult handles to retry this same listing; when
				// neither condition holds, the listing starts at once.
				if (!driveHelper.isSignedIn() && !driveHelper.buildDrive(32) && driveHelper.signInPending ||
				    !CursorReader.hasStoragePermission(this) && CursorReader.requestStoragePermission(this, 45))
				{
					break;
				}

				final BaseTask baseTask = new BackupLoader(this, this, getBarcodeHelper());
				getDatabaseHelper();

				// BackupLoader scans the directory that StorageHelper.resolveDirectory gives for
				// mode 0, and setTask's BackupLoader branch opens the selection dialog from its
				// items.
				baseTask.executeOnPool(new String[]{StorageHelper.resolveDirectory(0, this)});
			}
			break;
			case R.id.nav_nearby:
			{
				new ExportTask(this, new NearbyReceiveLauncher(this)).execute(new Void[0]);
			}
			break;
			case R.id.nav_open_source_licenses:
			{
				final Notices notices;

				try
				{
					// Notices come from a raw XML resource, parsed with namespace processing off;
					// nextTag moves to the root element before readNotices reads it.
					InputStream raw = getResources().openRawResource(R.raw.notices);

					try
					{
						XmlPullParser parser = Xml.newPullParser();
						parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
						parser.setInput(raw, null);
						parser.nextTag();
						notices = ResultUnwrapper.readNotices(parser);
					}
					finally
					{
						raw.close();
					}
				}
				catch (Exception e)
				{
					// A read or parse failure is logged and breaks out of the switch, so no dialog
					// appears but the drawer is still closed below.
					LogUtils.logException(tag, e);
					break;
				}

				if (notices != null)
				{
					// A fixed notice is appended to the parsed ones, and the library's own notice is
					// added just before rendering.
					Notice someNotice = new Notice(getString(R.string.lic_craft_yarn_council_name), getString(R.string.lic_craft_yarn_council_url),
							getString(R.string.lic_craft_yarn_council_cr), new YarnCouncilLicense());

					List noticesList = notices.getNotices();
					noticesList.add(someNotice);

					final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
					getString(R.string.notices_title);
					final String closeText = getString(R.string.notices_close);
					final String style = getString(R.string.notices_default_style);
					final String dialogTitle = getString(R.string.action_nav_open_source_licenses);
					// Full license texts are shown when preferences are unavailable; otherwise the
					// stored flag is used, with the boolean resource as its default.
					final boolean showFullLicenseText =
							prefs == null ||
							ChartUtils.getBooleanPreference(prefs, getString(R.string.pref_open_source_show_full_text_id),
									getResources().getBoolean(R.bool.def_open_source_show_full_text));
					// The library renders the notices with its own one added, in a web view dialog whose
					// force-dark setting follows the night mode.
					new LicensesDialog.Builder(this)
							.setNotices(notices)
							.setIncludeOwnLicense(true)
							.setShowFullLicenseText(showFullLicenseText)
							.setNoticesCssStyle(style)
							.setTitle(dialogTitle)
							.setCloseText(closeText)
							.setThemeResourceId(R.style.AppTheme)
							.setEnableDarkMode(true)
							.build()
							.show();
				}
			}
			break;
			case R.id.nav_privacy_policy:
			{
				// Privacy policy and imprint use the same dialog class and differ only in its
				// first constructor argument.
				LegalInfoDialogBase dialog = new LegalInfoDialog(1, this, this);
				dialog.setupViews();
				dialog.dialog.show();
			}
			break;
			case R.id.nav_imprint:
			{
				LegalInfoDialogBase dialog = new LegalInfoDialog(0, this, this);
				dialog.setupViews();
				dialog.dialog.show();
			}
			break;
			case R.id.nav_settings:
			{
				// Unlike the brand and picture items, settings is started with an empty state
				// bundle that carries no ad-removal state; code 28 also falls to the base class in
				// onActivityResult.
				Bundle savedInstanceState = new Bundle();
				Intent intent = new Intent(this, SettingsActivity.class);

				intent.putExtra(ChartUtils.KEY_INTENT_STATE, savedInstanceState);

				startActivityForResult(intent, 28, savedInstanceState);
			}
			break;
			case R.id.nav_system_info:
			{
				// Builds the system information dialog from the about-dialog helper and fills its
				// fields from the package manager, the display metrics, the renderer limits, the
				// API level and the SQLite version.
				final AboutDialog aboutDialog = new AboutDialog(R.string.sys_title, this, this);
				final Context context = (Context) aboutDialog.context;
				final Resources resources = context.getResources();
				final PackageManager packageManager = context.getPackageManager();
				final Point windowSize = ChartUtils.getScreenSize(context);
				final DisplayMetrics metrics = resources.getDisplayMetrics();
				final SharedPreferences prefs =
						PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				final int dlgId = R.layout.dlg_system;
				final boolean sendDebugReports = prefs.getBoolean(context.getString(R.string.pref_send_debug_reports_id),
						resources.getBoolean(R.bool.def_send_debug_reports));
				final MaterialDialog.Builder dialog =
						aboutDialog.createDialog(context, dlgId, sendDebugReports);

				// When debug reports are enabled, the dialog gains a negative button that runs
				// SystemInfoTask with the same collected values.
				if (sendDebugReports)
				{
					dialog.negativeText(R.string.pref_debug_report);
					dialog.onNegative(new SystemInfoTask(aboutDialog, context, packageManager, windowSize,
							metrics));
				}

				final View view = (View) aboutDialog.dialogView;
				// When createDialog leaves dialogView null, only a toast appears and no dialog is
				// shown.
				if (view == null)
				{
					Toast.makeText(context, R.string.sys_error_no_view, Toast.LENGTH_LONG).show();
				}
				else
				{
					aboutDialog.setText(R.id.SysAppID, "de.mitalio.conligata");
					aboutDialog.setText(R.id.SysAppVersion, AboutDialog.getVersionText(context));
					aboutDialog.setText(R.id.SysAppBuild, "release");
					if (packageManager != null)
					{
						try
						{
							// Install and update times come from this app's own package info; a
							// failed lookup is printed and leaves those two fields unset.
							PackageInfo packageInfo = packageManager.getPackageInfo("de.mitalio.conligata", 4096);

							if (packageInfo != null)
							{
								aboutDialog.setText(R.id.SysFirstInstallTime, ChartUtils.formatDate(new Date
										(packageInfo.firstInstallTime)));
								aboutDialog.setText(R.id.SysLastUpdateTime, ChartUtils.formatDate(new Date
										(packageInfo.lastUpdateTime)));
							}
						}
						catch (PackageManager.NameNotFoundException e)
						{
							e.printStackTrace();
						}
					}
					aboutDialog.setNumber(R.id.SysScreenWidth, windowSize.x);
					aboutDialog.setNumber(R.id.SysScreenHeight, windowSize.y);
					aboutDialog.setText(R.id.SysScreenDensity, String.valueOf(metrics.density));
					aboutDialog.setText(R.id.SysScreenScaledDensity, String.valueOf(metrics.scaledDensity));
					aboutDialog.setNumber(R.id.SysScreenDensityDpi, metrics.densityDpi);
					aboutDialog.setText(R.id.SysScreenXDpi, String.valueOf(metrics.xdpi));
					aboutDialog.setText(R.id.SysScreenYDpi, String.valueOf(metrics.ydpi));
					aboutDialog.setNumber(R.id.SysThumbnailSize, KnittingChartRenderer.getThumbnailSize(context));
					aboutDialog.setNumber(R.id.SysTextureSize, KnittingChartRenderer.getMaxTextureSize(0));
					aboutDialog.setNumber(R.id.SysAPILevel, Build.VERSION.SDK_INT);
					aboutDialog.setText(R.id.SysSQLiteVersion, VersionedSqliteHelper.sqliteVersion);

					aboutDialog.setText(R.id.SysFingerprint, Build.FINGERPRINT);

					// The dialog is shown first so that its window exists when applyDialogWidth
					// sizes it.
					AppHelpers.applyDialogWidth(aboutDialog, dialog.show().getWindow());
				}
			}
			break;
		}

		try
		{
			// The drawer is looked up again instead of using the field, and a failure while
			// closing it is printed, not thrown.
			final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

			if (drawerLayout != null)
			{
				drawerLayout.closeDrawers();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// The section items are checked by showFragment, so the menus do not check the item.
		return false;
	}

	/**
	 * Handles finished background tasks by type. A DatabaseImportTask shows a section only while
	 * no fragment is current, using App.dbVersion, or the chart list when that is -1. A
	 * BackupLoader's items open the selection dialog only when a fragment is current to receive
	 * its result, and an empty list gives a toast. A RestoreBackupTask restarts the activity, and
	 * any other task is ignored.
	 */
	@Override
	public final void setTask(AsyncTask task)
	{
		if (currentFragment == null && task instanceof DatabaseImportTask)
		{
			final int sectionId =
					App.dbVersion == -1 ?
					R.id.nav_chart_list : App.dbVersion;

			showSection(false, sectionId, null);
		}
		else if (task instanceof BackupLoader)
		{
			final SelectItemList items = ((BackupLoader) task).backupItems;

			if (items.size() > 0)
			{
				if (currentFragment != null)
				{
					final androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
					final androidx.fragment.app.Fragment fragment = currentFragment;
					final DriveHelper driveHelper = getBarcodeHelper();
					final StorageHelper storageHelper = getDatabaseHelper();
					final String userKey = App.userKey;

					final SelectBackupDialog dialog = new SelectBackupDialog();
					dialog.setTargetFragment(fragment, 4);
					final SelectDialogAdapter adapter = new SelectDialogAdapter(this, dialog, dialog, 0);
					adapter.setItems(items);
					dialog.adapter = adapter;
					dialog.taskListener = driveHelper;
					dialog.backupPathHelper = storageHelper;
					dialog.backupFileName = userKey;

					dialog.show(manager, ChartUtils.TAG_SELECT_BACKUP);
				}
			}
			else
			{
				Toast.makeText(this, R.string.error_no_backup_found, Toast.LENGTH_LONG).show();
			}
		}
		else if (task instanceof RestoreBackupTask)
		{
			Toast.makeText(this, R.string.info_restarting_after_restore, Toast.LENGTH_LONG).show();
			new RestartActivityTask().execute(new BaseActivity[]{this});
		}
	}

	/**
	 * Performs the platform back step, then makes the fragment now on top of the back stack
	 * current and restores the menu checks for it. When the back stack is empty afterwards, the
	 * task affinity is finished.
	 */
	public final void goBackToSection()
	{
		currentFragment = null;

		// Read before the back step; when the keyboard was visible, everything after the back step
		// is skipped and currentFragment stays null.
		final boolean visibleKeyboard = isKeyboardVisible(1);

		super.onBackPressed();

		if (!visibleKeyboard)
		{
			final androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();

			final int stackEntryCount = fragmentManager.getBackStackEntryCount();

			if (stackEntryCount > 0)
			{
				// Back-stack entry names are looked up as fragment tags; showFragment tags each
				// section fragment with its section id as text.
				final String tag = fragmentManager.getBackStackEntryAt(stackEntryCount - 1).getName();

				if (!TextUtils.isEmpty(tag))
				{
					currentFragment = fragmentManager.findFragmentByTag(tag);

					if (currentFragment instanceof BaseListFragment)
					{
						BaseListFragment fragment = (BaseListFragment) currentFragment;

						// Returning to a list turns its selection mode off, and the legend list is
						// the only one given false for back navigation.
						fragment.isSelectionEnabled = false;

						setFabFragment(fragment,
								!(fragment instanceof LegendListFragment));

						// The tag is parsed as a number, so a non-numeric name throws
						// NumberFormatException, which the catch in onBackPressed prints.
						int sectionId = Integer.parseInt(tag);

						// Only the four main list sections check their menu items again; any other
						// id becomes 0, and the menus are left as they are.
						switch (sectionId)
						{
							case R.id.nav_chart_list:
							case R.id.nav_material_list:
							case R.id.nav_landano_list:
							case R.id.nav_pattern_list:
								break;
							default:sectionId = 0;
						}
						if (sectionId != 0)
						{
							final NavigationView navigationView = findViewById(R.id.nav_view);

							if (navigationView != null)
							{
								final Menu menu = navigationView.getMenu();
								final MenuItem menuItem = menu.findItem(sectionId);

								menuItem.setChecked(true);
							}
							final BottomNavigationView bottomNavigation =
									(BottomNavigationView) findViewById(R.id.bottom_navigation);

							if (bottomNavigation != null)
							{
								final Menu menu = bottomNavigation.getMenu();
								final MenuItem menuItem = menu.findItem(sectionId);

								menuItem.setChecked(true);
							}
						}
					}

				}
			}
			else
			{
				// With nothing left on the back stack, this activity and those below it in the
				// same task affinity are finished.
				ActivityCompat.finishAffinity(this);
			}
		}
	}

	/**
	 * Decides whether the launching intent carries files to import. ACTION_SEND qualifies only
	 * with the type application/zip and a stream URI using the content or file scheme;
	 * ACTION_SEND_MULTIPLE qualifies with any non-empty stream list and checks neither type nor
	 * scheme. Any other action, or a null intent, gives false.
	 */
	public final boolean hasSharedFile()
	{
		boolean sharedFile = false;
		final Intent intent = getIntent();

		if (intent != null)
		{
			if (StandardUtils.safeEquals(Intent.ACTION_SEND, intent.getAction()))
			{
				Uri u;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					u = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
				}
				else
				{
					u = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				}
				String uriScheme = null;

				if (u != null)
				{
					final String scheme = u.getScheme();

					uriScheme = scheme;
				}

				// A missing stream URI leaves uriScheme null, which matches neither scheme, so
				// such a share is rejected.
				if (StandardUtils.safeEquals("application/zip",
						intent.getType())
				    &&
				    (StandardUtils.safeEquals(ContentResolver.SCHEME_CONTENT, uriScheme) ||
				     StandardUtils.safeEquals(ContentResolver.SCHEME_FILE, uriScheme)))
				{
					sharedFile = true;
				}
			}
			else if (StandardUtils.safeEquals(Intent.ACTION_SEND_MULTIPLE,
					intent.getAction()))
			{
				final List<Uri> streamUriList;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					streamUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
				}
				else
				{
					streamUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				}

				if (streamUriList != null)
				{
					sharedFile = !streamUriList.isEmpty();
				}
			}
		}

		return sharedFile;
	}

	/**
	 * Shows a section with default arguments: column and row counts from the knitting preferences,
	 * with integer resources as fallback, the row step from its resource, an empty title and
	 * comment, and no note id or extra data.
	 */
	public final void showSection(boolean checkCurrentFragmentInput, int sectionId, Long chartId)
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		final Resources res = getResources();
		final String title = "";
		final String name = getString(R.string.pref_chart_knitting_init_column_count_id);
		final int valueDef = res.getInteger(R.integer.def_knitting_stitches);
		final int columns = ChartUtils.getIntPreference(prefs, name, valueDef);
		final String countRowsName =
				getString(R.string.pref_chart_knitting_init_row_count_id);
		final int countRowsValueDef = res.getInteger(R.integer.def_knitting_rows);
		final int rows = ChartUtils.getIntPreference(prefs, countRowsName, countRowsValueDef);
		final int rowStep = res.getInteger(R.integer.def_knitting_row_step);
		final String comment = "";
		final Long fromNoteId = null;
		final Bundle data = null;
		showFragment(checkCurrentFragmentInput, sectionId, chartId, fromNoteId, title, columns,
				rows, rowStep, comment, data);
	}

	/**
	 * Checks the section's item in both menus, then replaces the current fragment unless it is
	 * already current. When the check flag is set and the current fragment has editable changes, a
	 * save-or-discard dialog is shown instead, and its two handlers receive every argument so they
	 * can carry out the switch afterwards.
	 */
	public final void showFragment(boolean checkCurrentFragmentInput, final int sectionId,
			final Long chartId, Long fromNoteId, final String title, final int columns,
			final int rows, final int rowStep, final String comment, final Bundle data)
	{
		hideAllInput();

		final NavigationView navigationView = findViewById(R.id.nav_view);

		// An id missing from a menu is skipped there, so ids that are not sections leave the
		// checked items unchanged.
		if (navigationView != null && navigationView.getMenu().findItem(sectionId) != null)
		{
			MenuItem item = navigationView.getMenu().findItem(sectionId);

			item.setChecked(true);
		}

		final BottomNavigationView bottomNavigation =
				(BottomNavigationView) findViewById(R.id.bottom_navigation);
		if (bottomNavigation != null)
		{
			MenuItem item = bottomNavigation.getMenu().findItem(sectionId);
			if (item != null)
			{
				item.setChecked(true);
			}
		}

		// Nothing is replaced while a fragment is current and App.dbVersion already equals the
		// requested id.
		if (this.currentFragment == null || App.dbVersion != sectionId)
		{
			if (checkCurrentFragmentInput && (currentFragment instanceof StatefulFragment) &&
			    ((StatefulFragment) currentFragment).isEditable())
			{
				final StatefulFragment fragment = (StatefulFragment) currentFragment;
				MaterialDialog.Builder alert = new MaterialDialog.Builder(this);

				alert.title(CodecUtils.fromHtmlText(fragment.getSubtitle()));
				alert.content(this.getText(R.string.query_save_changed_data));
				alert.positiveText(R.string.btn_save);
				alert.onPositive(new AdRefreshTask(this,
						fragment, sectionId, chartId, fromNoteId, title,
						columns, rows, rowStep, comment, data));
				alert.negativeText(R.string.btn_discard);
				alert.onNegative(new InterstitialReloadTask(this, sectionId, chartId, fromNoteId,
						title, columns, rows, rowStep, comment, data));
				alert.show();

				// Returns without switching, since the dialog's handlers continue the change.
				return;
			}

			final androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
			final String tag = String.valueOf(sectionId);

			// A fragment already in the manager under the section-id tag is reused, together with
			// its state.
			currentFragment = fragmentManager.findFragmentByTag(tag);

			if (currentFragment == null)
			{
				// Each of the four main lists is created with ARG_MAIN_LIST set to true; any other
				// id without a tagged fragment leaves currentFragment null.
				switch (sectionId)
				{
					case R.id.nav_chart_list:
					{
						final ChartListFragment chartListFragment = new ChartListFragment();
						final Bundle arguments = new Bundle();

						arguments.putBoolean(ChartUtils.ARG_MAIN_LIST, true);
						chartListFragment.setArguments(arguments);

						currentFragment = chartListFragment;
					}
					break;
					case R.id.nav_material_list:
					{
						final MaterialListFragment materialListFragment = new MaterialListFragment();
						final Bundle arguments = new Bundle();

						arguments.putBoolean(ChartUtils.ARG_MAIN_LIST, true);
						materialListFragment.setArguments(arguments);

						currentFragment = materialListFragment;
					}
					break;
					case R.id.nav_pattern_list:
					{
						final PatternListFragment patternListFragment = new PatternListFragment();
						final Bundle arguments = new Bundle();

						arguments.putBoolean(ChartUtils.ARG_MAIN_LIST, true);
						patternListFragment.setArguments(arguments);

						currentFragment = patternListFragment;
					}
					break;
					case R.id.nav_landano_list:
					{
						final LandanoListFragment landanoListFragment = new LandanoListFragment();
						final Bundle arguments = new Bundle();

						arguments.putBoolean(ChartUtils.ARG_MAIN_LIST, true);
						landanoListFragment.setArguments(arguments);

						currentFragment = landanoListFragment;
					}
					break;
					default:
						break;
				}
			}
			boolean hasBackNavigation = false;
			// The flag is reset on every switch; onCreate reads it to decide whether to restore
			// saved state.
			restoredFromState = false;
			if (currentFragment != null)
			{
				// A false result from the helper clears currentFragment, and the floating button
				// is then set up with no fragment.
				if (!showFragment(currentFragment, tag, true))
				{
					currentFragment = null;
				}
				hasBackNavigation = (currentFragment instanceof BaseFragment) &&
				                    ((BaseFragment) currentFragment).hasBackNavigation();
			}
			// Also called when there is no fragment, with back navigation false in that case.
			setFabFragment(currentFragment, hasBackNavigation);
		}
	}

	/**
	 * An open start drawer is closed first and consumes the press. Otherwise an editable fragment
	 * gets a discard prompt, and only without one does goBackToSection run. Exceptions, such as a
	 * non-numeric back-stack name, are printed rather than thrown.
	 */
	@Override
	public final void onBackPressed()
	{
		try
		{
			final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

			if (drawerLayout != null)
			{
				final boolean startDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);

				if (startDrawerOpen)
				{
					drawerLayout.closeDrawers();
					return;
				}
			}

			if (currentFragment instanceof StatefulFragment && ((StatefulFragment) currentFragment).isEditable())
			{
				showDiscardDialog(((StatefulFragment) currentFragment).getSubtitle(), new RestartOrFinishTask(this, 2));
			}
			else
			{
				goBackToSection();
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * The toggle uses the toolbar field after the superclass has run, both menus get their
	 * listeners before any section is shown, shared files are imported before the first section,
	 * and the first section is shown only when initDatabase succeeds.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Cache cleanup runs on a pool thread, so startup does not wait for it.
		new CacheCleanupTask(
				this).executeOnPool(new Void[0]);

		// The ads SDK calls AdInitListener once its initialisation completes.
		MobileAds.initialize(this, new AdInitListener(this));

		drawerLayout = findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

		if (drawerLayout != null)
		{
			drawerLayout.addDrawerListener(drawerToggle);
		}

		// sync the toggle indicator with the current drawer state
		drawerToggle.syncState();

		final NavigationView navigationView = findViewById(R.id.nav_view);

		if (navigationView != null)
		{
			navigationView.setNavigationItemSelectedListener(this);

			final Menu menu = navigationView.getMenu();
			final MenuItem item = menu.findItem(R.id.nav_chart_list);

			// The chart list is checked in both menus as the starting item; showFragment checks
			// the actual section later.
			item.setChecked(true);
			final BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
			if (bottomNavigation != null)
			{
				bottomNavigation.setOnNavigationItemSelectedListener(this);

				final Menu menu2 = bottomNavigation.getMenu();
				final MenuItem item2 = menu2.findItem(R.id.nav_chart_list);

				item2.setChecked(true);
			}

			final int headerIndex = 0;
			final View headerView = navigationView.getHeaderView(headerIndex);
			final PicassoImageView imageView = headerView.findViewById(R.id.imageView);

			if (imageView != null)
			{
				if (drawerLayout != null)
				{
					avatarLoader = new SpinnerImageController(this, imageView);
					drawerLayout.addDrawerListener(avatarLoader);
				}
				else
				{
					avatarLoader = null;
				}
			}
			else
			{
				avatarLoader = null;
			}

		}

		// Saved state is restored only when this flag is set, and showFragment clears it on the
		// next switch.
		if (restoredFromState)
		{
			restoreState(savedInstanceState);
		}

		if (hasSharedFile())
		{
			// From API 33 the import runs without READ_EXTERNAL_STORAGE; on older releases it
			// needs that permission, and if it is missing a request with code 47 is made and this
			// call does not import.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
			    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			{
				importSharedFiles();
			}
			else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
			{
				CursorReader.requestPermissions(this, 47,
						R.string.mdt_error_permission_read_external_storage, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			}
		}

		if (initDatabase())
		{
			// The first section is App.dbVersion, or the chart list when that is -1, and it is
			// shown without the unsaved-changes check.
			showSection(false, (App.dbVersion != -1 ? App.dbVersion : R.id.nav_chart_list), null);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Finishes the activity stored in App.backgroundActivity and clears the reference, so each
		// such activity is finished only once.
		ResourceProvider resourceProvider = App.backgroundActivity;

		if (resourceProvider != null)
		{
			((BaseActivity) resourceProvider).finish();
			App.backgroundActivity = null;
		}
	}

	/**
	 * Codes 32 and 31 continue Drive flows after another activity returns; resultCode is not
	 * checked, and the Drive helper's state decides. Code 29 is ignored, and every other code goes
	 * to the base class.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		switch (requestCode)
		{
			case 29:
				break;
			case 32:
			{
				final DriveHelper driveHelper = getBarcodeHelper();

				// The listing runs when the helper is signed in or connects, and storage
				// permission is either held or the request with code 45 returned false.
				if ((driveHelper.isSignedIn() || driveHelper.ensureConnected()) &&
				    (CursorReader.hasStoragePermission(this) || !CursorReader.requestStoragePermission(this, 45)))
				{
					final BaseTask baseTask = new BackupLoader(this, this, getBarcodeHelper());
					getDatabaseHelper();

					baseTask.executeOnPool(new String[]{StorageHelper.resolveDirectory(0, this)});
				}
			}
			break;
			case 31:
			{
				final DriveHelper driveHelper = getBarcodeHelper();
				final boolean askAgain =
						PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).
								getBoolean(ChartUtils.PREF_ASK_AGAIN, false);

				if (driveHelper.isSignedIn() || driveHelper.ensureConnected())
				{
					// The task gets mode 3 and the stored ask-again flag; its two directories are
					// the user key and the directory resolved for the task's mode.
					backupTask = new BackupTask(this, this, 3, askAgain, driveHelper);

					final String[] directories = new String[2];
					directories[0] = App.userKey;
					getDatabaseHelper();
					directories[1] = StorageHelper.resolveDirectory(backupTask.mode, this);

					backupTask.executeOnPool(directories);

					// The field is cleared right after the task is queued, so it is not kept
					// beyond this call.
					backupTask = null;
				}
			}
			break;
			default:
				super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public final void onDestroy()
	{
		// After the superclass teardown, both drawer listeners added in onCreate are removed
		// before the drawer reference is dropped.
		super.onDestroy();

		if (drawerLayout != null)
		{
			if (avatarLoader != null)
			{
				drawerLayout.removeDrawerListener(avatarLoader);
			}
			if (drawerToggle != null)
			{
				drawerLayout.removeDrawerListener(drawerToggle);
			}
			drawerLayout = null;
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		final MenuInflater menuInflater = getMenuInflater();

		menuInflater.inflate(R.menu.main, menu);

		final Object logLock = LogUtils.lock;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final String sendCrashReportsKey = getString(R.string.pref_send_crash_reports_id);

		if (!ChartUtils.getBooleanPreference(prefs, sendCrashReportsKey, true) || ChartUtils.getBooleanPreference(prefs, sendCrashReportsKey, false))
		{
			menuInflater.inflate(R.menu.main_exit, menu);
		}

		return result;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_buy_no_ads:
			{
				final BillingRepository billingClientManager = AdRemovalStatus.getEntitlements();

				// Prices for no_ad and no_ad_full come from the billing repository and are shown
				// in the dialog next to the subscription and buy buttons.
				final String skuNoAd = billingClientManager.getPrice("no_ad");
				final String skuFull = billingClientManager.getPrice("no_ad_full");
				buyDialog = new DeactivateAdsDialog(this, this,
						skuNoAd, subscriptionListener, skuFull, buyListener);

				final Context context = (Context) buyDialog.context;
				final int dlgId = R.layout.dlg_buy;
				final MaterialDialog.Builder dialogBuilder = buyDialog.createDialog(context, dlgId, false);
				final View dialogView = (View) buyDialog.dialogView;

				// When the dialog view is null, only a toast appears and buyDialog keeps no shown
				// dialog.
				if (dialogView == null)
				{
					Toast.makeText(context, R.string.sys_error_no_view, Toast.LENGTH_LONG).show();
				}
				else
				{
					((TextView) dialogView.findViewById(R.id.txtSubscriptionPrice)).setText(buyDialog.subscriptionPrice);
					((TextView) dialogView.findViewById(R.id.txtBuyPrice)).setText(buyDialog.buyPrice);
					dialogView.findViewById(R.id.btnSubscription).setOnClickListener(buyDialog.subscriptionButtonListener);
					dialogView.findViewById(R.id.btnBuy).setOnClickListener(buyDialog.buyButtonListener);
					buyDialog.dialog = dialogBuilder.show();
				}
			}
			return true;
			case R.id.action_buy_cancel_subs:
				AdRemovalStatus.getEntitlements();

				try
				{
					// Opens the store's subscription management page for the no_ad SKU and this
					// app; if no app can handle the view intent, the exception's message is shown.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(
									"https://play.google.com/store/account/subscriptions?sku=" +
									"no_ad" +
									"&package=" + "de.mitalio.conligata"));

					startActivity(intent);
				}
				catch (ActivityNotFoundException exception)
				{
					String msg = exception.getMessage();

					if (msg != null)
					{
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					}
					exception.printStackTrace();
				}
				return true;
			case R.id.action_drive_info:
				new DriveInfoTask(this, getBarcodeHelper()).execute();
				return true;
			case R.id.action_main_exit:
			{
				// With editable changes, exit goes through the discard prompt. Otherwise the
				// result is set to cancelled on this activity and on any parent activity, the task
				// affinity finishes and the process is ended.
				if (currentFragment instanceof StatefulFragment && ((StatefulFragment) currentFragment).isEditable())
				{
					showDiscardDialog(((StatefulFragment) currentFragment).getSubtitle(), new RestartOrFinishTask(this, 1));
				}
				else
				{
					setResult(RESULT_CANCELED);
					Activity parentActivity = getParent();
					if (parentActivity != null)
					{
						parentActivity.setResult(RESULT_CANCELED);
					}
					finishAffinity();
					Process.killProcess(Process.myPid());
					System.exit(0);
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		final boolean result = super.onPrepareOptionsMenu(menu);
		final boolean buyNoAds;
		final boolean cancelSubs;

		// The purchase items appear only on the four main lists. No entitlement shows buy and
		// hides cancel; no_ad shows cancel and hides buy; hasNoAdFull alone hides both.
		if (currentFragment instanceof ChartListFragment ||
		    currentFragment instanceof PatternListFragment ||
		    currentFragment instanceof LandanoListFragment ||
		    currentFragment instanceof MaterialListFragment)
		{
			if (!AdRemovalStatus.hasNoAdFull() && !AdRemovalStatus.hasNoAd())
			{
				cancelSubs = false;
				buyNoAds = true;
			}
			else
			{
				cancelSubs = AdRemovalStatus.hasNoAd();
				buyNoAds = false;
			}
		}
		else
		{
			buyNoAds = false;
			cancelSubs = false;
		}

		final MenuItem menuItem = menu.findItem(R.id.action_buy_no_ads);

		if (menuItem != null)
		{
			menuItem.setVisible(buyNoAds);
		}

		final MenuItem menuItemCancelSubs = menu.findItem(R.id.action_buy_cancel_subs);

		if (menuItemCancelSubs != null)
		{
			menuItemCancelSubs.setVisible(cancelSubs);
		}
		return result;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Results for code 48 go to the chart list's pending nearby send dialog; the permission
		// name to match is taken from the nearby client's getLocalEndpointId.
		if (requestCode == 48)
		{
			final NearbyHelper nearbyClient = App.instance.getNearbyClient();

			final String requiredPermission = nearbyClient.getLocalEndpointId();

			for (int i = 0; i < permissions.length; i++)
			{
				int result = StringUtils.compare(permissions[i], requiredPermission);

				if (result == 0)
				{
					androidx.fragment.app.Fragment fragment = currentFragment;

					if (fragment instanceof ChartListFragment)
					{
						NearbySendDialog dialog = ((ChartListFragment) fragment).pendingSelector;

						if (dialog != null)
						{
							// 0 is PackageManager.PERMISSION_GRANTED: a granted permission starts
							// the nearby flow, and any other result cancels it.
							if (grantResults[i] == 0) dialog.startNearbyFlow(this);
							else dialog.onCancelled(nearbyClient);
						}
					}

					// Only the first matching permission is handled; a missing send dialog or a
					// different current fragment leaves the result unused.
					break;
				}
			}
		}
		else
		{
			// Other codes, such as 47 from the shared-file import in onCreate, are handled by the
			// base class.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
