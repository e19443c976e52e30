/*
 * Holds the Application and builds three values from it lazily, on first use. getContext and
 * getString read the second of these. initOnce is the entry point from a screen: it checks
 * initializedLiveData and, while that flag is not true, has observeEvents register an observer on
 * pendingLiveData, tied to the owner's lifecycle. It then sets the flag, so later calls with any
 * owner do nothing.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import app.binding2.ObserverList;
import app.fragments2.SwitchFunction;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.util.StandardUtils;

/**
 * Each Lazy builds its value on first access through an ApplicationProvider with the index
 * given.
 */
public class BaseViewModel extends AndroidViewModel {

    public final Application application;
    public final Lazy lazyFirst;
    public final Lazy lazyContext;
    public final Lazy lazyThird;
    /**
     * Starts as false; initOnce only ever sets it to true, and does so after registering the
     * observer.
     */
    public final MutableLiveData initializedLiveData;
    public final ObserverList eventChannel;
    /**
     * Has no initial value; observeEvents watches it for the owner's lifecycle.
     */
    public final MutableLiveData pendingLiveData;

    public BaseViewModel(Application application) {
        super(application);
        StandardUtils.checkParameterNotNull(application, "application");
        this.application = application;

        // The indices 0, 1 and 2 select what each ApplicationProvider yields; LazyKt.lazy defers
        // the call until getValue and caches the result, synchronized by default.
        ApplicationProvider lambda = new ApplicationProvider(this, 0);
        this.lazyFirst = LazyKt.lazy(lambda);

        lambda = new ApplicationProvider(this, 1);
        this.lazyContext = LazyKt.lazy(lambda);

        lambda = new ApplicationProvider(this, 2);
        this.lazyThird = LazyKt.lazy(lambda);

        this.eventChannel = new ObserverList();

        new MutableLiveData(Boolean.FALSE);

        new MutableLiveData(Boolean.FALSE);

        this.pendingLiveData = new MutableLiveData();

        MutableLiveData livedata = new MutableLiveData(Boolean.FALSE);
        this.initializedLiveData = livedata;
    }

    /**
     * The first call runs the index-1 provider and later calls return the cached value; the value
     * passes a null check before the cast.
     */
    public final Context getContext() {
        Lazy context = this.lazyContext;
        Object value = context.getValue();
        StandardUtils.checkNotNullParam(value, "getValue(...)");
        return (Context) value;
    }

    /**
     * Resolves the resource through getContext, so the first use also builds the lazy context.
     */
    public final String getString(int resourceId) {
        Context context = this.getContext();
        String string = context.getString(resourceId);
        StandardUtils.checkNotNullParam(string, "getString(...)");
        return string;
    }

    public final void initOnce(LifecycleOwner owner) {
        StandardUtils.checkParameterNotNull(owner, "owner");
        MutableLiveData livedata = this.initializedLiveData;
        Boolean value = (Boolean) livedata.getValue();
        // A missing value counts as not initialized.
        if (value == null) {
            value = Boolean.FALSE;
        }
        // Stops repeated calls from adding another observer on pendingLiveData.
        if (!value.booleanValue()) {
            this.observeEvents(owner);
            this.initializedLiveData.setValue(Boolean.TRUE);
        }
    }

    /**
     * LiveData delivers to this observer only while the owner is at least started, and removes it
     * when the owner is destroyed.
     */
    public void observeEvents(LifecycleOwner owner) {
        StandardUtils.checkParameterNotNull(owner, "owner");
        LiveData livedata = this.pendingLiveData;
        // Every value delivered from pendingLiveData goes to this function's invoke; it is built
        // with 7 and this view model.
        SwitchFunction function = new SwitchFunction(7, this);
        Observer observer = function::invoke;
        livedata.observe(owner, observer);
    }
}
