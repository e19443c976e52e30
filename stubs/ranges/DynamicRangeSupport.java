// Stand-in for CameraX's dynamic ranges compat (CameraX internals are not served): the dynamic
// range profiles a camera reports (API 33 and later), with the ranges each can be combined with.
// A camera that reports none, or an older system, offers 8-bit SDR, which combines with itself.
package ranges;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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
        DynamicRangeProfiles reported = null;
        if (Build.VERSION.SDK_INT >= 33) {
            reported = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
        }
        if (reported == null) {
            DynamicRangeSpec sdr = new DynamicRangeSpec(1, 8);
            profiles.constraints.put(sdr, new HashSet<>(Collections.singleton(sdr)));
            return new DynamicRangeSupport(profiles);
        }
        for (Long profile : reported.getSupportedProfiles()) {
            DynamicRangeSpec range = toRange(profile);
            if (range == null) {
                continue;
            }
            Set<DynamicRangeSpec> combinable = new HashSet<>();
            for (Long other : reported.getProfileCaptureRequestConstraints(profile)) {
                DynamicRangeSpec otherRange = toRange(other);
                if (otherRange != null) {
                    combinable.add(otherRange);
                }
            }
            profiles.constraints.put(range, combinable);
        }
        return new DynamicRangeSupport(profiles);
    }

    /** The range of a camera2 profile: encoding 1 SDR, 3 HLG, 4 HDR10, 5 HDR10+, 6 Dolby Vision. */
    private static DynamicRangeSpec toRange(long profile) {
        if (profile == DynamicRangeProfiles.STANDARD) {
            return new DynamicRangeSpec(1, 8);
        } else if (profile == DynamicRangeProfiles.HLG10) {
            return new DynamicRangeSpec(3, 10);
        } else if (profile == DynamicRangeProfiles.HDR10) {
            return new DynamicRangeSpec(4, 10);
        } else if (profile == DynamicRangeProfiles.HDR10_PLUS) {
            return new DynamicRangeSpec(5, 10);
        } else if (profile == DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM
                || profile == DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO
                || profile == DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF
                || profile == DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF_PO) {
            return new DynamicRangeSpec(6, 10);
        } else if (profile == DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM
                || profile == DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO
                || profile == DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF
                || profile == DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF_PO) {
            return new DynamicRangeSpec(6, 8);
        }
        return null;
    }
}
