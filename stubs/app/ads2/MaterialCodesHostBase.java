// Stand-in for the protobuf encoder's enum-with-number type (the event transport's encoders are
// not served): the number a value is written as.
package app.ads2;

public interface MaterialCodesHostBase {
    int encodedValue();
}
