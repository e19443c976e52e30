/*
 * An empty abstract base type with no fields, constructors or methods.
 */
package app.ads2;

public abstract class AbstractDetectionBase {}
