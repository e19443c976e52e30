package app.core;

import java.util.concurrent.Executor;

/**
 * Stand-in for the measurement library's service host (not served): only the members the app's
 * sources call.
 */
public class MeasurementHost {
    public final Executor taskRunner;
    public AppInstance appInstance;

    public MeasurementHost(Executor taskRunner) {
        this.taskRunner = taskRunner;
    }

    public Executor getTaskRunner() {
        return taskRunner;
    }
}
