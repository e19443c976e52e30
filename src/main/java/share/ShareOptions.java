package share;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

/**
 * What the import choice dialog needs to import a shared chart: the received container, the
 * activity, the transfer's source type (destination), the sender's name (title) and the parent
 * chart id (callback), the arguments that ChartsImportTask takes.
 */
public final class ShareOptions {
    public final TransferKnittingInstructionContainer container;
    public final FragmentActivity context;
    public final int destination;
    public final String title;
    public final Long callback;

    public ShareOptions(TransferKnittingInstructionContainer container, FragmentActivity context, int destination,
            String title, Long callback) {
        this.container = container;
        this.context = context;
        this.destination = destination;
        this.title = title;
        this.callback = callback;
    }
}
