package androidx.databinding;

/**
 * A small working replacement of the data-binding runtime, which is not served: the registry of
 * an Observable's property-change callbacks, built on the served CallbackRegistry.
 */
public class PropertyChangeRegistry
        extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>
            NOTIFIER = new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(final Observable.OnPropertyChangedCallback callback,
                                             final Observable sender, final int propertyId, final Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    public PropertyChangeRegistry() {
        super(NOTIFIER);
    }

    /** Tells every callback that propertyId of sender changed; 0 means all properties. */
    public void notifyChange(final Observable sender, final int propertyId) {
        notifyCallbacks(sender, propertyId, null);
    }
}
