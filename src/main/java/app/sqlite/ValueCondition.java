package app.sqlite;

import android.text.TextUtils;

import java.util.Arrays;

public final class ValueCondition extends Comparison
{
	public int operator;

	// The operator is set before the superclass constructor runs, as that constructor reads it
	public ValueCondition( String col, int op )
	{
		operator = op;
		super( col, "NULL", false );
	}

	/**
	 * Only operators 3 (IN), 6 (LIKE) and 8 (<>) are kept; any other becomes 0 (=). IN lists are
	 * parenthesised and unquoted, and all other values are quoted.
	 */
	public ValueCondition( int op, String col, String val )
	{
		operator = op==3 || op==6 || op==8?  op: 0;
		super( col, op==3?  String.format( "(%s)", val ): val, op != 3 );
	}

	/**
	 * Values are joined with ", ", e.g. {1, 2} gives col IN (1, 2).
	 */
	public ValueCondition( String col, Long[] values )	{
		this( 3, col, TextUtils.join( ", ", values ) );
	}

	public ValueCondition( String col, long[] values ) {
		this( col, Arrays.stream( values ).boxed().toArray(Long[]::new) );
	}

	public ValueCondition( int op, String col, long val ) {
		operator = op;
		super( col, String.valueOf( val ) );
	}

	public ValueCondition( String col, int op, String val, boolean isString )
	{
		operator = op;
		super( col, val, isString );
	}

	/**
	 * The value comes first here, unlike in the (op, col, val) constructors.
	 */
	public ValueCondition( int val, int op, String col )
	{
		operator = op;
		super( col, String.valueOf( val ) );
	}
}
