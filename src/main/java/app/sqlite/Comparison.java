package app.sqlite;

import android.text.TextUtils;

import kotlin.UninitializedPropertyAccessException;

public abstract class Comparison extends Expression
{
	public String sql = "";

	/**
	 * This only works on a ValueCondition whose operator is already set. The SQL text is fixed
	 * here, so changing the operator later has no effect.
	 */
	public Comparison( String fieldName, int operator, String fieldValue )
	{
		this.sql = String.format( "%s %s %s", fieldName, operator == 0? "=": operator == 1? ">": operator == 2? ">=": operator == 3? " IN ": operator == 4? "IS": operator == 5? "IS NOT": operator == 6? "LIKE": operator == 7? "<": "<>", fieldValue );	// 0: =, 1: >, 2: >=, 3: IN, 4: IS, 5: IS NOT, 6: LIKE, 7: <, else: <>
	}

	/**
	 * With isString false the value is inserted unchanged. For example, (name, O'Brien, true)
	 * gives name = 'O''Brien'.
	 */
	public Comparison( String fieldName, int operator, String fieldValue, boolean isString )
	{
		// Quotes inside a text value are doubled so the value stays one SQL literal
		this(  fieldName, operator, String.format( "%2$s%1$s%2$s", isString && fieldValue != null? fieldValue.replace( "'", "''" ): fieldValue, isString?"'":"" ) );
	}


// Calculated Property(ies)

	@Override
	public final String toString()	{
		String result = this.sql;
		if( TextUtils.isEmpty( result ) )
			throw new UninitializedPropertyAccessException();
		return result;
	}
}
