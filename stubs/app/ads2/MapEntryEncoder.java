// Stand-in for the protobuf encoder's map-entry encoder (the event transport's encoders are not
// served): writes a map entry as a nested message, the key under tag 1 and the value under tag 2.
package app.ads2;

import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ValueRegistrar {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public void encode(Object value, Object target) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        RegistrationTarget registrationTarget = (RegistrationTarget) target;
        registrationTarget.encodeObject(ProtobufDataEncoder.keyTag, entry.getKey());
        registrationTarget.encodeObject(ProtobufDataEncoder.valueTag, entry.getValue());
    }
}
