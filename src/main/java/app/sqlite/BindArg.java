/*
 * Pairs a 1-based parameter position with the value that bindArgs binds there; toString shows null
 * as [NULL]!.
 */
package app.sqlite;

import java.util.Locale;

public final class BindArg
{
	public final int index;
	public final Object value;

	public BindArg( int i, Object o )
	{
		this.index = i;
		this.value = o;
	}

	@Override
	public final String toString()	{
		return String.format( Locale.getDefault(), "%d: %s", this.index, this.value == null? "[NULL]!": this.value.toString() );
	}
}
