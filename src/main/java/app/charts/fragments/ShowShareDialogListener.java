/*
 * Once a transfer container is ready, opens a nearby-send dialog for it over the given chart-list
 * fragment.
 */
package app.charts.fragments;

import app.nearby3.NearbySendDialog;
import app.share.ContainerCreatedCallback;
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

public final class ShowShareDialogListener implements ContainerCreatedCallback {
    public final ChartListFragment fragment;

    public ShowShareDialogListener(ChartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onContainerCreated(String fileName, TransferKnittingInstructionContainer container) {
        ChartListFragment fragment = this.fragment;
        (fragment.pendingSelector = new NearbySendDialog()).showForContainer(fragment, fileName, container);
        // The dialog is stored in pendingSelector and given its container before it is shown with
        // the fragment's parent manager and no tag.
        fragment.pendingSelector.show(fragment.getParentFragmentManager(), null);
    }
}
