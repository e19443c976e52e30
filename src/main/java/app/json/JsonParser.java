package app.json;

import ga.c_2;

import i9.m_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

import y9.n_2;

public final class JsonParser {

	/**
	 * Blank input returns null; any other read or syntax failure is thrown wrapped, and content
	 * left after the value is rejected.
	 */
	public static Object fromJson(double version, String value, Class type) {
		final n_2 gson = JsonModel.buildGson(version);

		Object result = null;
		boolean originalLenient;

		boolean isEmpty = true;

		ga.a_2 reader = new ga.a_2(new StringReader(value));
		originalLenient = gson.j;
		reader.X = true;
		try {
			fa.a_2 typeToken = new fa.a_2(type);

			reader.T();
			// Cleared after the first token, so a later EOF counts as truncated input.
			isEmpty = false;

			result = gson.b(typeToken).b(reader);
		} catch (EOFException e) {
			// Empty string or only whitespace.
			if (!isEmpty) {
				throw new m_2(e);
			}
		} catch (IllegalStateException e) {
			throw new m_2(e);
		} catch (IOException e) {
			throw new m_2(e);
		} catch (AssertionError e) {
			throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
		} finally {
			reader.X = originalLenient;
		}

		try {
			// The whole document must have been consumed.
			if (result != null && reader.T() != 10) {
				throw new m_2("JSON document was not fully consumed.");
			}
		} catch (c_2 e) {
			throw new m_2(e);
		} catch (IOException e) {
			throw new m_2(e);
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
		// A null result casts to any type, so blank input is accepted even for primitives.
		return type.cast(result);
	}
}
