package app.proto;

/**
 * Thrown when a value cannot be encoded: a field without its number, or a type without an encoder.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
