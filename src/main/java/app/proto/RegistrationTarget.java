package app.proto;

import java.io.IOException;

/**
 * Receives the fields of a value that a ValueRegistrar writes, each under its FieldDescriptor.
 */
public interface RegistrationTarget {
    RegistrationTarget encodeLong(FieldDescriptor field, long value) throws IOException;

    RegistrationTarget encodeObject(FieldDescriptor field, Object value) throws IOException;

    default RegistrationTarget add(FieldDescriptor field, Object value) throws IOException {
        return encodeObject(field, value);
    }

    default RegistrationTarget write(FieldDescriptor field, Object value) throws IOException {
        return encodeObject(field, value);
    }
}
