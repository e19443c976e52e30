/*
 * Receives containers parsed from a shared data file. Each one is handed, with this receiver, to
 * the BaseContainerReceiver default implementations, and the receiver carries the activity,
 * request code and token alongside.
 */
package app.share;

import androidx.fragment.app.FragmentActivity;

import app.json.JsonModel;
import app.util.StandardUtils;
import de.mitalio.mdnearby.json.container.base.BaseContainerReceiver;
import de.mitalio.mdnearby.json.container.init.TransferInitDataContainer;
import de.mitalio.mdnearby.json.container.meta.TransferMetaDataContainer;

public final class ShareContainerReceiver implements BaseContainerReceiver {
    public final FragmentActivity activity;
    public final int requestCode;
    public final String token;

    public ShareContainerReceiver(FragmentActivity fragmentActivity, int requestCode, String token) {
        this.activity = fragmentActivity;
        this.requestCode = requestCode;
        this.token = token;
    }

    @Override
    public void containerReceived(int index, JsonModel jsonModel) {
        // Each callback rejects a null container through the helper before delegating, and the
        // index is passed through unchanged.
        StandardUtils.checkParameterNotNull(jsonModel, "container");
        BaseContainerReceiver.DefaultImpls.containerReceived(this, index, jsonModel);
    }

    @Override
    public void initDataContainerReceived(TransferInitDataContainer container) {
        StandardUtils.checkParameterNotNull(container, "container");
        BaseContainerReceiver.DefaultImpls.initDataContainerReceived(this, container);
    }

    @Override
    public void metaDataContainerReceived(TransferMetaDataContainer container) {
        StandardUtils.checkParameterNotNull(container, "container");
        BaseContainerReceiver.DefaultImpls.metaDataContainerReceived(this, container);
    }
}
