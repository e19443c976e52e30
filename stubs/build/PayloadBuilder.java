// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package build;

import com.google.android.gms.internal.nearby.zzhe;

/** Builds the parcelable form of a payload; value is the instance being filled. */
public final class PayloadBuilder {
    public final int kind;
    public final Object value;

    public PayloadBuilder(int kind) {
        this.kind = kind;
        this.value = new zzhe();
    }
}
