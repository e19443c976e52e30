package app.chart.editor;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;
import app.nearby3.NearbySendDialog;
import app.share.ContainerCreatedCallback;
import app.share.ShareUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

/**
 * Shares the container of a symbol group chart from the chart tools: groupId
 * R.id.action_share_by_nearby offers it in the nearby send dialog, R.id.action_share_to_app hands
 * it to another app as "data.json", the way the chart list shares a chart.
 */
public final class ChartSaveCallback implements ContainerCreatedCallback {
    public final ChartToolsFragment fragment;
    public final int groupId;
    public final FragmentActivity activity;

    public ChartSaveCallback(ChartToolsFragment fragment, int groupId, FragmentActivity activity) {
        this.fragment = fragment;
        this.groupId = groupId;
        this.activity = activity;
    }

    @Override
    public final void onContainerCreated(String fileName, TransferKnittingInstructionContainer container) {
        if (groupId == R.id.action_share_by_nearby) {
            NearbySendDialog dialog = new NearbySendDialog();
            dialog.showForContainer(null, fileName, container);
            dialog.show(fragment.getParentFragmentManager(), null);
        } else if (groupId == R.id.action_share_to_app) {
            HashMap data = new HashMap<>();
            data.put("data.json", container);
            String caption = CodecUtils.stripHtml(container.getCaption(activity.getString(R.string.mdt_language)));
            // The share row's timestamp is the moment of sharing; the symbol group's chart id is
            // not known here.
            UUID shareUUID = container.getShareUUID();
            Objects.requireNonNull(shareUUID);
            ShareUtils.downloadShared(activity, caption, System.currentTimeMillis(), container.getDefToken(), shareUUID, data);
        }
    }
}
