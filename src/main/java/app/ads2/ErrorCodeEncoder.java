/*
 * Encodes an ErrorResponse by adding its errorCode to a RegistrationTarget under the ERROR_CODE
 * field descriptor, which is built once at class load.
 */
package app.ads2;

import java.io.IOException;
import java.util.HashMap;

import app.parcel.AppHelpers;
import app.proto.FieldDescriptor;
import app.proto.RegistrationTarget;
import app.proto.ValueRegistrar;

public final class ErrorCodeEncoder implements ValueRegistrar {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    public static final FieldDescriptor ERROR_CODE;

    static {
        SignMode policy = SignMode.DEFAULT;
        HashMap annotations = AppHelpers.mapOf(SimpleMarker.class, new Descriptor(1, policy));
        // Pairs the name "errorCode" with the SimpleMarker-keyed annotation map, carrying tag 1
        // under SignMode.DEFAULT, passed through AppHelpers.unmodifiable.
        ERROR_CODE = new FieldDescriptor("errorCode", AppHelpers.unmodifiable(annotations));
    }

    @Override // app.proto.ValueRegistrar
    public final void encode(Object obj, Object obj2) throws IOException {
        ErrorResponse response = (ErrorResponse) obj;
        RegistrationTarget registrationTarget = (RegistrationTarget) obj2;
        ErrorCode errorCode = response.errorCode;
        // The error code is handed over as is, including when it is null.
        registrationTarget.add(ERROR_CODE, errorCode);
    }
}
