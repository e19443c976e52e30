// Stand-in for Firebase's default heart-beat controller under its shrunk name (not served): built
// from the context, the app's storage key, the heart-beat consumers, the user-agent provider and
// the executor it works on; the app's sources only build it.
package q9;

import android.content.Context;

import java.util.concurrent.Executor;

public class c_2 {
    public final Context context;
    public final String persistenceKey;
    public final Object consumers;
    public final Object userAgentProvider;
    public final Executor executor;

    public c_2(Context context, String persistenceKey, Object consumers, Object userAgentProvider, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.executor = executor;
    }
}
