/*
 * Binds list rows in one of three layouts, fixed per adapter by viewType: chart rows with
 * thumbnail and details, image rows handed to a runnable, and text rows with a checkbox icon. For
 * chart rows, bindItem fills the ChartViewHolder fields and text views at once, but posts
 * loadThumbnail to the thumbnail view. loadThumbnail then reads the view's laid-out size and has
 * Picasso load a cached PNG named from the item's uuid, scaled to the view's shorter side.
 * Subclasses decide orientation through isLandscape and may turn off multi-line text titles
 * through isMultiLine.
 */
package app.chart.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import listadapter.ContextMenuViewHolder;
import listadapter.FragmentItemListAdapter;
import listadapter.ImageValueViewHolder;
import listadapter.ItemListAdapter;
import listadapter.TextValueViewHolder;

import app.util.StandardUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.base.BaseChartsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import app.widgets.LogUtils;

import app.ads2.StringUtils;

import app.camera.SwitchRunnable;

import image.transform.ScaleToDimensionTransform;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class ChartListAdapter extends FragmentItemListAdapter {
  /**
   * Chosen at construction and checked on every bind: 0 selects chart rows, 1 image rows, and any
   * other value text rows, so the holders this adapter receives must match that type or the casts
   * in bindItem fail.
   */
  public final int viewType;

  public ChartListAdapter(final Context context, androidx.fragment.app.Fragment fragmentManager, final View.OnClickListener listener, int viewType) {
    super(context, fragmentManager, listener);
    this.viewType = viewType;
  }

  /**
   * Only the title of text rows (the last branch of bindItem) uses this; chart titles and all
   * subtitles are always bound as multi-line.
   */
  public boolean isMultiLine() {
    return true;
  }

  /**
   * True makes loadThumbnail scale the thumbnail to the view's height, false to its width.
   */
  public abstract boolean isLandscape(final Context ctx);

  public final void loadThumbnail(final Context ctx, final boolean isLandscape, final ChartViewHolder itemViewHolder, final BaseChartsListAdapterItem item) {
    int stitchCount = item.stitches;
    int rowCount = item.rowWidth;
    // Items with no stitches or no rows get no thumbnail, and the view keeps whatever image it
    // already has.
    if (stitchCount > 0 && rowCount > 0) {
      final View thumbView = itemViewHolder.thumbnailView;
      int shortestLength = isLandscape ? thumbView.getHeight() : thumbView.getWidth();
      // A zero size means the view has not been laid out yet; nothing is loaded in that case.
      if (shortestLength > 0) {
        final File chartFile = new File(ctx.getCacheDir(), StandardUtils.concatIfNotEmpty(item.uuid, ".png"));
        // A missing cache file is logged and the view is left unchanged.
        if (chartFile.isFile()) {
          final RequestCreator builder = Picasso.get().load(chartFile);
          if (isLandscape) {
            // scale to the view height
            builder.transform(new ScaleToDimensionTransform(shortestLength, 0));
          } else {
            // scale to the view width
            builder.transform(new ScaleToDimensionTransform(shortestLength, 1));
          }
          builder.into(itemViewHolder.thumbnailView);
        } else LogUtils.logError(logTag, LogUtils.thumbnailNotFoundMessage(chartFile.getAbsolutePath()));
      }
    }
  }

  @Override
  public void bindItem(final ContextMenuViewHolder holder, final BaseListAdapterItem item) {
    if (viewType == 0) {
      final ChartViewHolder itemViewHolder = (ChartViewHolder) holder;
      final BaseChartsListAdapterItem chartItem = (BaseChartsListAdapterItem) item;
      final Context ctx = context;
      boolean landscape = isLandscape(ctx);
      if (itemViewHolder.thumbnailView != null) {
        // Posting defers the load to a later pass of the UI thread, when the view usually has a
        // measured size; the orientation is read now and captured for that later call.
        itemViewHolder.thumbnailView.post(() -> loadThumbnail(ctx, landscape, itemViewHolder, chartItem));
      }
      // The holder keeps copies of the item's values; rowCount takes the item's rowWidth and
      // rowStepCount its rowType.
      itemViewHolder.chartName = chartItem.title;
      itemViewHolder.stitchCount = chartItem.stitches;
      itemViewHolder.rowCount = chartItem.rowWidth;
      itemViewHolder.rowStepCount = chartItem.rowType;
      itemViewHolder.setValue(chartItem.itemId);
      String chartName = itemViewHolder.chartName;

      ItemListAdapter.bindHtmlText(itemViewHolder.nameView, chartName, true);
      final String designerName = chartItem.subtitle;
      final TextView designerView = itemViewHolder.designerView;
      if (designerView != null) {
        if (!StringUtils.isEmpty(designerName)) {
          designerView.setVisibility(View.VISIBLE);
          ItemListAdapter.bindHtmlText(designerView, ctx.getString(R.string.app_copyright, designerName), true);
        } else {
          designerView.setVisibility(View.GONE);
        }
      }
      // The plural text is built once and cached on the item, so later binds of the same item
      // reuse it. For example, 1 and 12 stitches pick different quantity forms of plural_stitches.
      if (chartItem.stitchesText == null) {
        int stitchCount = chartItem.stitches;
        chartItem.stitchesText = ctx.getResources().getQuantityString(R.plurals.plural_stitches, stitchCount, stitchCount);
      }
      String stitches = chartItem.stitchesText;
      ItemListAdapter.bindHtmlText(itemViewHolder.columnsView, stitches, true);
      String rows = chartItem.getRowsText(ctx);
      ItemListAdapter.bindHtmlText(itemViewHolder.rowsView, rows, true);
      String steps = chartItem.getRowTypeText(ctx);
      ItemListAdapter.bindHtmlText(itemViewHolder.rowStepView, steps, true);

      String changed = chartItem.getDateText();
      ItemListAdapter.bindHtmlText(itemViewHolder.changedView, changed, true);
    } else if (viewType == 1) {
      final ImageValueViewHolder itemViewHolder = (ImageValueViewHolder) holder;
      // Image rows are bound entirely by the posted runnable; unlike the chart branch, this one
      // does not first check whether the thumbnail view exists.
      itemViewHolder.thumbnailView.post(
          new SwitchRunnable(16, this, item, itemViewHolder));
    } else {
      final TextValueViewHolder itemViewHolder = (TextValueViewHolder) holder;
      final BaseTextListAdapterItem textItem = (BaseTextListAdapterItem) item;
      itemViewHolder.setValue(textItem.itemId);
      String txtTitle = textItem.getText();
      boolean multiLine = isMultiLine();
      ItemListAdapter.bindHtmlText(itemViewHolder.nameView, txtTitle, multiLine);
      final String subtitle = textItem.subtitle;
      ItemListAdapter.bindHtmlText(itemViewHolder.textView, subtitle, true);
      final ImageView visibilityIcon = itemViewHolder.iconView;
      if (visibilityIcon != null) {
        // The selected flag of the text item picks a filled or an empty checkbox drawable.
        int iconId = textItem.selected ? R.drawable.ic_check_box_small_black : R.drawable.ic_check_box_small_outline_blank_black;
        Drawable d = AppCompatResources.getDrawable(context, iconId);
        visibilityIcon.setImageDrawable(d);
      }
    }
  }
}
