/*
 * Prefixes the inherited description with GROUP BY when kind is 0, else ORDER BY; the array
 * constructor fixes kind 1, so it always sorts.
 */
package app.sqlite;

import appbar.TypedDispatcher;

public final class SortClause extends TypedDispatcher
{
	public final int kind2;

	public SortClause( int kind )
	{
		kind2 = kind;
	}

	public SortClause( String[] columns )
	{
		super( columns );
		this.kind2 = 1;
	}


// Calculated Property(ies)

	@Override
	public final String describe( boolean isSingle )	{
		return this.kind2 == 0? " GROUP BY " + super.describe( isSingle ): " ORDER BY " + super.describe( isSingle );
	}
}
