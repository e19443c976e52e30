// Stand-in for a piece of the datatransport runtime (not served): only the members the app's
// sources call.

package destinations;

import encodings.EncodingName;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The upload destination, with the encodings it accepts. */
public final class CctTarget {
    public static final CctTarget DEFAULT = new CctTarget();
    public static final Set<EncodingName> ENCODINGS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(new EncodingName("proto"), new EncodingName("json"))));
}
