/*
 * Picture choice item that flattens its file name, two folder paths, rotation and crop size into
 * the shared string and int arrays, reads them back at fixed positions, and finds the image on
 * disk. findPictureFile checks the cache folder before the main folder. getAspectRatio measures
 * whatever file that lookup returns and packs the ratio together with the crop flags into one int.
 */
package de.mitalio.conligata.gui.dialogs.pictures;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

import parcel.ListItemCreator;

import app.util.StandardUtils;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.io.File;

public class SelectPictureDialogAdapterItem extends BaseListAdapterItem {

	public static final Parcelable.Creator<SelectPictureDialogAdapterItem> CREATOR = new ListItemCreator(22);

	public String fileName;
	public String mainFolder;
	public String cacheFolder;

	public long sourceId;
	public long sourceSize;
	public int rotation;
	public int cropFlag;
	public int cropWidth;
	public int cropHeight;

	public SelectPictureDialogAdapterItem(final Context context, final long itemId) {
		super(context, itemId);
    }

	public SelectPictureDialogAdapterItem(final Parcel in) {
		super(in);
	}

	@Override
	public final void collectStrings(final CheckBoxList mValues) {
		super.collectStrings(mValues);
		mValues.add(fileName);
		mValues.add(mainFolder);
		mValues.add(cacheFolder);
	}

	@Override
	public final void collectInts(final SelectItemList mValues) {
		super.collectInts(mValues);
		mValues.add(rotation);
		mValues.add(cropWidth);
		mValues.add(cropHeight);
	}

	// low three bits hold the crop flags, the aspect ratio (x10000) is shifted above them
	@Override
	public final int getAspectRatio() {
		int flag = (cropWidth > 0 ? 1 : 0)
				   + (cropHeight > 0 ? 2 : 0)
				   + (cropFlag > 0 ? 4 : 0);
		final File pictureFile = findPictureFile();
		if (pictureFile != null) {
			final BitmapFactory.Options imageOptions = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
			if (imageOptions.outWidth > 0 && imageOptions.outHeight > 0) {
				flag += (Math.round((10000f * (float) imageOptions.outHeight / imageOptions.outWidth))) << 3;
			}
		}
		return flag;
	}

	@Override
	public final int readInts(final int[] values) {
		// These fixed positions mirror collectInts: slot 0 is the placeholder, 1 is orderIndex,
		// then come rotation, cropWidth and cropHeight. The return value 5 is the count of slots
		// consumed.
		orderIndex = values[1];
		rotation = values[2];
		cropWidth = values[3];
		cropHeight = values[4];
		return 5;
	}

	@Override
	public final int readStrings(final String[] values) {
		setUuid(values[1]);
		fileName = values[2];
		mainFolder = values[3];
		cacheFolder = values[4];
		return 5;
	}

	public final File findPictureFile() {
		// The qualified name depends on uuid, so the item's uuid must match the one the file was
		// stored under. Null is returned when neither folder holds a regular file.
		final String qualifiedFileName = StandardUtils.qualifyFileName(fileName, uuid);
		File pictureFile = new File(cacheFolder, qualifiedFileName);
		if (!pictureFile.isFile()) {
			String message = LogUtils.thumbnailNotFoundMessage(pictureFile.getAbsolutePath());
			LogUtils.logError(className, message);
			pictureFile = new File(mainFolder, qualifiedFileName);
			if (pictureFile.isFile()) {
				return pictureFile;
			} else {
				LogUtils.logError(className, String.format("Main file not found: %s", pictureFile.getAbsolutePath()));
			}
			return null;
		}
		return pictureFile;
	}

}
