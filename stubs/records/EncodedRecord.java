// Stand-in for a piece of the firebase libraries (not served): only the members the app's sources
// call.

package records;

/** The record type whose registered encoder writes a log batch. */
public abstract class EncodedRecord {
}
