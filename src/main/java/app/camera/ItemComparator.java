package app.camera;

import de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders the backup items of the selection dialog, newest first; items without a date come last.
 * Kind 3 orders the backups shared with the app and kind 4 the backups listed by BackupLoader; both
 * kinds order the same way.
 */
public final class ItemComparator implements Comparator<BaseListAdapterItem> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(BaseListAdapterItem first, BaseListAdapterItem second) {
        final Date firstDate = ((SelectBackupDialogAdapterItem) first).date;
        final Date secondDate = ((SelectBackupDialogAdapterItem) second).date;
        if (firstDate == null) {
            return secondDate == null ? 0 : 1;
        }
        if (secondDate == null) {
            return -1;
        }
        return secondDate.compareTo(firstDate);
    }
}
