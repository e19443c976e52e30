/*
 * Filters directory entries in one of two modes chosen by kind. Kind 0 accepts the names that
 * BackupLoader.isBackupFileName recognizes for the loader's app prefix; any other kind accepts
 * names that begin with the given string. dbFileName must hold a BackupLoader for kind 0 and a
 * String otherwise, or accept throws ClassCastException.
 */
package app.task2;

import java.io.File;
import java.io.FilenameFilter;

public final class DbFileFilter implements FilenameFilter {
    public final int kind;
    public final Object dbFileName;

    public DbFileFilter(final int kind, final Object dbFileName) {
        super();
        this.kind = kind;
        this.dbFileName = dbFileName;
    }

    @Override
    public final boolean accept(final File dir, final String name) {
        switch (this.kind) {
            case 0: {
                final BackupLoader _backupLoader = ((BackupLoader)(this.dbFileName));
                return BackupLoader.isBackupFileName(_backupLoader.appPrefix, name);
            }

            default: {
                final String _dbFileName = ((String)(this.dbFileName));
                // The match is case-sensitive, so the prefix "backup" accepts "backup.db" but
                // rejects "Backup.db".
                return kotlin.text.StringsKt.startsWith(name, _dbFileName, false);
            }
        }
    }
}
