package app.menu;

/**
 * Stand-in for the logging task of the measurement library (not served): only the
 * members the app's sources call. The task keeps its four arguments and its kind; without the
 * library's logging back end, running it sends nothing.
 */
public final class ChartTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public ChartTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
