// Stand-in for a library future completed from outside (the executor internals are not served):
// set and setException complete it, on the served Guava AbstractFuture.
package app.futures;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class AbstractResultFuture extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
