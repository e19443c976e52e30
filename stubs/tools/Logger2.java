// Stand-in for a piece of CameraX's resolution selection (not served): only the members the app's
// sources use.

package tools;

import resolution.ResolutionChoice;

/** Builder of a ResolutionChoice; extraValue is a filter, which ResolutionChoice does not carry. */
public final class Logger2 {
    public Object ratioValue;
    public Object sizeValue;
    public Object extraValue;
    public int modeValue;

    public static Logger2 basedOn(ResolutionChoice choice) {
        Logger2 builder = new Logger2();
        builder.ratioValue = choice.ratioRule;
        builder.sizeValue = choice.sizeRule;
        builder.modeValue = choice.mode;
        return builder;
    }
}
