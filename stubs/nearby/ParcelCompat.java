// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

/** Holds the flag that the parcel writers read before writing a parcelable. */
public final class ParcelCompat {
    public static int flag;

    private ParcelCompat() {
    }
}
