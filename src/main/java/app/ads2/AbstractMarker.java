/*
 * Empty abstract base type with no fields, methods or constructors declared.
 */
package app.ads2;

public abstract class AbstractMarker {}
