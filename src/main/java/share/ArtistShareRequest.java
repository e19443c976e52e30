package share;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligatalib.container.TransferArtistContainer;

/**
 * A received artist container that waits for the import dialog: the request code is the source
 * type handed to SaveSharedContainersTask, the token the sender's name. The constructor takes the
 * request code first, like ShareRequest.
 */
public final class ArtistShareRequest {
    public final int mode;
    public final FragmentActivity activity;
    public final TransferArtistContainer transferContainer;
    public final String name;

    public ArtistShareRequest(int mode, FragmentActivity activity, TransferArtistContainer transferContainer, String name) {
        this.mode = mode;
        this.activity = activity;
        this.transferContainer = transferContainer;
        this.name = name;
    }
}
