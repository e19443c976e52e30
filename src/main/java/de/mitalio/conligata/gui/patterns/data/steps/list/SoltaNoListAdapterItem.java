/*
 * Adapter item that adds a picture path and a lazily built set of step picture fields to the base
 * text item's values. The collect methods append its values after the superclass's ones. The read
 * methods fill them back from arrays at fixed offsets, so both sides must keep the same order.
 * resolvePicturePath builds picturePath from a directory and a source file name.
 */
package de.mitalio.conligata.gui.patterns.data.steps.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.backup.SelectItemList;
import app.ads2.CodecUtils;
import app.chart.editor.CheckBoxList;
import parcel.ListItemCreator;
import app.pictures.PictureData;
import app.pictures.PictureRow;
import app.pictures.PictureSource;
import app.util.StandardUtils;

import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

import java.io.File;

public final class SoltaNoListAdapterItem extends BaseTextListAdapterItem {

    public static final Parcelable.Creator<SoltaNoListAdapterItem> CREATOR =
            new ListItemCreator( 29 );

    @Override
    public final void collectLongs( SelectItemList list ) {
        super.collectLongs( list );
        final PictureRow sourceRow = this.getSteps();
        list.add( sourceRow.pictureId );
        list.add( sourceRow.savedPictureId );
    }

    @Override
    public final void collectStrings( CheckBoxList list ) {
        super.collectStrings( list );
        // picturePath is appended before the step strings, which matches readStrings taking it
        // from index 4 and the step strings from index 5 on.
        list.add( this.picturePath );
        this.getSteps().writeStringFields( list );
    }

    @Override
    public final void collectInts( SelectItemList list ) {
        super.collectInts( list );
        this.getSteps().writeIntFields( list );
    }

    @Override
    public final int readInts( int[] fieldValues ) {
        // Fetching steps first makes sure the lazy PictureSource exists. The step ints are read
        // from fixed index 3, and that call's result is returned as the next index.
        final PictureData stepsRow = this.getSteps();
        super.readInts( fieldValues );
        return stepsRow.readInts( 3, fieldValues );
    }

    @Override
    public final int readLongs( long[] fieldValues ) {
        final PictureRow stepsRow = this.getSteps();
        super.readLongs( fieldValues );
        // Step ids start at fixed index 3, whatever super.readLongs returns.
        return stepsRow.readIds( fieldValues, 3 );
    }

    @Override
    public final int readStrings( String[] fieldValues ) {
        super.readStrings( fieldValues );
        this.picturePath = fieldValues[4];
        return this.getSteps().readStrings( 5, fieldValues );
    }

    public final PictureRow getSteps() {
        // Created on first access so that callers and readers get a non-null steps object even
        // when nothing set the field before.
        if ( this.steps == null ) {
            this.steps = new PictureSource( 2 );
        }
        return this.steps;
    }

    public String picturePath;

    public final void resolvePicturePath( String picturesDirPath,
            String imageSourceFileName ) {
        String absolutePath;
        // When either argument is null, picturePath is set to null rather than left unchanged.
        if ( picturesDirPath != null && imageSourceFileName != null ) {
            String smallName = StandardUtils.formatUnderscore(
                    imageSourceFileName, "small" );
            String extension = ".png";
            // The reported extension is lowercased, so .PNG still selects PNG. A reply of .webp
            // selects WebP, and any other reply falls back to JPEG with .jpg.
            String requestedExtension =
                    CodecUtils.extensionOf( ".png" ).toLowerCase();
            // the compress format is picked together with the extension,
            // only the extension is needed for the path
            Bitmap.CompressFormat format;
            if ( !requestedExtension.equals( ".png" ) ) {
                extension = ".webp";
                if ( !requestedExtension.equals( ".webp" ) ) {
                    format = Bitmap.CompressFormat.JPEG;
                    extension = ".jpg";
                } else {
                    format = Bitmap.CompressFormat.WEBP;
                }
            } else {
                format = Bitmap.CompressFormat.PNG;
            }
            // strip the existing file extension, if any
            int lastDot = smallName.lastIndexOf( "." );
            String fileName = StandardUtils.concatIfNotEmpty(
                    lastDot > 0 ? smallName.substring( 0, lastDot )
                            : smallName, extension );
            absolutePath = new File( picturesDirPath, fileName )
                    .getAbsolutePath();
        } else {
            absolutePath = null;
        }
        this.picturePath = absolutePath;
    }

    /**
     * Null until getSteps first runs, so code reading the field directly may see null.
     */
    public PictureSource steps;

    public SoltaNoListAdapterItem(
            Context context, long patternId ) {
        super( context, patternId );
    }

    public SoltaNoListAdapterItem( Parcel source ) {
        super( source );
    }
}
