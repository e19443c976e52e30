// Stand-in for ML Kit's shared background executor (ML Kit is not served): one pool of worker
// threads for the library's tasks. Only the members the app's sources call.
package app.util2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ExecutorHolder implements Executor {
    INSTANCE;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
