/*
 * Holds a scan format message with a stored format number and code, symbology and label strings,
 * registered with p0_2 through one shared DEFAULT_INSTANCE. getFormatType turns the raw stored
 * number into a case value offset by one. The runtime data built in o carries
 * ScanStatusVerifier.INSTANCE, whose accepted codes 0, 1 and 2 are exactly the numbers
 * getFormatType maps explicitly.
 */
package app.barcode.settings;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1_2;

public final class ScanFormat extends p0_2 implements r1_2 {
    private static final ScanFormat DEFAULT_INSTANCE = new ScanFormat();

    private int flags;

    private int formatType;
    private String code = "";
    private String symbology = "";
    private String label = "";

    static {
        p0_2.i(ScanFormat.class, DEFAULT_INSTANCE);
    }

    // Maps the stored number to its enum case; unknown numbers yield 1.
    public final int getFormatType() {
        // Stored 0 gives 1, 1 gives 2 and 2 gives 3; any other number, such as 7, first sets 0 and
        // is then returned as 1, so it reads the same as a stored 0.
        int formatTypeCases2;
        int forNumber = this.formatType;
        if (forNumber != 0) {
            formatTypeCases2 = 2;
            if (forNumber != 1) {
                if (forNumber != 2) {
                    formatTypeCases2 = 0;
                } else {
                    formatTypeCases2 = 3;
                }
            }
        } else {
            formatTypeCases2 = 1;
        }
        if (formatTypeCases2 == 0) {
            return 1;
        }
        return formatTypeCases2;
    }

    public final String getCode() {
        return this.code;
    }

    public static ScanFormat getDefaultInstance() { return DEFAULT_INSTANCE; }

    public final String getSymbology() {
        return this.symbology;
    }

    public final String getLabel() {
        return this.label;
    }

    public static ScanFormat getSharedInstance() { return DEFAULT_INSTANCE; }

    // Per-message operations requested by the protobuf runtime.
    @Override
    public final Object o(p0_2 message, int method) {
        // Only request 1 answers 1 directly, since this message keeps no memoized byte; request 5
        // yields a MessageBuilder created with 10.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return ScanFormat.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(10);
                }
                return new ScanFormat();
            }
            Object[] objects = {"", "", ScanStatusVerifier.INSTANCE, "", "", ""};
            ScanFormat defaultInstance = ScanFormat.DEFAULT_INSTANCE;
            return new a2_2(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}
