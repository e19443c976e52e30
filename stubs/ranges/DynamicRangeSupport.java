// Stand-in for CameraX's dynamic ranges compat (CameraX internals are not served): the dynamic
// range profiles of a camera. Profiles reported by the camera are not read here; a camera offers
// 8-bit SDR, which combines with itself.
package ranges;

import java.util.Collections;
import java.util.HashSet;

import compat.CharacteristicsWrapper;
import imaging.DynamicRangeSpec;
import profiles.RangeProfiles;

public final class DynamicRangeSupport {
    public final RangeProfiles profiles;

    public DynamicRangeSupport(RangeProfiles profiles) {
        this.profiles = profiles;
    }

    public static DynamicRangeSupport from(CharacteristicsWrapper characteristics) {
        RangeProfiles profiles = new RangeProfiles();
        DynamicRangeSpec sdr = new DynamicRangeSpec(1, 8);
        profiles.constraints.put(sdr, new HashSet<>(Collections.singleton(sdr)));
        return new DynamicRangeSupport(profiles);
    }
}
