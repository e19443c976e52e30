package androidx.databinding;

/**
 * A small working replacement of the data-binding runtime, which is not served: a boolean that
 * tells its callbacks when it is set to another value.
 */
public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean() {
    }

    public boolean get() {
        return value;
    }

    public void set(final boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
