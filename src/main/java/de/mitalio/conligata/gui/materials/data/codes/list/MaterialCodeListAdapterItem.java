/*
 * List row for a product code that writes its fields into shared string and int lists and reads
 * them back by fixed index, after the superclass's slots.
 */
package de.mitalio.conligata.gui.materials.data.codes.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

import parcel.ListItemCreator;

public final class MaterialCodeListAdapterItem extends BaseTextListAdapterItem {

	public static final Parcelable.Creator<MaterialCodeListAdapterItem> CREATOR = new ListItemCreator(23);

	@Override
	public final void collectStrings(final CheckBoxList strings) {
		super.collectStrings( strings);
		// Order matters: readStrings takes prefix, code, description and comment back from indexes
		// 4 to 7 in this same order.
		strings.add(this.prefix);
		strings.add(this.code);
		strings.add(this.description);
		strings.add(this.comment);
	}

	@Override
	public final void collectInts(final SelectItemList ints) {
		super.collectInts(ints);
		ints.add(this.rank);
	}

	@Override
	public final int readInts(final int[] ints) {
		super.readInts(ints);
		// Index 3 is the first slot after the superclass's, and the method returns 4, one past the
		// rank slot.
		rank = ints[3];
		return 4;
	}

	@Override
	public final int readStrings(final String[] strings) {
		super.readStrings(strings);
		prefix = strings[4];
		code = strings[5];
		final String descr2 = strings[6];
		// Underscores in the description become spaces, so "red_oak" reads as "red oak"; null
		// stays null.
		if (descr2 != null) {
			description = descr2.replace("_", " ");
		} else {
			description = null;
		}
		comment = strings[7];
		return 8;
	}

	//////////////////////
	public String prefix;
	public String code;
	public int rank;
	public String description;
	public String comment;

	@Override
	public final String getText() {
		return code;
	}

	/**
	 * main constructor
	 */
	public MaterialCodeListAdapterItem(final Context context, final long entityId) {
		super(context, entityId);
	}
	/**
	 * constructor for the Creator
	 */
	public MaterialCodeListAdapterItem(final Parcel p) {
		super(p);
	}

}
