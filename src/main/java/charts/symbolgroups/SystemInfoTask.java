/*
 * Builds an information record about the app, device and display, and shows it in an info dialog
 * when the dialog button is clicked. Five generic fields hold whatever each constructor receives.
 * The symbol group adapter passes its adapter, view holder, thumbnail view and list item, and uses
 * the instance as a thumbnail size listener. The about dialog passes itself, a package manager, a
 * display size point and display metrics. onClick collects labelled values into a RecordDraft and
 * hands it to InfoDialogTask.
 */
package charts.symbolgroups;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import app.ads2.KnittingChartRenderer;
import app.dialogs.AboutDialog;
import app.info.InfoDialogTask;
import app.model.base.RecordDraft;
import app.sqlite.VersionedSqliteHelper;
import app.ui2.ResourceProvider;
import app.widgets.ChartUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import imageloading.OnSizeChangedListener;

import java.util.Date;
import java.util.Map;

public final class SystemInfoTask implements OnSizeChangedListener, MaterialDialog.SingleButtonCallback {
    public final Object owner;
    public final Object subject;
    public final Object detail;
    public final Context context;
    public final Object item;

    /**
     * SymbolGroupsAdapter.bindItem calls this constructor for each bound row. It keeps the
     * adapter, holder, thumbnail view and item in owner, subject, detail and item.
     */
    public SystemInfoTask(SymbolGroupsAdapter adapter, SymbolGroupViewHolder viewHolder, PicassoImageView view,
            Context context, BaseListAdapterItem item) {
        this.owner = adapter;
        this.subject = viewHolder;
        this.detail = view;
        this.context = context;
        this.item = item;
    }

    // Collects app, device and display details and shows them in an info dialog.
    @Override
    public final void onClick(MaterialDialog source, DialogAction action) {
        // onClick relies on the about-dialog constructor's layout: owner, subject, detail and item are
        // cast to AboutDialog, PackageManager, Point and DisplayMetrics.
        AboutDialog aboutDialog = (AboutDialog) this.owner;
        PackageManager packageManager = (PackageManager) this.subject;
        Point point = (Point) this.detail;
        DisplayMetrics displayMetrics = (DisplayMetrics) this.item;
        Context context = this.context;
        // Every entry is keyed by a localized label string, so the dialog shows the labels in the
        // device language.
        RecordDraft recordDraft = new RecordDraft(context.getString(R.string.sys_title));
        recordDraft.putString(context.getString(R.string.sys_app_id_label), "de.mitalio.conligata");
        recordDraft.putString(context.getString(R.string.sys_app_version_label), AboutDialog.getVersionText(context));
        recordDraft.putString(context.getString(R.string.sys_app_build_label), "release");
        // Install and update times are added only when a package manager is present and the
        // package lookup succeeds. A NameNotFoundException is printed and the rest of the record
        // is still built.
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("de.mitalio.conligata", 4096);
                if (packageInfo != null) {
                    recordDraft.putString(context.getString(R.string.sys_first_install_time_label),
                            ChartUtils.formatDate(new Date(packageInfo.firstInstallTime)));
                    recordDraft.putString(context.getString(R.string.sys_last_update_time_label),
                            ChartUtils.formatDate(new Date(packageInfo.lastUpdateTime)));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // These three values are read from string resources, not measured from the display.
        recordDraft.putString(context.getString(R.string.sys_orientation_label), context.getString(R.string.sys_orientation));
        recordDraft.putString(context.getString(R.string.sys_screen_size_label), context.getString(R.string.sys_screen_size));
        recordDraft.putString(context.getString(R.string.sys_resolution_label), context.getString(R.string.sys_resolution));
        String widthLabel = context.getString(R.string.sys_screen_width_label);
        // putInt takes the value first and the label second, the reverse of putString's argument
        // order.
        recordDraft.putInt(point.x, widthLabel);
        String heightLabel = context.getString(R.string.sys_screen_height_label);
        recordDraft.putInt(point.y, heightLabel);
        String densityLabel = context.getString(R.string.sys_screen_density);
        float density = displayMetrics.density;
        // Float metrics go directly into the draft's values map as text. For example, a density of
        // 2.75 is stored as "2.75", while integer metrics go through putInt.
        Map<String, String> map = recordDraft.values;
        map.put(densityLabel, String.valueOf(density));
        map.put(context.getString(R.string.sys_screen_scaled_density), String.valueOf(displayMetrics.scaledDensity));
        String densityDpiLabel = context.getString(R.string.sys_screen_density_dpi);
        recordDraft.putInt(displayMetrics.densityDpi, densityDpiLabel);
        map.put(context.getString(R.string.sys_screen_x_dpi), String.valueOf(displayMetrics.xdpi));
        map.put(context.getString(R.string.sys_screen_y_dpi), String.valueOf(displayMetrics.ydpi));
        String thumbnailLabel = context.getString(R.string.sys_thumbnail_size_label);
        recordDraft.putInt(KnittingChartRenderer.getThumbnailSize(context), thumbnailLabel);
        String textureLabel = context.getString(R.string.sys_texture_size_label);
        // The maximum texture size is queried with the argument 0.
        recordDraft.putInt(KnittingChartRenderer.getMaxTextureSize(0), textureLabel);
        String apiLabel = context.getString(R.string.sys_api_level);
        // The platform API level comes from the running system, not from the app's build settings.
        recordDraft.putInt(Build.VERSION.SDK_INT, apiLabel);
        recordDraft.putString(context.getString(R.string.sys_sqlite_version), VersionedSqliteHelper.sqliteVersion);
        recordDraft.putString(context.getString(R.string.sys_fingerprint_label), Build.FINGERPRINT);
        // InfoDialogTask needs a ResourceProvider. The context is used when it is one; otherwise
        // App.foregroundActivity is used.
        new InfoDialogTask(context instanceof ResourceProvider ? (ResourceProvider) context : App.foregroundActivity)
                .execute(new RecordDraft[]{recordDraft});
    }

    public SystemInfoTask(AboutDialog aboutDialog, Context context, PackageManager packageManager, Point point,
            DisplayMetrics displayMetrics) {
        this.owner = aboutDialog;
        this.context = context;
        this.subject = packageManager;
        this.detail = point;
        this.item = displayMetrics;
    }
}
