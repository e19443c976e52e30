// Stand-in for Firebase's optional provider (not served): a provider whose delegate is set once,
// later; EMPTY stands for "not provided yet", and pendingHandler waits for the delegate.
package app.components;

import app.inject.ValueProvider;

public final class DeferredProvider implements ValueProvider {
    public static final ValueProvider EMPTY = new ValueProvider() {
        @Override
        public Object get() {
            return null;
        }
    };

    public DeferredHandler pendingHandler;
    public volatile ValueProvider delegate;

    public DeferredProvider(DeferredHandler pendingHandler, ValueProvider delegate) {
        this.pendingHandler = pendingHandler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
