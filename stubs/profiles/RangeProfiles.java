// Stand-in for CameraX's dynamic range profiles (CameraX internals are not served): for each
// supported dynamic range, the ranges it can be combined with.
package profiles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import imaging.DynamicRangeSpec;

public final class RangeProfiles {
    public final Map<DynamicRangeSpec, Set<DynamicRangeSpec>> constraints = new HashMap<>();

    /** The ranges the given range can be combined with; empty for a range without constraints. */
    public Set constraintsFor(DynamicRangeSpec range) {
        Set<DynamicRangeSpec> set = constraints.get(range);
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
    }
}
