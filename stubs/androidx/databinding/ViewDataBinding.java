package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

import app.binding.util.BindingUtils;

/**
 * A small working replacement of the data-binding runtime, which is not served: the base of the
 * generated binding classes. It holds the root view of the bound layout and its lifecycle owner,
 * observes the LiveData that a binding registers under its local field ids, asks the binding
 * through onFieldChange whether a change matters, and then re-runs executeBindings on the main
 * thread (once the lifecycle owner, if any, has started).
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** The root view of the bound layout. */
    public final View root;

    /** The binding whose layout includes this one's, if any. */
    public ViewDataBinding containingBinding;

    /** The layouts that a generated binding's layout includes: names, slots and layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(final int bindingCount) {
            this.layouts = new String[bindingCount][];
            this.indexes = new int[bindingCount][];
            this.layoutIds = new int[bindingCount][];
        }
    }

    /** One listener per local field id; null where no LiveData is registered. */
    private final LiveDataListener[] liveDataListeners;

    private LifecycleOwner lifecycleOwner;

    private StartListener startListener;

    /** A rebind is posted to the main thread and has not run yet. */
    private boolean pendingRebind;

    /** executeBindings is running; a rebind requested meanwhile is posted for later. */
    private boolean executingBindings;

    /** LiveData.observe is running; the value that it hands over at once is no change. */
    private boolean registeringLiveData;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * localFieldCount is the number of local field ids that executeBindings registers observables
     * under; the binding component is not used by this runtime.
     */
    protected ViewDataBinding(final int localFieldCount, final View root, final Object bindingComponent) {
        this.root = root;
        this.liveDataListeners = new LiveDataListener[localFieldCount];
    }

    /** Sets the views from the values of the variables whose dirty flags are set, and clears them. */
    protected abstract void executeBindings();

    /** True while any dirty flag is set. */
    public abstract boolean hasPendingBindings();

    /** Sets every dirty flag and requests a rebind. */
    public abstract void invalidateAll();

    /**
     * Called when the observable registered under localFieldId changed (fieldId is its BR id, 0 for
     * LiveData); sets the matching dirty flag and returns true when the views must be bound again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * The LiveData that the binding observes are observed within this owner's lifecycle, and the
     * bindings are not run before it has started; null stops observing LiveData.
     */
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(startListener);
        }
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (startListener == null) {
                startListener = new StartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(startListener);
        }
        for (final LiveDataListener listener : liveDataListeners) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /**
     * Runs executeBindings on the main thread soon, once for all the requests made until then. While
     * the lifecycle owner has not started, the rebind waits for its start.
     */
    public void requestRebind() {
        final LifecycleOwner owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN_HANDLER.post(rebindRunnable);
    }

    /** Runs executeBindings now when a dirty flag is set. */
    public void executePendingBindings() {
        if (executingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executingBindings = true;
        try {
            executeBindings();
        } finally {
            executingBindings = false;
        }
    }

    /**
     * Observes liveData under localFieldId in place of what was registered there (null only
     * unregisters), within the lifecycle owner; true when the registration changed.
     */
    protected boolean updateLiveDataRegistration(final int localFieldId, final LiveData<?> liveData) {
        if (liveData == null) {
            return unregisterFrom(localFieldId);
        }
        final LiveDataListener listener = liveDataListeners[localFieldId];
        if (listener != null && listener.target == liveData) {
            return false;
        }
        unregisterFrom(localFieldId);
        registeringLiveData = true;
        try {
            register(new LiveDataListener(this, localFieldId, liveData));
        } finally {
            registeringLiveData = false;
        }
        return true;
    }

    /** The views of a bound layout by their slots, as BindingUtils.mapBindings finds them. */
    protected static Object[] mapBindings(final View root, final int numBindings, final Object includes,
                                          final SparseIntArray viewsWithIds) {
        return BindingUtils.mapBindings(root, numBindings, includes, viewsWithIds);
    }

    private void register(final LiveDataListener listener) {
        liveDataListeners[listener.localFieldId] = listener;
        listener.start(lifecycleOwner);
    }

    private boolean unregisterFrom(final int localFieldId) {
        final LiveDataListener listener = liveDataListeners[localFieldId];
        if (listener == null) {
            return false;
        }
        liveDataListeners[localFieldId] = null;
        listener.stop();
        return true;
    }

    private void handleFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (registeringLiveData) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Observes one LiveData within the lifecycle owner for a binding that it holds weakly, so that
     * a long-lived LiveData does not keep the binding's views.
     */
    private static final class LiveDataListener implements Observer<Object> {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final LiveData<?> target;
        private LifecycleOwner lifecycleOwner;

        LiveDataListener(final ViewDataBinding binding, final int localFieldId, final LiveData<?> target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @SuppressWarnings("unchecked")
        private LiveData<Object> liveData() {
            return (LiveData<Object>) target;
        }

        void start(final LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            if (lifecycleOwner != null) {
                liveData().observe(lifecycleOwner, this);
            }
        }

        void stop() {
            liveData().removeObserver(this);
        }

        /** Observes within the new owner; the value handed over at once rebinds the views. */
        void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
            if (this.lifecycleOwner == lifecycleOwner) {
                return;
            }
            stop();
            start(lifecycleOwner);
        }

        /** Hands the change to the binding, or stops observing once the binding is gone. */
        @Override
        public void onChanged(final Object value) {
            final ViewDataBinding owner = binding.get();
            if (owner == null) {
                stop();
                return;
            }
            if (owner.liveDataListeners[localFieldId] == this) {
                owner.handleFieldChange(localFieldId, target, 0);
            }
        }
    }

    /** Runs the bindings that waited for the lifecycle owner to start. */
    private static final class StartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> binding;

        StartListener(final ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            final ViewDataBinding owner = binding.get();
            if (owner != null) {
                owner.executePendingBindings();
            }
        }
    }
}
