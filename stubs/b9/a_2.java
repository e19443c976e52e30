// Stand-in for the ListenableFuture type under its shrunk name (the listenablefuture library is
// not on the class path): a Future that runs listeners once it is done.
package b9;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a_2 extends Future {
    void addListener(Runnable listener, Executor executor);
}
