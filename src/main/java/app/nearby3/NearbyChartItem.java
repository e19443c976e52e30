/*
 * Row model for one nearby endpoint in ChartAdapter; it keeps the adapter reference and always
 * reports itself as sender.
 */
package app.nearby3;

import app.nearby2.NearbyEndpoint;

import nearby.TransferViewModel;

public final class NearbyChartItem extends TransferViewModel {

    public final ChartAdapter adapter;

    public NearbyChartItem(final ChartAdapter adapter,
                           final NearbyEndpoint endpoint) {
        super(endpoint);
        this.adapter = adapter;
    }

    @Override
    public final boolean isSender() {
        return true;
    }
}
