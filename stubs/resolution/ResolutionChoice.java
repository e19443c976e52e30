// Stand-in for a piece of CameraX's resolution selection (not served): only the members the app's
// sources use.

package resolution;

/** A resolution selection: ratio rule, size rule and mode (0 is unset). */
public final class ResolutionChoice {
    public final RatioRule ratioRule;
    public final SizeRule sizeRule;
    public final int mode;

    public ResolutionChoice(RatioRule ratioRule, SizeRule sizeRule, int mode) {
        this.ratioRule = ratioRule;
        this.sizeRule = sizeRule;
        this.mode = mode;
    }
}
