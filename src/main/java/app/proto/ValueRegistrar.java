package app.proto;

import java.io.IOException;

/**
 * Writes one value of a registered type into the target it is given, a RegistrationTarget.
 */
public interface ValueRegistrar {
    void encode(Object value, Object target) throws IOException;
}
