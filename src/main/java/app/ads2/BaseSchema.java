/*
 * Empty abstract base class with no fields or methods of its own.
 */
package app.ads2;

public abstract class BaseSchema {
}
