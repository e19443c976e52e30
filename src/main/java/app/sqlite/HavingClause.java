/*
 * Renders its conditions, joined per mode, after a HAVING keyword and ends with a newline.
 */
package app.sqlite;

public final class HavingClause extends CompoundClause
{
	public HavingClause( int mode )
	{
		super( mode );
	}


// Calculated Property(ies)

	@Override
	public final String toString() {
		return "   HAVING " + super.toString() + DatabaseTable.NEWLINE;
	}
}
