/*
 * Provides an abstract base type with nothing but a public no-argument constructor for subclasses
 * to call.
 */
package app.ads2;

public abstract class AbstractHolder {
   public AbstractHolder() {
   }
}
