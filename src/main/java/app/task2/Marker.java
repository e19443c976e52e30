/*
 * Empty interface with no methods; a type implements it only as a tag.
 */
package app.task2;

public interface Marker {
}
