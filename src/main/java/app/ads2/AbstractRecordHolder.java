/*
 * Empty abstract type that declares no fields or methods of its own.
 */
package app.ads2;

public abstract class AbstractRecordHolder {
}
