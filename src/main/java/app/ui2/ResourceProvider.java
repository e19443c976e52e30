package app.ui2;

import java.io.File;

/**
 * What tasks and exporters need from the activity that runs them: its texts and its cache
 * folder. Activities provide it through their Context methods.
 */
public interface ResourceProvider {

    String getString(int resId);

    String getString(int resId, Object... formatArgs);

    File getCacheDir();
}
