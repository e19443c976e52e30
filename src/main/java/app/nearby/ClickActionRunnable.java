package app.nearby;

import androidx.fragment.app.Fragment;

import app.fragments.BaseController;
import app.fragments.BoundFragment;
import app.nearby2.StateListener;
import app.nearby3.NearbySendDialog;

import de.mitalio.conligata.App;

import nearby.NearbyViewModel;

/**
 * kind decides how target is cast. Value 0 treats it as a BoundFragment; any other value treats it
 * as a NearbySendDialog. A mismatched kind throws ClassCastException.
 */
public final class ClickActionRunnable implements StateListener {
    public final int kind;
    public final Fragment target;

    public ClickActionRunnable(int kind, Fragment fragment) {
        this.kind = kind;
        this.target = fragment;
    }

    public final void onStateChanged() {
        final int kind = this.kind;
        final Fragment fragment = this.target;
        switch (kind) {
            case 0: {
                final BaseController controller = ((BoundFragment) fragment).getController();
                // A null controller, or one that is not a NearbyViewModel, leaves the nearby
                // client's view model unchanged.
                if (controller != null && controller instanceof NearbyViewModel) {
                    App.instance.getNearbyClient().attachHost((NearbyViewModel) controller);
                }
                return;
            }
            default:
                App.instance.getNearbyClient().attachHost(((NearbySendDialog) fragment).nearbyViewModel);
                return;
        }
    }
}
