package app.nearby;

import app.ads2.x8_2;

import yg.a_2;

public final class FormattedSizeValue extends zg.i_2 implements a_2 {
    public final int type;
    public final long size;

    public FormattedSizeValue(int type, long size) {
        super(0);
        this.type = type;
        this.size = size;
    }

    @Override
    public final Object a() {
        String strFormat;
        long dataSize = this.size;
        // Both branches make the same call with unit "B" and false, so type has no effect on the
        // result.
        switch (type) {
            case 0: {
                strFormat = x8_2.a(dataSize, "B", false);
                break;
            }
            default:
                strFormat = x8_2.a(dataSize, "B", false);
                break;
        }
        return strFormat;
    }
}
