// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package params;

import com.google.android.gms.internal.nearby.zzal;

/** Builds the parameters of a connection request; value is the instance being filled. */
public final class ParamsBuilder {
    public final int kind;
    public final Object value;

    public ParamsBuilder(int kind) {
        this.kind = kind;
        this.value = new zzal();
    }
}
