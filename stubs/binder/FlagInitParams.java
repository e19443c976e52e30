// Stand-in for a play-services binder interface (not served): only the members the app's sources
// call.

package binder;

import android.os.IInterface;

public interface FlagInitParams extends IInterface {
}
