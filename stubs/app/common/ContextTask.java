// Stand-in for the profile installer's delayed task (profileinstaller is not served): kind 1
// would write the app's start-up profile, which needs the installer; without it there is nothing
// to write.
package app.common;

import android.content.Context;

public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
