/*
 * Builds two texts for TransferViewModel from its endpoint and a second value, chosen by mode.
 * Mode 0 gives a direction line naming both endpoint IDs, and mode 1 gives a status word for the
 * endpoint's state. The direction labels depend on the view model's isSender, so the subclass
 * decides which side is called from and which is called to.
 */
package nearby;

import android.content.Context;

import com.google.android.gms.internal.auth.h1_2;

import app.util.StandardUtils;

import de.mitalio.conligata.R;
import de.mitalio.mdnearby.json.container.init.InitDataContainer;

import app.nearby2.NearbyEndpoint;

import kotlin.jvm.functions.Function2;

public final class TransferStatusText extends kotlin.jvm.internal.Lambda implements Function2 {
    public final TransferViewModel viewModel;
    public final int mode;

    public TransferStatusText(TransferViewModel transferViewModel, int mode) {
        super(2);
        this.mode = mode;
        this.viewModel = transferViewModel;
    }

    @Override
    public final Object invoke(Object type, Object unused) {
        switch (mode) {
            case 0:
                NearbyEndpoint nearbyEndpoint = (NearbyEndpoint) type;
                InitDataContainer initDataContainer = (InitDataContainer) unused;
                boolean isSender = viewModel.isSender();
                String fromLabel = viewModel.getContext().getString(R.string.mdt_from);
                StandardUtils.checkNotNullParam(fromLabel, "getString(...)");
                String toLabel = viewModel.getContext().getString(R.string.mdt_to);
                StandardUtils.checkNotNullParam(toLabel, "getString(...)");
                String endpointText = "";
                String containerText;
                // The container part uses the from label for a sender and the to label for a
                // receiver, followed by the container's destination ID. A null container leaves
                // this part empty.
                if (initDataContainer == null
                        || (containerText = h1_2.w(isSender ? fromLabel : toLabel, ": ", initDataContainer.getToEndpointID())) == null) {
                    containerText = "";
                }
                if (nearbyEndpoint != null) {
                    // The peer part uses the opposite label, so the two parts never carry the same
                    // label.
                    String peerText = h1_2.z(" ", isSender ? toLabel : fromLabel, ": ").append(nearbyEndpoint.endpointId).toString();
                    if (peerText != null) {
                        endpointText = peerText;
                    }
                }
                // Trimming removes surrounding whitespace when only one part is present, and gives
                // an empty string when neither is.
                return kotlin.text.StringsKt.trim((CharSequence) containerText.concat(endpointText)).toString();
            default:
                NearbyEndpoint stateEndpoint = (NearbyEndpoint) type;
                Integer code = (Integer) unused;
                Context context = viewModel.getContext();
                int stringId;
                if (stateEndpoint != null) {
                    Integer stateText = null;
                    // While keepAlive is set, every state except 5 shows as idle: keepAlive with
                    // state 1 gives the idle text, while keepAlive with state 5 gives the error
                    // text.
                    if (!stateEndpoint.keepAlive || stateEndpoint.state == 5) {
                        int state = stateEndpoint.state;
                        if (state == 1) {
                            stateText = R.string.md_nb_sending;
                        } else if (state == 2) {
                            stateText = R.string.md_nb_receiving;
                        } else if (state == 3) {
                            stateText = R.string.md_nb_success;
                        } else if (state == 4) {
                            stateText = R.string.md_nb_canceled;
                        } else if (state == 5) {
                            stateText = R.string.md_nb_error;
                        }
                    }
                    // States outside 1 to 5, and a null endpoint, fall back to the idle text.
                    stringId = stateText != null ? stateText : R.string.md_nb_idle;
                } else {
                    stringId = R.string.md_nb_idle;
                }
                String statusString = context.getString(stringId);
                StandardUtils.checkNotNullParam(statusString, "getString(...)");
                return statusString;
        }
    }
}
