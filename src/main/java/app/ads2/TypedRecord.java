/*
 * Holds kind, size and extras copied from a ChartGestureHandler. Each cast throws
 * ClassCastException if the builder holds a value of another type.
 */
package app.ads2;

public final class TypedRecord {
    public final SampleInfo kind;
    public final Integer size;
    public final StatsReport extras;

    public TypedRecord(ChartGestureHandler builder) {
        this.kind = (SampleInfo) builder.kind;
        this.size = (Integer) builder.size;
        this.extras = (StatsReport) builder.extras;
    }
}
