/*
 * Joins the collected conditions into one SQL condition: mode 0 chains them with AND, and any
 * other mode wraps an OR chain in parentheses.
 */
package app.sqlite;

import android.text.TextUtils;

import kotlin.UninitializedPropertyAccessException;

public class CompoundClause extends ConditionBuilder
{
	public final int mode;

	public CompoundClause( int mode )
	{
		super();
		this.mode = mode;
	}

	@Override
	public String toString()
	{
		String result;
		// Both modes throw when no condition was added; buildSelect avoids this by skipping an
		// empty WHERE clause.
		switch( mode )
		{
			case 0:
				if( this.clauses.isEmpty() )
					throw new UninitializedPropertyAccessException();
				result = TextUtils.join( " AND ", this.clauses );					// → condition₁ AND condition₂ AND …
				break;
			default:
				if( this.clauses.isEmpty() )
					throw new UninitializedPropertyAccessException();
				result = String.format( "(%s)", TextUtils.join( " OR ", this.clauses ) );//→ (condition₁ OR condition₂ OR …)
				break;
		}
		return result;
	}
}
