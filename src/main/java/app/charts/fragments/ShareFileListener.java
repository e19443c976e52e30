/*
 * When a transfer container is ready, downloads it as a shared file for the fragment's current
 * chart, bundling the container under the name data.json together with the chart's HTML-stripped
 * name, its id and the container's share UUID.
 */
package app.charts.fragments;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;
import app.share.ContainerCreatedCallback;
import app.share.ShareUtils;
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public final class ShareFileListener implements ContainerCreatedCallback {
    public final FragmentActivity activity;
    public final ChartListFragment fragment;

    public ShareFileListener(ChartListFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onContainerCreated(String fileName, TransferKnittingInstructionContainer container) {
        HashMap data = new HashMap<>();
        data.put("data.json", container);
        String chartName = this.fragment.currentChart.getName();
        // A null chart name becomes an empty string rather than failing.
        String name = chartName == null ? "" : CodecUtils.stripHtml(chartName);
        long chartId = this.fragment.currentChart.chartId;
        UUID shareUUID = container.getShareUUID();
        // Fails with NullPointerException before any download starts if the container carries no
        // share UUID.
        Objects.requireNonNull(shareUUID);
        ShareUtils.downloadShared(this.activity, name, chartId, "cht", shareUUID, data);
    }
}
