/*
 * Abstract holder whose only member is the int constant ZERO, set to 0.
 */
package app.ads2;

public abstract class ConstantsHolder {
    public static final int ZERO = 0;
}
