/*
 * Fills one thumbnail of a pattern step row: mode 0 the cover from the steps' file path, any other
 * mode the chart picture from picturePath. It checks that the file exists, then reads the image
 * bounds and the view's current width. Picasso then loads the file scaled to that width, and a
 * missing file clears the view instead.
 */
package soltano;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import de.mitalio.conligata.gui.patterns.data.steps.list.SoltaNoListAdapterItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import image.transform.ScaleToDimensionTransform;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

public final class ThumbnailLoader implements Runnable {

	public final int mode;
	public final SoltaNoAdapter adapter;
	public final SoltaNoListAdapterItem item;
	public final PatternStepViewHolder holder;

	public ThumbnailLoader(SoltaNoAdapter adapter, SoltaNoListAdapterItem item, PatternStepViewHolder holder, int mode) {
		super();

		this.mode = mode;
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// mode 0 loads the cover thumbnail, any other mode the chart thumbnail
		switch (mode) {

			case 0:
				// getSteps() and its file path must be non-null here, because the File constructor
				// throws on a null path.
				File coverFile = new File(item.getSteps().getFilePath());
				if (coverFile.isFile()) {
					BitmapFactory.Options options = ChartUtils.readImageBounds(coverFile.getAbsolutePath());
					int availableWidth = holder.coverThumbnail.getWidth();
					// Loading needs a measured view and readable bounds. For example, a width of 0
					// before layout only logs the three sizes and leaves the view's current image
					// in place.
					if (availableWidth > 0 && options.outHeight > 0 && options.outWidth > 0) {
						RequestCreator coverRequest = Picasso.get().load(coverFile);
						// The target size comes from the view's width, while the image bounds only
						// decide whether loading happens at all.
						coverRequest.transform(new ScaleToDimensionTransform(availableWidth, 1));
						coverRequest.into(holder.coverThumbnail);
					} else {
						String errorMessage = LogUtils.pictureSizeMessage(availableWidth, options.outHeight, options.outWidth);
						LogUtils.logError(adapter.logTag, errorMessage);
					}
				} else {
					// Resource 0 clears the image, so a recycled row does not keep another step's
					// cover.
					holder.coverThumbnail.setImageResource(0);
				}
				break;

			default:
				String picturePath = item.picturePath;
				// An empty or null path, or a path that is not a file, falls through to clearing
				// the chart thumbnail below.
				if (!TextUtils.isEmpty(picturePath)) {
					File picFile = new File(picturePath);
					if (picFile.isFile()) {
						BitmapFactory.Options picOps = ChartUtils.readImageBounds(picFile.getAbsolutePath());
						int availableWidth = holder.chartThumbnail.getWidth();

						if (availableWidth > 0 && picOps.outHeight > 0 && picOps.outWidth > 0) {
							RequestCreator picRequest = Picasso.get().load(picFile);
							picRequest.transform(new ScaleToDimensionTransform(availableWidth, 1));
							picRequest.into(holder.chartThumbnail);
						} else {
							String message = LogUtils.pictureSizeMessage(availableWidth, picOps.outHeight, picOps.outWidth);
							LogUtils.logError(adapter.logTag, message);
						}
						// This break skips the clearing below on both the loaded and the logged
						// path.
						break;
					}
				}
				holder.chartThumbnail.setImageResource(0);
				break;

		}
	}
}
