/*
 * Empty abstract base class with no members.
 */
package app.ads2;

public abstract class BarcodeBase {}
