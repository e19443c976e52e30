package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import app.chart.editor.CheckBoxList;
import app.widgets.LogUtils;
import appbar.TypedDispatcher;

import kotlin.UninitializedPropertyAccessException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 *  Base class for all database table definitions. The public static methods only build SQL snippets or bind values and don’t access any
 *  context, database or instance property:
 *
 *  alias, bindArg, bindArgs, collateLocalized, descIf, ifNull, literalAlias, lower, qualify, sumAs, upper
 */

 public abstract class DatabaseTable implements TableInfo
 {
// -- Static Property(ies) --
	public static final String NEWLINE = String.format("%n");
	/**
	 * Has a leading space, so it can be appended directly after a column name.
	 */
	public static final String IS_NULL = String.format( " %s %s", "IS","NULL" );

// -- Property(ies) --
	public final Context context;
	/**
	 * Simple name of the runtime subclass, so log entries identify the concrete table.
	 */
	public final String logTag = getClass().getSimpleName();


	static
	{
			String.format( " %s%s%s", "IS"," NOT ", "NULL" );
			new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH );
	}

// -- Construction --

	public DatabaseTable( Context ctx )
	{
		this.context = ctx;
	}

// -- Static Method(s) --
	public static final String upper( String columnName ) {
		return String.format("UPPER(%s)", columnName);
	}

	public static final String lower( String columnName ) {
		return String.format("LOWER(%s)", columnName);
	}

	/**
	 * Adds the table name in front of given column to resolve ambiguities in queries.
	 * @param tableName The name of table
	 * @param columnName The column
	 * @return The “alias”: (ʼtblʼ, ʼcolʼ) → “tbl.col”.
	 */
	public static final String qualify( String tableName, String columnName ) {
		return String.format( "%s%s%s", tableName, ".", columnName );
	}

	/**
	 * @param itemList The list to search through
	 * @param columnName The name of the field to search for
	 * @param value The value to bind to ‚{columnName}‘
	 * @return A newly created bind pair with the 1-based position of ‚columnName‘ in ‚itemList‘
	 */
	public static final BindArg bindArg( CheckBoxList itemList, String columnName, Object value ) {
		// SQLite parameters count from 1, hence the +1.
		final int indexBegin0 = itemList.indexOf( columnName );
		return new BindArg( indexBegin0 + 1, value );
	}

	/**
	 * LOCALIZED is the collation Android registers for the current locale.
	 */
	public static final String collateLocalized() {
		return String.format(" COLLATE %s", "LOCALIZED");
	}

	/**
	 * @param snippet The parameter to refine
	 * @param alias New name for ‚parameter‘
	 * @return ‚parameter AS alias‘
	 */
	public static final String alias( String snippet, String alias ) {
		return String.format("%s AS %s", snippet, alias);
	}

	/**
	 * @param value Constant text
	 * @param alias Name of the ‘virtual’ column to create
	 * @return “‘`value`‘ AS alias”
	 */
	public static final String literalAlias( String value, String alias )
	{
		// For example, ("x", "k") gives 'x' AS k.
		return alias( "'" + value + "'", alias );
	}

	/**
	 * True means ascending, which needs no keyword.
	 */
	public static final String descIf( boolean Asc ) {
		return Asc? "": " DESC";
	}

	public static final String sumAs( String snippet, String alias ) {
		return String.format("SUM(%s) AS %s", snippet, alias);
	}

	/**
	 * @param snippet Adds an IFNULL conditional for a database field
	 * @param defaultValue Default value if field is null
	 * @param isTextField True if field is a text column, i.e. the value has to be put into quotes (‚)
	 * @return “IFNULL(ʼsnippetʼ, ʼdefaultValueʼ)”
	 */
	public static final String ifNull( String snippet, String defaultValue, boolean isTextField ) {
		// For example, ("name", "n/a", true) gives IFNULL(name, 'n/a').
		return String.format( "IFNULL(%s, %s)", snippet, isTextField? String.format( "%2$s%1$s%2$s", defaultValue, "'" ): defaultValue );
	}

	public static void bindArgs( final SQLiteStatement command, final BindArg... values ) {
		try	{
			// Clears earlier values so a reused statement never keeps a stale binding.
			command.clearBindings();
			// A null array or null entries bind nothing; execute relies on this.
			if( values != null )
				for( BindArg pair : values )
					if( pair != null )
					{
						Object value = pair.value;
						int param_idx = pair.index;
						// Whole numbers and booleans (1/0) bind as long, and Double and Float bind
						// as double. A Date binds as seconds since the epoch, e.g. 1500 ms gives
						// 1.5. Any other type throws.
						if( value == null )
							command.bindNull( param_idx );
						else if( value instanceof String )
							command.bindString( param_idx, (String) value );
						else if( value instanceof Long )
							command.bindLong( param_idx, (Long) value );
						else if( value instanceof Integer )
							command.bindLong( param_idx, (Integer) value );
						else if( value instanceof Short )
							command.bindLong( param_idx, (Short) value );
						else if( value instanceof Byte )
							command.bindLong( param_idx, (Byte) value );
						else if( value instanceof Double )
							command.bindDouble( param_idx, (Double) value );
						else if( value instanceof Float )
							command.bindDouble( param_idx, (Float) value );
						else if( value instanceof Boolean )
							command.bindLong( param_idx, (Boolean) value ? 1L : 0L );
						else if( value instanceof Date )
							command.bindDouble( param_idx, ((Date)value).getTime() * 0.001 );
						else
							throw new UninitializedPropertyAccessException(String.format("Wrong value found: \u201e%s\u201c --> \u201e%s\u201c!", value.getClass().getSimpleName(), value.toString()));
					}
		}
		catch( Exception ex ) {
			// Any failure closes the statement before rethrowing, so the caller must not reuse it.
			command.close();
			throw ex;
		}
	}

