// Stand-in for the protobuf encoder's value-encoder context (the event transport's encoders are
// not served): the encoder it writes to, its kind, and the field and skipDefault flag that the
// encoder sets before each value encoder runs. Only the members the app's sources use.
package app.ads2;

import app.proto.FieldDescriptor;

public final class LandanoPicturesHostBase {
    public final ProtobufDataEncoder encoder;
    public final int mode;
    public boolean flag;
    public FieldDescriptor field;
    public boolean skipDefault;

    public LandanoPicturesHostBase(ProtobufDataEncoder encoder, int mode) {
        this.encoder = encoder;
        this.mode = mode;
    }
}
