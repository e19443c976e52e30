/*
 * List row for a material intake. Its own fields and those of a PictureSource helper are written
 * into shared long, float, string and int lists and read back by fixed index. Each read method
 * starts right after the superclass's slots, hands the next index to the helper and returns the
 * helper's result. Write order and read order must match field for field.
 */
package de.mitalio.conligata.gui.materials.data.intakes.list;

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

public final class MaterialIntakeListAdapterItem extends BaseTextListAdapterItem {

	public static final Parcelable.Creator<MaterialIntakeListAdapterItem> CREATOR = new ListItemCreator(24);

	@Override
	public final void collectLongs(final SelectItemList longs) {
		super.collectLongs(longs);
		longs.add(timestamp);
		final PictureRow helper = this.getExtraHelper();
		longs.add(helper.savedPictureId);
		longs.add(helper.pictureId);
	}

	@Override
	public final void collectFloats(final SelectItemList floats) {
		// Index 0 holds a fixed 0 rather than a superclass value, so quantity lands at index 1,
		// where restoreFloats reads it.
		floats.add(0f);
		floats.add(this.quantity);
	}

	@Override
	public final void restoreFloats(final float[] floats) {
		quantity = floats[1];
	}

	@Override
	public final void collectStrings(final CheckBoxList strings) {
		super.collectStrings(strings);
		strings.add(this.lotNumber);
		strings.add(this.supplier);
		strings.add(this.remark);
		strings.add(this.location);
		final PictureRow helper = this.getExtraHelper();
		helper.writeStringFields(strings);
	}

	@Override
	public final void collectInts(final SelectItemList ints) {
		super.collectInts(ints);
		ints.add(this.status);
		// Null bounds are written as -1 and readInts maps -1 back to null; a minValue of 5 is read
		// back as 5, and a null one as -1 and then null.
		ints.add(StringUtils.intOrMinusOne(this.minValue));
		ints.add(StringUtils.intOrMinusOne(this.maxValue));
		final PictureRow helper = this.getExtraHelper();
		helper.writeIntFields(ints);
	}

	@Override
	public final int readInts(final int[] ints) {
		super.readInts(ints);
		status = ints[3];
		minValue = ints[4] == -1 ? null : ints[4];
		maxValue = ints[5] == -1 ? null : ints[5];
		final PictureRow helper = this.getExtraHelper();
		// status, minValue and maxValue occupy indexes 3 to 5, so the helper is handed index 6.
		return helper.readInts(6, ints);
	}

	@Override
	public final int readLongs(final long[] longs) {
		super.readLongs(longs);
		timestamp = longs[3];
		final PictureRow helper = this.getExtraHelper();
		// timestamp sits at index 3, so the helper's saved and current picture ids start at index
		// 4, matching the order in collectLongs.
		return helper.readIds(longs, 4);
	}

	@Override
	public final int readStrings(final String[] strings) {
		super.readStrings(strings);
		lotNumber = strings[4];
		supplier = strings[5];
		remark = strings[6];
		location = strings[7];
		final PictureRow helper = this.getExtraHelper();
		return helper.readStrings(8, strings);
	}

	//////////////////////
	public Long timestamp;
	public Float quantity;
	public String lotNumber;
	public String supplier;
	public String remark;
	public int status;
	public Integer minValue;
	public Integer maxValue;
	public String location;

	public PictureSource extraHelper;

	public final PictureRow getExtraHelper() {
		// Created on first use, so every collect and read method gets a non-null helper.
		if (extraHelper == null) {
			extraHelper = new PictureSource(0);
		}
		return extraHelper;
	}

	@Override
	public final String getText() {
		return ChartUtils.formatDate(this.timestamp);
	}

	/**
	 * main constructor
	 */
	public MaterialIntakeListAdapterItem(final Context context, final long entityId) {
		super(context, entityId);
	}

	/**
	 * constructor for creator
	 */
	public MaterialIntakeListAdapterItem(final Parcel p) {
		super(p);
	}



}
