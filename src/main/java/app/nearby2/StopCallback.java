/*
 * A Kotlin one-argument function that ignores its Void argument and moves one NearbyHelper side to
 * state 2: mode 0 moves the advertising state and any other mode moves the discovery state. When a
 * callback is set, its onStateChanged runs afterwards.
 */
package app.nearby2;

import app.nearby.ClickActionRunnable;

public final class StopCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final NearbyHelper helper;
    public final StateListener callback;

    public StopCallback(NearbyHelper nearbyHelper, ClickActionRunnable clickActionRunnable, int i) {
        // super(1) gives the lambda an arity of one, matching Function1.
        super(1);
        this.mode = i;
        this.helper = nearbyHelper;
        this.callback = clickActionRunnable;
    }

    @Override
    public final Object invoke(Object obj) {
        // The Void result is not used; Unit.INSTANCE is always returned.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                Void result = (Void) obj;
                applyStopState();
                break;
            }
            default: {
                Void result = (Void) obj;
                applyStopState();
                break;
            }
        }
        return unit;
    }

    public final void applyStopState() {
        int i = this.mode;
        NearbyHelper nearbyHelper = this.helper;
        StateListener stateListener = this.callback;
        switch (i) {
            case 0:
                // The state is set first, so onStateChanged sees 2. If the state was already 2,
                // setAdvertisingState sends no update, but onStateChanged still runs.
                nearbyHelper.setAdvertisingState(2);
                if (stateListener != null) {
                    ((ClickActionRunnable) stateListener).onStateChanged();
                }
                break;
            default:
                nearbyHelper.setDiscoveryState(2);
                if (stateListener != null) {
                    ((ClickActionRunnable) stateListener).onStateChanged();
                }
                break;
        }
    }
}
