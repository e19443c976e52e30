/*
 * Abstract subclass of the raw HashMap type that declares no members.
 */
package app.chart2;

import java.util.HashMap;

public abstract class RowMap extends HashMap {
}
