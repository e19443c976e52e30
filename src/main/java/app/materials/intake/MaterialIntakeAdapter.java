/*
 * Recycler adapter for material intake rows. It inflates each row into a MaterialIntakeViewHolder
 * and supplies EmptyIntakeItem lists. bindItem copies one MaterialIntakeListAdapterItem into the
 * holder's views: date, count, unit price, line total, supplier, remark, reservation and usage
 * counts, location, and a thumbnail loaded later.
 */
package app.materials.intake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.data.intakes.list.MaterialIntakeListAdapterItem;



import java.text.DecimalFormat;

import app.camera.SwitchRunnable;
import app.chart.list.ChartListAdapter;
import app.widgets.ChartUtils;
import app.widgets.FormatUtils;

import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;
import listadapter.ItemListAdapter;

public final class MaterialIntakeAdapter extends ChartListAdapter {
	/**
	 * True while the screen is in landscape orientation.
	 */
	@Override
	public final boolean isLandscape(final android.content.Context ctx) {
		return ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row view itself.
		return new MaterialIntakeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_material_intake, parent, false));
	}

	@Override
	public final ItemList createItemList() {
		return new EmptyIntakeItem();
	}

	@Override
	public final ItemList createItemListWithCapacity(int capacity) {
		return new EmptyIntakeItem(capacity);
	}

	@Override
	public final String getStateKey() {
		return ChartUtils.STATE_KEY;
	}

	public MaterialIntakeAdapter(final Context context, final androidx.fragment.app.Fragment fragmentManager, final View.OnClickListener refreshClickListener, final int menu) {
		super(context, fragmentManager, refreshClickListener, menu);

	}

	@Override
	public final void bindItem(final ContextMenuViewHolder holder, final BaseListAdapterItem baseItem) {
		// Base binding runs first; the fields below are then filled from the item.
		super.bindItem(holder, baseItem);
		final MaterialIntakeViewHolder viewHolder = (MaterialIntakeViewHolder) holder;

		final MaterialIntakeListAdapterItem item = (MaterialIntakeListAdapterItem) baseItem;


		// Item fields are bound under the adapter's own names: status is the count, quantity the
		// unit price, lotNumber the currency.
		int count = item.status;
		final Float singlePrice = item.quantity;
		final String currency = item.lotNumber;

		{
			final SwitchRunnable asyncTask = new SwitchRunnable(
					17,
					this,
					item,
					viewHolder
			);
			// Posting queues the thumbnail work on the view's message queue, so it runs on the UI
			// thread after this bind returns.
			viewHolder.thumbnailView.post(asyncTask);
		}


		{
			String textValue = ChartUtils.formatDate(item.timestamp);
			final DecimalFormat decimalFormat = FormatUtils.decimalFormat;
			// A null formatted date is shown as an empty string instead of "null".
			ItemListAdapter.bindHtmlText(viewHolder.dateView, null != textValue ? textValue : "", false);
		}

		{
			String textValue = FormatUtils.formatInt(count);
			ItemListAdapter.bindHtmlText(viewHolder.countView, textValue, true);
		}

		{
			String textValue = FormatUtils.formatCurrency(singlePrice, currency);
			ItemListAdapter.bindHtmlText(viewHolder.singlePriceView, textValue, true);
		}

		{
			String textValue = item.supplier;
			// The supplier is shown in colorNumberView, and the remark below goes into
			// lotNumberView.
			ItemListAdapter.bindHtmlText(viewHolder.colorNumberView, null != textValue ? textValue : "", true);
		}

		{
			String textValue = item.remark;
			ItemListAdapter.bindHtmlText(viewHolder.lotNumberView, null != textValue ? textValue : "", false);
		}

		{
			// Line total is count times unit price, e.g. 3 × 2.5 gives 7.5 formatted with the
			// item's currency. A null price passes null through.
			String textValue = FormatUtils.formatCurrency(null != singlePrice ? count * singlePrice : null, currency);
			ItemListAdapter.bindHtmlText(viewHolder.priceView, textValue, true);
		}

		{
			final Integer reserved = item.minValue;
			final Integer usage = item.maxValue;

			// Zero is treated like null. The counts row is hidden only when both are absent or
			// zero. For example, reserved 0 and usage 2 shows the row with an empty reservation
			// text and the usage label for 2.
			boolean showReserved = null != reserved && 0 != reserved;
			boolean showUsage = null != usage && 0 != usage;

			int countsVisibility = (showReserved || showUsage) ? View.VISIBLE : View.GONE;
			viewHolder.countsLayout.setVisibility(countsVisibility);

			String tmp = showReserved ? this.context.getString(R.string.lbl_reserved_count, reserved) : "";
			viewHolder.reservationCountView.setHtml(tmp);

			tmp = showUsage ? this.context.getString(R.string.lbl_uses_count, usage) : "";
			viewHolder.usageCountView.setHtml(tmp);

		}

		{
			String location = item.location;
			ItemListAdapter.bindHtmlText(viewHolder.locationPathView, null != location ? location : "", true);
		}
	}
}
