/*
 * Abstract view source that reports readiness, supplies a View for an int argument and accepts a
 * position with a callback.
 */
package app.ads2;

import android.view.View;
import app.ui.ViewCallback;

public abstract class ViewAdapter {

    public abstract boolean isReady();
    public abstract View getView(int dimensions);
    public abstract void setPosition (float positionX, float positionY, ViewCallback callback);
}
