/*
 * List row for a material usage. It stores its times, texts, bounds and picture data in shared
 * long, string and int lists and reads them back by fixed index, after the superclass's slots. A
 * PictureSource helper, created on first access, writes and reads its own fields after this
 * class's. The helper's return value becomes the index each read method returns.
 */
package de.mitalio.conligata.gui.materials.data.uses.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

import app.widgets.ChartUtils;

import app.ads2.StringUtils;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

import app.pictures.PictureRow;
import app.pictures.PictureSource;

import parcel.ListItemCreator;

public final class MaterialUsingListAdapterItem extends BaseTextListAdapterItem {

	public static final Parcelable.Creator<MaterialUsingListAdapterItem> CREATOR = new ListItemCreator(25);

	@Override
	public final void collectLongs(final SelectItemList longs) {
		super.collectLongs(longs);
		// Missing start or end times are written as -1, and readLongs passes them through
		// StringUtils.longOrNull on the way back.
		longs.add(this.startTime == null ? -1 : this.startTime);
		longs.add(this.endTime == null ? -1 : this.endTime);
		final PictureRow helper = this.getExtraHelper();
		longs.add(helper.savedPictureId);
		longs.add(helper.pictureId);
	}

	@Override
	public final void collectStrings(final CheckBoxList strings) {
		super.collectStrings(strings);
		strings.add(this.materialName);
		strings.add(this.materialCode);
		strings.add(this.usageType);
		strings.add(this.reference);
		strings.add(this.remark);
		strings.add(this.location);
		final PictureRow helper = this.getExtraHelper();
		helper.writeStringFields(strings);
	}

	@Override
	public final void collectInts(final SelectItemList ints) {
		super.collectInts(ints);
		// Null bounds go out as -1 and come back as null; a minValue of 3 is stored as 3 at index
		// 3 and read back unchanged.
		ints.add(StringUtils.intOrMinusOne(this.minValue));
		ints.add(StringUtils.intOrMinusOne(this.maxValue));
		final PictureRow helper = this.getExtraHelper();
		helper.writeIntFields(ints);
	}

	@Override
	public final int readInts(final int[] ints) {
		super.readInts(ints);
		minValue = ints[3] == -1 ? null : ints[3];
		maxValue = ints[4] == -1 ? null : ints[4];
		final PictureRow helper = this.getExtraHelper();
		// With no status field here, the helper's ints start at index 5 rather than 6 as in the
		// intake row.
		return helper.readInts(5, ints);
	}

	@Override
	public final int readLongs(final long[] longs) {
		super.readLongs(longs);
		startTime = StringUtils.longOrNull(longs[3]);
		endTime = StringUtils.longOrNull(longs[4]);
		final PictureRow helper = this.getExtraHelper();
		return helper.readIds(longs, 5);
	}

	@Override
	public final int readStrings(final String[] strings) {
		super.readStrings(strings);
		// Indexes 4 to 9 follow the order of collectStrings, with materialName before
		// materialCode, and the helper continues at index 10.
		materialName = strings[4];
		materialCode = strings[5];
		usageType = strings[6];
		reference = strings[7];
		remark = strings[8];
		location = strings[9];
		final PictureRow helper = this.getExtraHelper();
		return helper.readStrings(10, strings);
	}

	//////////////////////
	public Long startTime;
	public Long endTime;
	public String materialCode;
	public String materialName;
	public String usageType;
	public String reference;
	public String remark;
	public String location;
	public Integer minValue;
	public Integer maxValue;

	public PictureSource extraHelper;

	public final PictureRow getExtraHelper() {
		if (extraHelper == null) {
			extraHelper = new PictureSource(0);
		}
		return extraHelper;
	}

	@Override
	public final String getText() {
		// The row text is the formatted start time.
		return ChartUtils.formatDate(this.startTime);
	}

	/**
	 * main constructor
	 */
	public MaterialUsingListAdapterItem(final Context context, final long entityId) {
		super(context, entityId);
	}

	/**
	 * constructor for creator
	 */
	public MaterialUsingListAdapterItem(final Parcel p) {
		super(p);
	}
}
