package app.window;

import android.view.Window;

/**
 * Gives a dialog window its size when run; posted so that it runs after the content is laid out.
 */
public final class WindowResizeTask implements Runnable {

    public final Window window;
    public final int width;
    public final int height;
    public final int kind;

    public WindowResizeTask(Window window, int width, int height, int kind) {
        this.window = window;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public final void run() {
        window.setLayout(width, height);
    }
}
