// Stand-in for CameraX's dynamic range (CameraX internals are not served): an encoding (0
// unspecified, 1 SDR, 2 HDR unspecified, higher values concrete HDR formats) and a bit depth (0
// unspecified).
package imaging;

public final class DynamicRangeSpec {
    public final int encoding;
    public final int bitDepth;

    public DynamicRangeSpec(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    /** Both the encoding and the bit depth are concrete. */
    public boolean isFullySpecified() {
        return encoding != 0 && encoding != 2 && bitDepth != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DynamicRangeSpec)) {
            return false;
        }
        DynamicRangeSpec other = (DynamicRangeSpec) o;
        return encoding == other.encoding && bitDepth == other.bitDepth;
    }

    @Override
    public int hashCode() {
        return encoding * 31 + bitDepth;
    }

    @Override
    public String toString() {
        return "DynamicRange@" + Integer.toHexString(System.identityHashCode(this)) + "{encoding=" + encoding + ", bitDepth=" + bitDepth + "}";
    }
}
