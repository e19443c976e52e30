// Stand-in for a class of the Google Mobile Ads internals (not served): only the members the app's
// sources use. The app keeps in it the preview image of a legend symbol row: its cache key, its
// number of columns and the path of its PNG file.
package com.google.android.gms.internal.ads;

public final class ze_2 {
    /** The cache key, which is also the PNG file name without ".png". */
    public String q;
    /** The number of columns. */
    public int Y;
    /** The absolute path of the PNG file. */
    public String X;
}
