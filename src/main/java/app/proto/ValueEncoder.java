package app.proto;

import java.io.IOException;

/**
 * Writes one value of a registered type as a single field, through the context it is given.
 */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
