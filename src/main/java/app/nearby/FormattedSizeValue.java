/*
 * Zero-argument function that returns the stored byte count as text through ByteCountFormatter
 * with unit "B" and the false flag; both switch branches make that same call, so type does not
 * change the result.
 */
package app.nearby;

import app.ads2.ByteCountFormatter;

import kotlin.jvm.functions.Function0;

public final class FormattedSizeValue extends kotlin.jvm.internal.Lambda implements Function0 {
    public final int type;
    public final long size;

    public FormattedSizeValue(int type, long size) {
        super(0);
        this.type = type;
        this.size = size;
    }

    @Override
    public final Object invoke() {
        String strFormat;
        long dataSize = this.size;
        switch (type) {
            case 0: {
                strFormat = ByteCountFormatter.formatBytes(dataSize, "B", false);
                break;
            }
            default:
                strFormat = ByteCountFormatter.formatBytes(dataSize, "B", false);
                break;
        }
        return strFormat;
    }
}
