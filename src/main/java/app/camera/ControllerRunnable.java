/*
 * Deferred action on a CameraSessionController, chosen by kind. Kind 0 registers the session
 * state's listener with the controller, and any other kind calls updateSessionConfig.
 */
package app.camera;

public final class ControllerRunnable implements Runnable {
    public final int kind;
    public final CameraSessionController controller;

    public ControllerRunnable(CameraSessionController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                controller.register(controller.sessionState.listener);
                return;
            default:
                controller.updateSessionConfig();
                return;
        }
    }
}
