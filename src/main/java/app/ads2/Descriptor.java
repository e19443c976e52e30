package app.ads2;

import java.lang.annotation.Annotation;

/**
 * The protobuf field number and integer encoding of one field, held as its SimpleMarker. The
 * encoders write the number shifted left by three, plus the wire type.
 */
public final class Descriptor implements SimpleMarker {

    public final int tag;
    public final SignMode signMode;

    public Descriptor(int tag, SignMode signMode) {
        this.tag = tag;
        this.signMode = signMode;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return SimpleMarker.class;
    }
}
