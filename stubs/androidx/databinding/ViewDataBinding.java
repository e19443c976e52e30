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
 * listens to the Observables and LiveData that a binding registers under its local field ids, asks
 * the binding through onFieldChange whether a change matters, and then re-runs executeBindings on
 * the main thread (once the lifecycle owner, if any, has started).
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** The root view of the bound layout. */
    public final View root;

    /** One listener per local field id; null where nothing is registered. */
    private final FieldListener[] fieldListeners;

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
        this.fieldListeners = new FieldListener[localFieldCount];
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
        for (final FieldListener listener : fieldListeners) {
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
     * Observes observable under localFieldId in place of what was registered there (null only
     * unregisters); true when the registration changed.
     */
    protected boolean updateRegistration(final int localFieldId, final Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        final FieldListener listener = fieldListeners[localFieldId];
        if (listener != null && listener.target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        register(new PropertyListener(this, localFieldId, observable));
        return true;
    }

    /**
     * Observes liveData under localFieldId in place of what was registered there (null only
     * unregisters), within the lifecycle owner; true when the registration changed.
     */
    protected boolean updateLiveDataRegistration(final int localFieldId, final LiveData<?> liveData) {
        if (liveData == null) {
            return unregisterFrom(localFieldId);
        }
        final FieldListener listener = fieldListeners[localFieldId];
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

    /** The form of updateLiveDataRegistration that the bindings call for their LiveData fields. */
    protected boolean updateRegistration(final int localFieldId, final LiveData<?> liveData) {
        return updateLiveDataRegistration(localFieldId, liveData);
    }

    /** The views of a bound layout by their slots, as BindingUtils.mapBindings finds them. */
    protected static Object[] mapBindings(final View root, final int numBindings, final Object includes,
                                          final SparseIntArray viewsWithIds) {
        return BindingUtils.mapBindings(root, numBindings, includes, viewsWithIds);
    }

    private void register(final FieldListener listener) {
        fieldListeners[listener.localFieldId] = listener;
        listener.start(lifecycleOwner);
    }

    private boolean unregisterFrom(final int localFieldId) {
        final FieldListener listener = fieldListeners[localFieldId];
        if (listener == null) {
            return false;
        }
        fieldListeners[localFieldId] = null;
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
     * Listens to one observed object for a binding that it holds weakly, so that a long-lived
     * observable does not keep the binding's views.
     */
    private abstract static class FieldListener {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Object target;

        FieldListener(final ViewDataBinding binding, final int localFieldId, final Object target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        abstract void start(LifecycleOwner lifecycleOwner);

        abstract void stop();

        void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        }

        /** Hands the change to the binding, or stops listening once the binding is gone. */
        final void changed(final int fieldId) {
            final ViewDataBinding owner = binding.get();
            if (owner == null) {
                stop();
                return;
            }
            if (owner.fieldListeners[localFieldId] == this) {
                owner.handleFieldChange(localFieldId, target, fieldId);
            }
        }
    }

    private static final class PropertyListener extends FieldListener {
        private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(final Observable sender, final int propertyId) {
                changed(propertyId);
            }
        };

        PropertyListener(final ViewDataBinding binding, final int localFieldId, final Observable observable) {
            super(binding, localFieldId, observable);
        }

        @Override
        void start(final LifecycleOwner lifecycleOwner) {
            ((Observable) target).addOnPropertyChangedCallback(callback);
        }

        @Override
        void stop() {
            ((Observable) target).removeOnPropertyChangedCallback(callback);
        }
    }

    private static final class LiveDataListener extends FieldListener implements Observer<Object> {
        private LifecycleOwner lifecycleOwner;

        LiveDataListener(final ViewDataBinding binding, final int localFieldId, final LiveData<?> liveData) {
            super(binding, localFieldId, liveData);
        }

        @SuppressWarnings("unchecked")
        private LiveData<Object> liveData() {
            return (LiveData<Object>) target;
        }

        @Override
        void start(final LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            if (lifecycleOwner != null) {
                liveData().observe(lifecycleOwner, this);
            }
        }

        @Override
        void stop() {
            liveData().removeObserver(this);
        }

        /** Observes within the new owner; the value handed over at once rebinds the views. */
        @Override
        void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
            if (this.lifecycleOwner == lifecycleOwner) {
                return;
            }
            stop();
            start(lifecycleOwner);
        }

        @Override
        public void onChanged(final Object value) {
            changed(0);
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
