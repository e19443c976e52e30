package app.sqlite;

import java.util.ArrayList;

public abstract class ConditionBuilder extends Expression
{
	public boolean distinct = false;
	public final ArrayList<Expression> clauses = new ArrayList<>();

	/**
	 * When distinct is set, an expression whose text equals one already added is silently dropped.
	 * Each call renders every stored clause to compare.
	 */
	public final void add( Expression expr )
	{
			if( this.distinct )
			{
				String clauseText = expr.toString();
				for( Expression clause : this.clauses )
				{
					String text = clause.toString();
					if( clauseText.compareTo( text ) == 0 )
						return;
				}
			}
			this.clauses.add( expr );
	}

	/**
	 * The value comes before the field name.
	 */
	public final void addIntEquals( int fieldValue, String fieldName ) {
		add( new ValueCondition( fieldValue, 0, fieldName ) );										//→ field = value		(e. g. “a1 = b1”)
	}

	/**
	 * A null value selects rows where the field IS NULL instead of comparing with =.
	 */
	public final void addNullableLongEquals( Long value, String fieldName )
	{
		if( value == null )
			add( new ValueCondition( fieldName, 4 ) );	//→ field IS null		(e. g. “a1 IS NULL”)
		else														//→   else		(e. g. “a1  = 0”)
			add( new ValueCondition( 0, fieldName, value ) );			//→ field = value		(e. g. “a1 = b1”)
	}

	public final void addLongEquals( String fieldName, long value ) {
		add( new ValueCondition( 0, fieldName, value ) );											//→ field = value		(e. g. “a1 = b1”)
	}

	/**
	 * The value is always quoted, with inner quotes doubled.
	 */
	public final void addStringEquals( String fieldName, String value )
	{
		if( value == null )
			add( new ValueCondition( fieldName, 4 ) );						//→ field IS null		(e. g. “a1 IS NULL”)
		else														//→   else:
			add( new ValueCondition( 0, fieldName, value ) );							//→ field = ‚value‘	(e. g. “a1 = ‚b1‘”)
	}

	/**
	 * The flag only decides whether the value is quoted; no collation is added.
	 */
	public final void addQuotedStringEquals( String fieldName, String value, boolean caseInsensitive )
	{
		if( value == null )
			add( new ValueCondition( fieldName, 4 ) );						//→ field IS null		(e. g. “a1 IS NULL”)
		else														//→   else:
			add( new ValueCondition( fieldName, 0, value, caseInsensitive ) );			//→ field = ‚value‘ or field = value, quoted if the flag is set	(e. g. “a1 = ‚b1‘”)
	}

	/**
	 * The term is quoted as a whole, so any wildcards must be part of it.
	 */
	public final void addLike( String fieldName, String searchTerm ) {
		add( new ValueCondition( 6, fieldName, searchTerm ) );										//→ field LIKE searchTerm	(e. g. “ʼberuf  LIKE 'a%'ʼ”)
	}

	/**
	 * Operator 8 renders as <>.
	 */
	public final void addIntNotEquals( int value, String fieldName ) {
		add( new ValueCondition( value, 8, fieldName ) );											//→ field ≠ value		(e. g. “a1 ≠ b1”)
	}

	public final void addNullableLongNotEquals( Long value, String fieldName )
	{
		if( value == null )
			add( new ValueCondition( fieldName, 5 ) );			//→ field IS NOT null	(e. g. “a1 IS NOT NULL”)
		else														//→ field ≠ value	(e. g. “a1 ≠ 0”)
			add( new ValueCondition( 8, fieldName, value ) );			//→ field ≠ parameter	(“a1 ≠ b1”)
	}

	/**
	 * A null value selects rows where the field IS NOT NULL.
	 */
	public final void addNullableStringNotEquals( String fieldName, String value )
	{
		if( value == null )
			add( new ValueCondition( fieldName, 5 ) );							//→ field IS NOT null
		else														//→ field ≠ value
			add( new ValueCondition( 8, fieldName, value ) );							//	(e. g. “a1 ≠ ‚value‘”)
	}
}
