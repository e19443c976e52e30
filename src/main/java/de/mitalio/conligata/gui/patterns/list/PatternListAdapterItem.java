/*
 * List item for a pattern that adds the pattern id, picture name and description to the base
 * picture item's values, and supplies its own picture data object. Each read method continues at
 * the index the superclass returns and returns the index after its own fields, so the collect and
 * read orders must match.
 */
package de.mitalio.conligata.gui.patterns.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.backup.SelectItemList;
import app.chart.editor.CheckBoxList;
import parcel.ListItemCreator;
import app.pictures.PictureSource;

import de.mitalio.conligata.gui.lists.BasePictureListAdapterItem;

public final class PatternListAdapterItem extends BasePictureListAdapterItem {

    public static final Parcelable.Creator< PatternListAdapterItem > CREATOR =
            new ListItemCreator( 0 );

    public String pictureName;
    public String pictureDescription;
    public Long patternId;

    @Override
    public final void collectLongs( SelectItemList list ) {
        super.collectLongs( list );
        list.add( this.patternId );
    }

    @Override
    public final void collectStrings( CheckBoxList list ) {
        super.collectStrings( list );
        list.add( this.pictureName );
        list.add( this.pictureDescription );
    }

    @Override
    public final int readLongs( long[] fieldValues ) {
        // If super.readLongs returns 2, patternId comes from fieldValues[2] and 3 is returned for
        // any caller continuing the scan.
        int index = super.readLongs( fieldValues );
        this.patternId = fieldValues[index];
        return ++index;
    }

    @Override
    public final int readStrings( String[] fieldValues ) {
        // Name then description, the same order in which collectStrings appends them.
        int index = super.readStrings( fieldValues );
        this.pictureName = fieldValues[index];
        this.pictureDescription = fieldValues[++index];
        return ++index;
    }

    @Override
    public final PictureSource createPictureData() {
        return new PictureSource( 1 );
    }

    public PatternListAdapterItem( Context context,
            long patternId ) {
        super( context, patternId );
    }

    public PatternListAdapterItem( Parcel source ) {
        super( source );
    }
}
