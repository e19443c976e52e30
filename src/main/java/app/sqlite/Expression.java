/*
 * Base of each SQL fragment; concrete subclasses must render their text through toString.
 */
package app.sqlite;

public abstract class Expression
{
	@Override
	public abstract String toString();
}
