/*
 * Lets the user pick a backup to restore from a list, with a checkbox whose state is passed on as
 * doBackup and radio buttons for a destination. Both choices are read from the backup preferences
 * when the view is built and written back when a row is tapped. A tap builds a RestoreBackupTask
 * from the chosen row, runs it with the backup file name and the directory resolved for the
 * destination, then closes the dialog. Rows survive recreation as a parcelable array from which
 * the adapter is rebuilt.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.actions.AddSymbolGroupAction;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.drive.DriveHelper;
import app.listfragment.BaseListFragment;
import app.support.StorageHelper;
import app.task2.RestoreBackupTask;
import app.widgets.AppIconCache;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import java.util.AbstractCollection;
import java.util.Arrays;

@SuppressWarnings("WeakerAccess")
public final class SelectBackupDialog extends BaseListFragment implements View.OnClickListener {

    public final String logTag2 = SelectBackupDialog.class.getSimpleName();

    /**
     * Stays null until something assigns it or onCreateView rebuilds it from saved rows;
     * onSaveInstanceState and onClick expect it to be set.
     */
    public SelectDialogAdapter adapter = null;

    public CheckBox doBackupCheckBox;
    public RadioButton deviceRadioButton;
    public RadioButton downloadRadioButton;
    public RadioButton driveRadioButton;

    public String backupFileName;
    public StorageHelper backupPathHelper;
    public DriveHelper taskListener;

    @Override
    public int getContentLayoutId() {
        return R.layout.dlg_list_backups;
    }

    @Override
    public int getTitleResId() {
        return R.string.action_nav_restore;
    }

    @Override
    public int getSpanCountResId() {
        return R.integer.view_columns_backup_list;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        final Context context = requireHostActivity();

        doBackupCheckBox = result.findViewById(R.id.chkDoBackup);
        final View backupDstView = (LinearLayout) result.findViewById(R.id.linBackupDst);

        doBackupCheckBox.setOnClickListener(new AddSymbolGroupAction(this, 2, backupDstView));
        final SharedPreferences prefs = context.getSharedPreferences(ChartUtils.BACKUP_PREFS_NAME, Context.MODE_PRIVATE);
        // Backup defaults to on when nothing has been saved yet, and the destination below
        // defaults to 0.
        final boolean doBackup = ChartUtils.getBooleanPreference(prefs, ChartUtils.KEY_DO_BACKUP, true);
        doBackupCheckBox.setChecked(doBackup);
        // The destination group is only ever made visible here; when the flag is off it keeps
        // whatever visibility the layout gives it.
        if (doBackup) {
            backupDstView.setVisibility(View.VISIBLE);
        }

        deviceRadioButton = (RadioButton) result.findViewById(R.id.btnDstDevice);
        downloadRadioButton = (RadioButton) result.findViewById(R.id.btnDstDownload);
        driveRadioButton = (RadioButton) result.findViewById(R.id.btnDstDrive);
        final int dstId = ChartUtils.getIntPreference(prefs, ChartUtils.KEY_BACKUP_DESTINATION, 0);
        // The third destination slot is passed as null here and in onClick, so saving and
        // restoring use the same slots.
        ChartUtils.setSelectedDestination(dstId, deviceRadioButton, downloadRadioButton, null, driveRadioButton);

        ImageView imgView = result.findViewById(R.id.iconApp);
        imgView.setImageDrawable(AppIconCache.getLauncherIcon(context));

        imgView = result.findViewById(R.id.iconDownloads);
        imgView.setImageDrawable(AppIconCache.getDownloadsIcon(context));

        imgView = result.findViewById(R.id.iconDrive);
        imgView.setImageDrawable(AppIconCache.getDriveIcon(context));

        // Rows are restored only when no adapter exists yet and the bundle holds them, so an
        // adapter kept across view recreation is reused instead.
        if ((null == adapter) && (null != savedInstanceState) && (savedInstanceState.containsKey(ChartUtils.KEY_BACKUP_ITEMS))) {
            final Parcelable[] parcels = savedInstanceState.getParcelableArray(ChartUtils.KEY_BACKUP_ITEMS);
            // Arrays.copyOf turns the Parcelable[] into the item array type; an element of another
            // class would throw ArrayStoreException.
            final SelectBackupDialogAdapterItem[] items = (null == parcels) ? null
                    : Arrays.copyOf(parcels, parcels.length, SelectBackupDialogAdapterItem[].class);

            if (null != items) {
                final SelectItemList li = new SelectItemList();
                li.addAll(Arrays.asList(items));

                // Dialog type 0 selects the backup row layout and list; this fragment serves as
                // both the owning fragment and the row click listener.
                adapter = new SelectDialogAdapter(requireHostActivity(), this, this, 0);
                adapter.setItems(li);
            }
        }
        recyclerView.setAdapter(adapter);

        return result;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every item is cast to the backup item class, so the adapter must hold only backup rows;
        // the array keeps adapter order for restoring.
        final AbstractCollection<? extends BaseListAdapterItem> items = adapter.copyItems();
        final SelectBackupDialogAdapterItem[] itemArray = new SelectBackupDialogAdapterItem[items.size()];

        int i = 0;
        for (final BaseListAdapterItem item : items) {
            itemArray[i++] = (SelectBackupDialogAdapterItem) item;
        }

        outState.putParcelableArray(ChartUtils.KEY_BACKUP_ITEMS, itemArray);
    }

    @Override
    public void onClick(View v) {
        // Yields -1 for a view not bound to a position, which the range check below rejects along
        // with positions past the end.
        final int pos = recyclerView.getChildAdapterPosition(v);

        if ((pos >= 0) && (pos < adapter.copyItems().size())) {

            final Context context = requireHostActivity();

            try {
                final int dstId = ChartUtils.getSelectedDestination(deviceRadioButton, downloadRadioButton, null, driveRadioButton);
                final boolean doBackup = doBackupCheckBox.isChecked();
                // The choices are saved before the task is built, so the next opening of the
                // dialog shows them even if starting the restore fails.
                context.getSharedPreferences(ChartUtils.BACKUP_PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putInt(ChartUtils.KEY_BACKUP_DESTINATION, dstId).putBoolean(ChartUtils.KEY_DO_BACKUP, doBackup).apply();

                //noinspection unchecked
                final RestoreBackupTask task = new RestoreBackupTask((BaseActivity) context, doBackup, dstId, taskListener,
                        (SelectBackupDialogAdapterItem) adapter.getItem(pos));

                task.execute(backupFileName, backupPathHelper.resolveDirectory(dstId, context));

            } catch (Exception e) {
                LogUtils.logException(logTag2, e);

                Toast.makeText(context, R.string.error_no_backup_found, Toast.LENGTH_LONG).show();
            }
            // Reached for every valid row, so the dialog closes whether or not the task started;
            // taps outside the range leave it open.
            super.dismiss();
        }
    }

}
