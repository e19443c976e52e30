/*
 * Renders a join line: the join keyword, the table with its optional alias, then ON and the
 * AND-joined conditions, ending in a newline.
 */
package app.sqlite;

import android.text.TextUtils;

import app.camera.ColumnFormatter;

public final class JoinClause extends CompoundClause
{
	public final int joinType;
	public final String table;
	public final String alias;

	public JoinClause( int joinType, String table, String alias )
	{
		super( 0 );
		this.joinType = joinType;
		this.table = table;
		this.alias = alias;
	}


// Calculated Property(ies)

	@Override
	public final String toString()	{
		int joinKind = ColumnFormatter.ordinal( this.joinType );
		// Ordinals other than 0 and 1 leave the keyword empty.
		String s = joinKind == 0? "     JOIN ": joinKind == 1? "LEFT JOIN ": "";
		return String.format( "%s%s%s%s%n", s, TextUtils.isEmpty( this.alias )? this.table: DatabaseTable.alias( this.table, this.alias ), " ON ", super.toString() );
	}
}
