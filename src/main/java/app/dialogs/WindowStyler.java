package app.dialogs;

import android.view.Window;

/**
 * Hook that lets a dialog request adjustments to its own dialog window.
 */
public interface WindowStyler {

    /**
     * Applies dialog-specific adjustments to the window.
     *
     * @param win      the dialog's window
     * @param minWidth the width value handed on to the window adjustment
     */
    void applyWindowStyle(Window win, int minWidth);
}
