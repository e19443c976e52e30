// Stand-in for play-services-vision's Barcode (the library is not served): one detected code,
// with the members the program reads: q is the format (one of the vision format bits, 1 CODE_128
// to 4096 AZTEC), X the raw value, M() the box around the corner points.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {
    public int q;
    public String X;
    private final Point[] cornerPoints;

    public Barcode(int format, String rawValue, Point[] cornerPoints) {
        this.q = format;
        this.X = rawValue;
        this.cornerPoints = cornerPoints;
    }

    /** The smallest rectangle that holds every corner point. */
    public Rect M() {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (Point point : cornerPoints) {
            left = Math.min(left, point.x);
            top = Math.min(top, point.y);
            right = Math.max(right, point.x);
            bottom = Math.max(bottom, point.y);
        }
        return cornerPoints.length == 0 ? new Rect() : new Rect(left, top, right, bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(q);
        dest.writeString(X);
        dest.writeTypedArray(cornerPoints, flags);
    }

    public static final Parcelable.Creator<Barcode> CREATOR = new Parcelable.Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel source) {
            int format = source.readInt();
            String rawValue = source.readString();
            Point[] points = source.createTypedArray(Point.CREATOR);
            return new Barcode(format, rawValue, points);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
