package app.sqlite;

/**
 * Base interface common to all table classes.
 */

 public interface TableInfo
 {
	 /**
	  * @param Alias Kind of query: 1 = SELECT, 2 = INSERT, 3 = UPDATE, 4 = DELETE
	  * @return The table expression used in the query
	  */
	 String getTable( int Alias );

	/**
	 * @return Name of the ID column
	 */
	String getTableName2();
 }
