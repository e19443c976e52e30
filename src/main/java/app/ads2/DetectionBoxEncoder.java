/*
 * Encodes a DetectionBox as five named fields, xMin, yMin, xMax, yMax and confidenceScore. The
 * static block builds each field once at class load, with a Descriptor keyed on DataPoint.class
 * that carries tags 1 to 5 in that order. The single shared INSTANCE then writes the fields to the
 * emitter.
 */
package app.ads2;

import app.parcel.AppHelpers;

import java.io.IOException;

public final class DetectionBoxEncoder implements l9.d_2 {
    public static final DetectionBoxEncoder INSTANCE = new DetectionBoxEncoder();
    public static final l9.c_2 confidenceScoreField;
    public static final l9.c_2 xMaxField;
    public static final l9.c_2 xMinField;
    public static final l9.c_2 yMaxField;
    public static final l9.c_2 yMinField;

    @Override
    public final void a(Object entry, Object emitter) throws IOException {
        DetectionBox detectionBox = (DetectionBox) entry;
        l9.e_2 target = (l9.e_2) emitter;
        // Writes follow tag order 1 to 5, the same order in which the static block numbers the
        // field descriptors.
        target.b(xMinField, null);
        target.b(yMinField, null);
        target.b(xMaxField, null);
        target.b(yMaxField, null);
        target.b(confidenceScoreField, null);
    }

    static {
        Descriptor r1 = new Descriptor(1, SignMode.DEFAULT);
        Class<DataPoint> cls = DataPoint.class;
        xMinField = new l9.c_2("xMin", AppHelpers.unmodifiableCopy(AppHelpers.singleClassMap(cls, r1)));
        yMinField = new l9.c_2("yMin", AppHelpers.unmodifiableCopy(AppHelpers.singleClassMap(cls, new Descriptor(2, SignMode.DEFAULT))));
        xMaxField = new l9.c_2("xMax", AppHelpers.unmodifiableCopy(AppHelpers.singleClassMap(cls, new Descriptor(3, SignMode.DEFAULT))));
        yMaxField = new l9.c_2("yMax", AppHelpers.unmodifiableCopy(AppHelpers.singleClassMap(cls, new Descriptor(4, SignMode.DEFAULT))));
        confidenceScoreField = new l9.c_2("confidenceScore", AppHelpers.unmodifiableCopy(AppHelpers.singleClassMap(cls, new Descriptor(5, SignMode.DEFAULT))));
    }
}
