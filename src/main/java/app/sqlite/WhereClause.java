/*
 * Prefixes the joined conditions with WHERE; buildWhere(true) adds a trailing newline, and
 * toString always uses that form.
 */
package app.sqlite;

public final class WhereClause extends CompoundClause
{
	public WhereClause( int mode )
	{
		super( mode );
	}


// Calculated Property(ies)

	@Override
	public final String toString()	{
		return this.buildWhere( true );
	}

	public final String buildWhere( boolean Split )	{
		return "    WHERE " + super.toString() + (Split? DatabaseTable.NEWLINE: "");
	}
}
