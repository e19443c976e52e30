/*
 * Reads and writes java.sql.Time values as JSON strings in the 12-hour "hh:mm:ss a" pattern,
 * mapping JSON null to null both ways. Parse and format share one SimpleDateFormat, which is not
 * safe for concurrent use, so each holds the adapter's lock, and parse errors become
 * JsonSyntaxException carrying the reader's path.
 */
package sqltime;

import factories.AdapterFactory;

import jsonstream.TokenReader;
import jsonstream.TokenWriter;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import adapters.TypeAdapterBase;

public final class SqlTimeAdapter extends TypeAdapterBase {
	public static final AdapterFactory FACTORY = new AdapterFactory(4);

	public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

	@Override
	public final Object read(TokenReader reader) {
		// token 9 marks a null value
		if (reader.peek()==9) {
			reader.nextNull();
			return null;
		}
		String s = reader.nextString();
		try {
			synchronized (this) {
				java.util.Date date = this.timeFormat.parse(s);
				// The pattern has no date fields, so the Time carries the parsed clock time on the
				// epoch day in the default time zone.
				return new Time(date.getTime());
			}
		} catch (ParseException e) {
			throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + reader.getPath(true), e);
		}
	}
	
	@Override
	public final void write(TokenWriter out, Object o) throws IOException {
		Time dt = (Time) o;
		if (dt==null) {
			out.nullValue();
		} else {
			String sTime;
			synchronized (this) {
				sTime = this.timeFormat.format(dt);
			}
			out.value(sTime);
		}
	}

}
