// Stand-in for CameraX's live-data observer adapter (CameraX internals are not served): forwards
// each value of the observed live data to the wrapped observer.
package backup;

import androidx.lifecycle.Observer;

public final class ObserverAdapter implements Observer {
    public final Observer observer;

    public ObserverAdapter(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
    }
}