// -- Method(s) --

	public abstract void addColumns( TypedDispatcher columns );

	public void addExtraColumns( TypedDispatcher projection ) {
	}

	/**
	 * getSuffix supplies any text placed after the FROM line.
	 */
	public final String select( TypedDispatcher columns, WhereClause where, SortClause groupBy, SortClause orderBy ) {
		return buildSelect( columns, getSuffix(), where, groupBy, orderBy );
	}

	public void addDefaultOrder( SortClause order ) {
	}


	/**
	 * @param WithTable Add the ID column?
	 * @param ExtraColumns If true, the extra columns are left out
	 * @return Projection. Always non-null, can be empty.
	 */
	public final TypedDispatcher buildColumns( boolean WithTable, boolean ExtraColumns )
	{
		// The ID column comes first when requested, then the regular columns, then the extras
		// unless they are suppressed.
		TypedDispatcher columns = new TypedDispatcher();
		if( WithTable )
			columns.addNonBlank( getTableName2() );
		addColumns( columns );
		if( !ExtraColumns )
			addExtraColumns( columns );
		return columns;
	}

	/**
	 * @param conditions WHERE conditions or null
	 * @param projection ORDER BY clause or null
	 * @return ʼSELECT | FROM | WHERE… | ORDER BYʼ query with all columns of this table.
	 */
	public final String selectWithWhere( WhereClause conditions, SortClause projection )
	{
		// The extras are added here explicitly, so they follow the ID and regular columns.
		TypedDispatcher columns = buildColumns( true, true );
		addExtraColumns( columns );
		return select( columns, conditions, null, projection );
	}

	/**
	 * @return Query for all rows in the table, sorted by the default order.
	 */
	public final String selectAll()
	{
		// buildSelect skips the empty filter and grouping, so they never reach the empty-list
		// check that throws.
		WhereClause filter = new WhereClause(0);
		SortClause grouping = new SortClause(0);
		SortClause ordering = new SortClause(1);
		addDefaultOrder( ordering );

		TypedDispatcher columns = this.buildColumns( true, true );
		this.addExtraColumns( columns );
		return select( columns, filter, grouping, ordering );
	}

	/**
	 * @param ID ID of the row; null selects the rows whose ID is NULL.
	 * @return Select query for given ID.
	 */
	public final String selectById(Long ID ) {
		WhereClause filter = new WhereClause(0);
		// A null ID selects the rows whose ID IS NULL.
		filter.addNullableLongEquals(ID, this.getTableName2());
		return this.selectWithWhere(filter, null );
	}

	/**
	 * The statement stays open on success because the caller owns it. A binding failure has
	 * already closed it.
	 */
	public final Long executeBound( SQLiteStatement command, int returnMode, BindArg... params )
	{
		try	{
			DatabaseTable.bindArgs( command, params );
			return this.runStatement( command, returnMode );
		}
		catch( Exception ex ) {
			this.describeArgs( params );
			throw ex;
		}
	}

	public final void deleteIds( SQLiteDatabase db, Long... idValues ) {
		// Empty input issues no statement. One ID uses =, and several use IN (...).
		if( idValues.length > 0 )
		{
			WhereClause filter = new WhereClause(0);
			final String idName = this.getTableName2();
			if( idValues.length == 1 )
				filter.addNullableLongEquals(idValues[0], idName);
			else
				filter.add(new ValueCondition(idName, idValues));

			final String command = this.buildDelete(filter);
			this.execute(db, command, 4);
		}
	}

	public final void deleteIdList( SQLiteDatabase db, ArrayList<Long> makers3 ) {
		// Null entries become -1, so a lone null gives = -1, not IS NULL. An empty list deletes
		// nothing.
		Long[] vehicles = new Long[makers3.size()];
		int idx = 0;
		for( Long manager : makers3 )
			vehicles[idx++] = manager == null? -1L: manager;
		deleteIds( db, vehicles );
	}

	public final void deleteById( long manager, SQLiteDatabase db ) {
		final String command = this.buildDeleteById( manager );
		this.execute( db, command, 4 );
	}

	public final String buildDelete( WhereClause filter )
	{
		// The filter renders with its own WHERE; an empty filter throws.
		return "   DELETE" + NEWLINE + "     FROM " + this.getTable(4) + NEWLINE +filter;
	}

	public final String buildDeleteById( long manager ) {
		WhereClause filter = new WhereClause(0);
		filter.addLongEquals(this.getTableName2(), manager);
		return this.buildDelete( filter );
	}

	/**
	 * Executes a query without bound values.
	 * @param query Query to execute
	 * @param returnMode Execution mode (1 = single long value, 2 = insert, 3/4 = update/delete)
	 * @return See ‚runStatement‘.
	 */
	public final Long execute( SQLiteDatabase db, String query, int returnMode )
	{
		final BindArg bindVal = null;
		return this.executeWithArgs( db,query,returnMode, bindVal );	// a single null entry, which binds nothing
	}

	public final Long executeWithArgs( SQLiteDatabase db, String query, int returnMode, BindArg... params )
	{
		try	{
			// If binding fails, bindArgs closes the statement. Otherwise try-with-resources closes
			// it after running.
			final SQLiteStatement statement = db.compileStatement( query );
			DatabaseTable.bindArgs( statement, params );
			try( statement )
			{
				return this.runStatement( statement , returnMode );
			}
		}
		catch( Exception ex ) {
			// Argument details are requested before rethrowing; their result is not used.
			this.describeArgs( params );
			throw ex;
		}
	}

	/**
	 * @param statement Sql statement to execute
	 * @param returnMode Execution mode (1 = single long value, 2 = insert, 3/4 = update/delete)
	 * @return The selected value for mode 1 (null if there is no row), the ID of the new row for mode 2, else null.
	 * 		Errors are logged and rethrown.
	 */
	public final Long runStatement( SQLiteStatement statement, int returnMode )
	{
		try	{
			switch( returnMode )
			{
				// Mode 0 is rejected through the catch below, so it is logged like any other
				// failure.
				case 0:
					throw new NullPointerException();
				case 1:
					try {
						// SQLiteDoneException means the query returned no row.
						return statement.simpleQueryForLong();
					} catch( SQLiteDoneException ex ) {
						return null;
					}
				case 2:
					// Android returns -1 if the insert fails.
					return statement.executeInsert();
				case 3:
				case 4:
					// The affected-row count is discarded.
					statement.executeUpdateDelete();
					return null;
				default:
					// Unknown modes execute nothing.
					return null;
			}
		}
		catch( Exception ex ) {
			// Falls back from the localized message to the plain message to the class name, so the
			// log line is never empty.
			final String msg = TextUtils.isEmpty( ex.getLocalizedMessage() )? (TextUtils.isEmpty( ex.getMessage() )? ex.getClass().getSimpleName(): ex.getMessage()): ex.getLocalizedMessage();
			Log.e( this.logTag, msg );
			synchronized( LogUtils.lock )
			{
				// Logging is resumed in the finally block even if writing the log throws.
				LogUtils.suppressLogging();
				try {
					LogUtils.logException( this.logTag, ex);
					LogUtils.logError( this.logTag, statement.toString() );
				}
				finally { LogUtils.resumeLogging(); }
			}
			// Only unchecked exceptions can reach this point, so the rethrow needs no throws
			// clause.
			throw ex;
		}
	}

	/**
	 * @param db Sqlite database
	 * @param ID ID of the row to update or null to insert a new row
	 * @param filter Further WHERE conditions for the update or null
	 * @param columns The columns to insert or update
	 * @param params The values to bind to the query
	 * @return Row ID of the newly inserted row or ‚ID‘ after an update
	 */
	public final Long insertOrUpdate( SQLiteDatabase db, Long ID, WhereClause filter, TypedDispatcher columns, BindArg... params )
	{
		final Long result;
		String command2;
	    if( ID == null )
	    {
	    	command2 = this.buildInsert( columns );
		    result = this.executeWithArgs( db, command2, 2, params );
	    }
	    else
	    {
		    long entryId = ID;
		    // A given filter is changed in place, so the ID condition is appended to the caller's
		    // object.
		    if( filter == null )
		    {
			    filter = new WhereClause(0);
			    filter.addLongEquals(this.getTableName2(), entryId);
		    }
		    else
			    filter.addLongEquals(this.getTableName2(), entryId);

		    command2 = this.buildUpdate( filter, columns );
		    // Parameters bind to the SET placeholders in column order. The ID is written into the
		    // WHERE text, not bound.
		    this.executeWithArgs( db,command2,3, params );
		    // Returns the given ID even if no row matched.
		    result = ID;
	    }
	    return result;
	}

	public abstract String describeArgs( BindArg... params );

	public String getSuffix()	{
		return "";
	}

	/**
	 * @param columns Columns to select
	 * @param suffix Text placed after the FROM line (e. g. joins) or null
	 * @param where WHERE conditions or null
	 * @param grouping GROUP BY clause or null
	 * @param orderBy ORDER BY clause or null
	 * @return “SELECT … FROM … [WHERE …] [GROUP BY …] [ORDER BY …]”
	 */
	public final String buildSelect( TypedDispatcher columns, String suffix, WhereClause where, SortClause grouping, SortClause orderBy )
	{
		final TypedDispatcher columns2 = columns;
		final String suffix2 = suffix;
		// Clauses follow SQL order: WHERE, then GROUP BY, then ORDER BY. Null or empty ones are
		// left out, and a null suffix adds nothing.
		final String command =
				"   SELECT " + columns2
						+ "     FROM " + this.getTable(1)
						+ NEWLINE + (suffix2 == null ? "" : suffix2)
						+ (where == null || where.clauses.isEmpty() ? "" : where.buildWhere( true ))
						+ (grouping == null || ((CheckBoxList) grouping.payload).isEmpty() ? "" : grouping.toString())
						+ (orderBy == null || ((CheckBoxList) orderBy.payload).isEmpty()   ? "" : orderBy.toString());
		return command;
	}

	/**
	 * @param columns The columns to insert
	 * @return INSERT query with one ‚?‘ placeholder per column
	 */
	public final String buildInsert( TypedDispatcher columns )
	{
		CheckBoxList wildcards = new CheckBoxList( 2 );
		{
			// One "?" per column, e.g. three columns give three placeholders.
			int wildCardCount=((CheckBoxList) columns.payload).size(),index=0;
			while( index < wildCardCount )
			{
				String[] items1 = "?".split(",");
				for( String item : items1 ) {
					item = item.trim();
					if( item.length() > 0 )
						wildcards.add( item );
				}
				index += 1;
			}
		}
		final String command = "INSERT" + NEWLINE + "  INTO " + this.getTable(2) + NEWLINE + String.format( "(%s)", columns.describe( false ) ) + NEWLINE + "VALUES"+NEWLINE+ String.format( "(%s)",((CharSequence) ""+wildcards.joinNames()));
		return command;
	}

	/**
	 * @param filter WHERE conditions
	 * @param columns The columns to set
	 * @return UPDATE query with one ‚?‘ placeholder per column
	 */
	public final String buildUpdate( WhereClause filter, TypedDispatcher columns )
	{
		final TypedDispatcher args = columns;
		TypedDispatcher items = new TypedDispatcher();
		// Each column becomes "name = ?" in column order, which fixes the bind indexes.
		for( Object name : (CheckBoxList) args.payload )
			items.addNonBlank( String.format( "%s = %s", name, "?" ) );

		// The filter must hold at least one condition; otherwise building the WHERE text throws.
		return new StringBuilder()
				.append( "UPDATE " ).append(this.getTable(3))
				.append( NEWLINE ).append( "   SET " )
				.append( items )
				.append( filter.buildWhere(true) ).toString();
	}
}
