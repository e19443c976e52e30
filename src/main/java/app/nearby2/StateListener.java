package app.nearby2;

/**
 * Told by NearbyHelper when its advertising or discovery has started, so that the screen that
 * started it can attach its view model to the endpoint lists.
 */
public interface StateListener {
    void onStateChanged();
}
