// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package builders;

import com.google.android.gms.internal.nearby.zzha;

/** Builds the holder of a large byte payload; value is the instance being filled. */
public final class InstanceBuilder {
    public final int kind;
    public final Object value;

    public InstanceBuilder(int kind) {
        this.kind = kind;
        this.value = new zzha();
    }
}
