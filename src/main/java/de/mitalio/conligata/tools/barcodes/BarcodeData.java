/*
 * Holds a barcode value, a display title and two optional extra strings, and carries them between
 * Android components as a Parcelable. The string constructor sets the title in one of two ways.
 * When the caller passes "search" and the detected format passes validation, the title is that
 * format. Otherwise the title is the given type string. writeToParcel and the Parcel constructor
 * must stay in step: five strings in a fixed order, then one null serializable slot.
 */
package de.mitalio.conligata.tools.barcodes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.zxing.BarcodeFormat;

import app.ads2.BarcodeUtil;
import app.ads2.StringUtils;

import app.parcel.AppHelpers;

import app.util.BarcodeValidator;

public final class BarcodeData implements Parcelable{

    /**
     * the barcode value
     */
    public final String code;

    /**
     * a title
     */
    public final String title;

    public final String suffix;

    public String extraOne;

    public String extraTwo;



    /**
     *
     * @param code the barcode text
     * @param typeStr - the barcode type - if not known put "search"
     */
    public BarcodeData(String code, String typeStr){


        BarcodeFormat determinedType = null;


        // Only the literal "search" starts detection. If the detected format fails validation,
        // determinedType stays null and the title becomes "search".
        if(StringUtils.compare(typeStr,"search") == 0){
            // determine code format
            BarcodeFormat tmpType = BarcodeUtil.detectFormat(code);
            if(BarcodeValidator.isValidFor(tmpType,code)){
                determinedType = tmpType;
            }
        }


        this.code = code;
        this.title = determinedType != null? determinedType.toString():typeStr;
        this.suffix = null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {

        // For example, title "QR_CODE" and code "123" give "QR CODE: 123". A null title drops the
        // prefix, and a non-null suffix is appended after a space.
        return (title == null?"":title.replace("_"," ")+": ")+(code==null?"":code)+(suffix!=null? " "+suffix:"");

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Indices 0 to 4 here must match the reads in the Parcel constructor.
        dest.writeStringArray(new String[]{this.code, this.title, this.suffix,extraOne,extraTwo});
        dest.writeSerializable(null);
    }

    public BarcodeData(final Parcel in) {

        String[] names = in.createStringArray();

        this.code = names[0];
        this.title = names[1];
        this.suffix = names[2];
        this.extraOne = names[3];
        this.extraTwo = names[4];
        // Consumes the null slot written after the array, so the parcel position matches what
        // writeToParcel wrote.
        AppHelpers.assertNullSerializable(in.readSerializable());
    }


    public static final Parcelable.Creator<BarcodeData> CREATOR = new Parcelable.Creator<BarcodeData>() {
        public BarcodeData createFromParcel(final Parcel source) {
            return new BarcodeData(source);
        }

        public BarcodeData[] newArray(final int size) {
            return new BarcodeData[size];
        }
    };

}
