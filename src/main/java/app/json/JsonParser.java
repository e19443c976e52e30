/*
 * Reads one JSON document from a string into the requested class, using the same versioned,
 * @Expose-only Gson as JsonModel. Empty or whitespace-only input gives null. Trailing content
 * after a value is rejected. Reader errors are rethrown as JsonSyntaxException, and a primitive
 * target class is swapped for its wrapper before the final cast.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

public final class JsonParser {

	public static Object fromJson(double version, String value, Class type) {
		final Gson gson = JsonModel.buildGson(version);

		Object result = null;
		boolean originalLenient;

		boolean isEmpty = true;

		JsonReader reader = gson.newJsonReader(new StringReader(value));
		originalLenient = reader.isLenient();
		// Lenient mode accepts relaxed JSON. The finally block puts the reader's own setting back
		// whether parsing succeeds or throws.
		reader.setLenient(true);
		try {
			TypeToken typeToken = TypeToken.get(type);

			// Peeking first separates empty input from truncated input: an EOFException here
			// leaves isEmpty true and the method returns null.
			reader.peek();
			isEmpty = false;

			result = gson.getAdapter(typeToken).read(reader);
		} catch (EOFException e) {
			// Empty string or only whitespace.
			if (!isEmpty) {
				// An EOF after a successful peek means the document ended partway through a value.
				throw new JsonSyntaxException(e);
			}
		} catch (IllegalStateException e) {
			throw new JsonSyntaxException(e);
		} catch (IOException e) {
			throw new JsonSyntaxException(e);
		} catch (AssertionError e) {
			throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
		} finally {
			reader.setLenient(originalLenient);
		}

		try {
			// The whole document must have been consumed.
			if (result != null && reader.peek() != JsonToken.END_DOCUMENT) {
				throw new JsonSyntaxException("JSON document was not fully consumed.");
			}
		} catch (MalformedJsonException e) {
			throw new JsonSyntaxException(e);
		} catch (IOException e) {
			throw new JsonSyntaxException(e);
		}

		//cast is not possible with primitive types
		if (type == int.class) type = Integer.class;
		else if (type == float.class) type = Float.class;
		else if (type == byte.class) type = Byte.class;
		else if (type == double.class) type = Double.class;
		else if (type == long.class) type = Long.class;
		else if (type == char.class) type = Character.class;
		else if (type == boolean.class) type = Boolean.class;
		else if (type == short.class) type = Short.class;
		else if (type == void.class) type = Void.class;
		// Class.cast throws for a non-null value when the Class is primitive, hence the mapping
		// above. For example, int.class becomes Integer.class so an Integer result passes. A null
		// result casts to null.
		return type.cast(result);
	}
}
