/*
 * Probes once, at class load, whether java.sql.Date can be loaded, and records the answer in
 * sqlAvailable. The SQL-related factories are set only when it can. On a runtime without java.sql
 * every factory field stays null, so callers must check sqlAvailable or null before using them.
 */
package sqltime;

import java.sql.Date;
import java.sql.Timestamp;

import factories.AdapterFactory;

public abstract class SqlTypeSupport {
	public static final boolean sqlAvailable;

	public static BackupFileFilter DATE_TYPE_FACTORY;

	public static BackupFileFilter TIMESTAMP_TYPE_FACTORY;
	
	public static final AdapterFactory SQL_TIMESTAMP_FACTORY;
	
	public static 		AdapterFactory SQL_DATE_FACTORY;
	
	public static 		AdapterFactory SQL_TIME_FACTORY;
	
	static {
		boolean sqlSound = false;
		try {
			Class.forName("java.sql.Date");
			sqlSound = true;
		} catch (ClassNotFoundException exc) {
			
		}
		
		sqlAvailable = sqlSound;
		
		if (sqlAvailable) {
			DATE_TYPE_FACTORY = new BackupFileFilter(Date.class,0);
			TIMESTAMP_TYPE_FACTORY = new BackupFileFilter(Timestamp.class,1);
			
			SQL_DATE_FACTORY = SqlDateAdapter.FACTORY;
			
			SQL_TIME_FACTORY = SqlTimeAdapter.FACTORY;
			// Only this field is final; the other factory fields stay publicly assignable after
			// initialization.
			SQL_TIMESTAMP_FACTORY = ScanCompletedListener.FACTORY;
		} else {
			DATE_TYPE_FACTORY = null;
			TIMESTAMP_TYPE_FACTORY = null;
			
			SQL_DATE_FACTORY = null;
			
			SQL_TIME_FACTORY = null;
			SQL_TIMESTAMP_FACTORY = null;
		}
	}


}
