/*
 * Watches one path for the case where that path itself is deleted or moved away while the owner's
 * download is still active. It then ends the download and hands the stored request and result
 * codes, retain flag, extras and payload to the owner's dispatchPending. After firing, it stops
 * watching and clears the owner's fileObserver reference.
 */
package app.fragments;

import android.os.Bundle;
import android.os.FileObserver;

public final class FileWatcher extends FileObserver
{
    public final BaseFragment owner;
    public final String watchedName;
    public final int requestCode;
    public final int resultCode;
    public final boolean retainFlag;
    public final Bundle extras;
    public final Object payload;


    public FileWatcher(final BaseFragment owner,
            final String path,
            final String watchedName,
            final int requestCode, final int resultCode, final boolean retainFlag,
            final Bundle extras, final Object payload)
    {
        super(path);

        this.owner = owner;
        this.watchedName = watchedName;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.retainFlag = retainFlag;
        this.extras = extras;
        this.payload = payload;
    }


    @Override
    public final void onEvent(final int event, final String path)
    {
        // Locks on the owner's downloadState so the active check and its reset cannot interleave
        // with other code that synchronizes on the same object.
        synchronized (owner.downloadState)
        {
            if ((event == FileObserver.DELETE_SELF || event == FileObserver.MOVE_SELF) && owner.downloadState.active &&
                    (path == null || watchedName.equals(path)))
            {
                owner.downloadState.active = false;
                owner.dispatchPending(requestCode, resultCode, retainFlag, extras, payload);
                stopWatching();
                owner.fileObserver = null;
            }
        }
    }
}
