/*
 * Receives the clicked view and its position from ClickDispatcher kind 0.
 */
package app.ui.listeners;

import android.view.View;

public interface ViewActionListener {

    void onAction(View view, int position);
}
