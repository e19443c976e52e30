/*
 * Builds one comparison from a column, an operator code and a value, and keeps the code in
 * operator.
 */
package app.sqlite;

import android.text.TextUtils;

import java.util.Arrays;

public final class ValueCondition extends Comparison
{
	public int operator;

	// The superclass constructor is given the operator, as it builds the SQL text from it
	public ValueCondition( String col, int op )
	{
		super( col, op, "NULL", false );
		operator = op;
	}

	public ValueCondition( int op, String col, String val )
	{
		// Codes other than 3, 6 and 8 become 0 (=); code 3 wraps the value in parentheses
		// unquoted, others quote it: (6, "name", "a%") gives name LIKE 'a%'.
		super( col, op==3 || op==6 || op==8?  op: 0, op==3?  String.format( "(%s)", val ): val, op != 3 );
		operator = op==3 || op==6 || op==8?  op: 0;
	}

	/**
	 * Ids are comma-joined into the IN form: {1, 2} gives col IN (1, 2).
	 */
	public ValueCondition( String col, Long[] values )	{
		this( 3, col, TextUtils.join( ", ", values ) );
	}

	public ValueCondition( String col, long[] values ) {
		this( col, Arrays.stream( values ).boxed().toArray(Long[]::new) );
	}

	public ValueCondition( int op, String col, long val ) {
		super( col, op, String.valueOf( val ) );
		operator = op;
	}

	public ValueCondition( String col, int op, String val, boolean isString )
	{
		super( col, op, val, isString );
		operator = op;
	}

	public ValueCondition( int val, int op, String col )
	{
		super( col, op, String.valueOf( val ) );
		operator = op;
	}
}
