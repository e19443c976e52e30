package app.camera;

import java.util.Objects;
import java.util.Set;

import app.session.StatsSummary;

/**
 * Notifies the listener of a {@link CameraSession}. Kind {@code 0} first removes
 * the session from its registry and calls {@link CameraSession#connect}; any
 * other kind reports the other session as disconnected.
 */
public final class DispatchTask implements Runnable
{
    public final int kind;
    public final CameraSession left;
    public final CameraSession right;

    /**
     * Constructs a new {@link DispatchTask} instance.
     *
     * @param left The first element of this task
     * @param right The second element of this task
     * @param kind The kind of task
     */
    public DispatchTask(CameraSession left, CameraSession right, int kind)
    {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }

    @Override
    public final void run()
    {
        // Kind 0 reports a connection; every other kind reports a disconnection.
        switch (kind)
        {
        case 0:
        {
            StatsSummary segment = left.summary;

            // The session is removed from both sets under the summary's lock, before it connects.
            synchronized (segment.lock)
            {
                ((Set) segment.active).remove(left);
                ((Set) segment.pending).remove(left);
            }

            // The session is connected before its listener is called. A missing listener therefore
            // throws only after the connection is made.
            left.connect(right);
            Objects.requireNonNull(left.listener);
            left.listener.onConnected(right);
            break;
        }

        default:
        {
            Objects.requireNonNull(left.listener);
            left.listener.onDisconnected(right);
            break;
        }

        }
    }
}
