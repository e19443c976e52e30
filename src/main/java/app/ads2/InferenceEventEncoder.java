/*
 * Encodes a TypedRecord as three fields, logEventKey, eventCount and inferenceDurationStats, by
 * writing its kind, size and extras to a RegistrationTarget in that order. Each field's
 * FieldDescriptor is built once in the static block. It wraps an unmodifiable copy of a map that
 * ties SimpleMarker.class to a Descriptor numbered 1, 2 or 3, all with SignMode.DEFAULT.
 */
package app.ads2;

import app.parcel.AppHelpers;
import app.proto.FieldDescriptor;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

import java.io.IOException;
import java.util.HashMap;

public final class InferenceEventEncoder implements ValueRegistrar {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationDescriptor;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // ClassCastException is thrown if value isn't a TypedRecord or target isn't a
        // RegistrationTarget. Any IOException from write propagates to the caller.
        TypedRecord inferenceComputeEvents = (TypedRecord) value;
        RegistrationTarget context = (RegistrationTarget) target;
        context.write(logEventKeyDescriptor, inferenceComputeEvents.kind);
        context.write(eventCountDescriptor, inferenceComputeEvents.size);
        context.write(inferenceDurationDescriptor, inferenceComputeEvents.extras);
    }

    static {
        // Static initializers run in source order, so INSTANCE is constructed before this block
        // runs. The descriptors are first read inside encode.
        Class<SimpleMarker> markerType = SimpleMarker.class;
        SignMode mode = SignMode.DEFAULT;
        HashMap logEventKeyType = AppHelpers.singleClassMap(markerType, new Descriptor(1, mode));
        logEventKeyDescriptor = new FieldDescriptor("logEventKey", AppHelpers.unmodifiableCopy(logEventKeyType));

        HashMap eventCountType = AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(2, mode));
        eventCountDescriptor = new FieldDescriptor("eventCount", AppHelpers.unmodifiableCopy(eventCountType));

        HashMap inferenceDurationType = AppHelpers.singleClassMap(SimpleMarker.class, new Descriptor(3, mode));
        inferenceDurationDescriptor = new FieldDescriptor("inferenceDurationStats", AppHelpers.unmodifiableCopy(inferenceDurationType));
    }
}
