/*
 * Reads and writes java.sql.Date values as JSON strings in the "MMM d, yyyy" pattern, with month
 * names in the default locale and JSON null mapped to null both ways. Every call shares the one
 * SimpleDateFormat, which is not safe for concurrent use, so parse and format each run under the
 * adapter's own lock.
 */
package sqltime;

import factories.AdapterFactory;

import jsonstream.TokenReader;
import jsonstream.TokenWriter;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import adapters.TypeAdapterBase;

public final class SqlDateAdapter extends TypeAdapterBase {
	public static final AdapterFactory FACTORY = new AdapterFactory(3);

	public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");


	@Override
	public final Object read(TokenReader reader) {
			// token 9 marks a null value
			if (reader.peek() == 9) {
				reader.nextNull();
				return null;
			}
			String s = reader.nextString();
			try {
				synchronized (this) {
					java.util.Date date = this.dateFormat.parse(s);
					// Only the parsed millisecond value is kept, so the time of day is midnight in
					// the default time zone.
					return new Date(date.getTime());
				}
			} catch (ParseException e) {
				throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + reader.getPath(true), e);
			}
	}
	
	
	@Override
	public final void write(TokenWriter out, Object o) throws IOException {
		Date dt = (Date) o;
		if (dt==null) {
			out.nullValue();
		} else {
			String sDate;
			synchronized (this) {
				sDate = this.dateFormat.format(dt);
			}
			out.value(sDate);
		}
	}
}
