/*
 * Immutable bundle of an activity, a transfer container, a request code and a token for one share.
 * The constructor takes the request code first, ahead of the activity.
 */
package app.share;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

public final class ShareRequest {
    public final FragmentActivity activity;
    public final TransferKnittingInstructionContainer container;
    public final int requestCode;
    public final String token;

    public ShareRequest(int requestCode, FragmentActivity activity, TransferKnittingInstructionContainer container, String token) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.token = token;
        this.container = container;
    }
}
