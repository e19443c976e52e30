/*
 * Renders a message object as indented text by reflection. c scans the message's declared methods
 * and pairs each public no-argument getter with its setter and optional has-method. It passes each
 * field worth printing to a, which writes one line per value and recurses into lists, maps, map
 * entries and nested o0_2 messages. b writes the indentation from the shared 80-space array.
 * Getters are visited in name order because they sit in a TreeMap, and entries of the message's
 * zzc field are printed last, keyed by their tag shifted right by 3.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.ads.ea1;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class g1_2
{
	public static final char[] a;

	static
	{
		// A fixed run of 80 spaces that b copies from, so indentation never builds a new string.
		a = new char[80];
		Arrays.fill(a, ' ');
	}

	/**
	 * Lists and maps are flattened rather than printed as one value: each list element is printed
	 * on its own line under the same key, and each map entry becomes a "key { key: ... value: ...
	 * }" block.
	 */
	public static void a(StringBuilder buffer, int depth, String key, Object value)
	{
		if (value instanceof List<?>)
		{
			for (Object element : (List<?>) value)
			{
				a(buffer, depth, key, element);
			}
		}
		else if (value instanceof Map<?, ?>)
		{
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			{
				a(buffer, depth, key, entry);
			}
		}
		else
		{
			// Every scalar or nested value starts on a new line indented by depth spaces.
			buffer.append('\n');
			b(depth, buffer);
			if (!key.isEmpty())
			{
				// camelCase field name to snake_case
				StringBuilder result = new StringBuilder();
				// Lower-cases every letter and puts an underscore before each upper-case letter
				// after the first, so "FooBar" becomes "foo_bar"; an empty key is written as is.
				result.append(Character.toLowerCase(key.charAt(0)));

				for (int i = 1; i < key.length(); i++)
				{
					char current = key.charAt(i);
					if (Character.isUpperCase(current))
					{
						result.append("_");
					}
					result.append(Character.toLowerCase(current));
				}
				key = result.toString();
			}
			buffer.append(key);
			if (value instanceof String)
			{
				buffer.append(": \"");
				// Strings are turned into bytes and wrapped in j0_2 so they go through the same
				// ea1.G formatting as i0_2 values.
				buffer.append(ea1.G(new j0_2(((String) value).getBytes(r0_2.a))));
				buffer.append('"');
			}
			else if (value instanceof i0_2)
			{
				buffer.append(": \"");
				buffer.append(ea1.G((i0_2) value));
				buffer.append('"');
			}
			else if (value instanceof o0_2)
			{
				buffer.append(" {");
				// Nested messages are printed two spaces deeper, and the closing brace goes back
				// to the current depth.
				c((o0_2) value, buffer, depth + 2);
				buffer.append("\n");
				b(depth, buffer);
				buffer.append("}");
			}
			else if (value instanceof Map.Entry)
			{
				buffer.append(" {");
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
				// A map entry is printed as two child fields named "key" and "value", two spaces
				// deeper than the entry itself.
				a(buffer, depth + 2, "key", entry.getKey());
				a(buffer, depth + 2, "value", entry.getValue());
				buffer.append("\n");
				b(depth, buffer);
				buffer.append("}");
			}
			else
			{
				buffer.append(": ");
				// Any other value is written through StringBuilder.append, which uses its string
				// form.
				buffer.append(value);
			}
		}
	}

	/**
	 * Appends indentSize spaces in chunks of at most 80; for 170 it appends 80, 80, then 10, and
	 * zero or a negative size appends nothing.
	 */
	public static void b(int indentSize, StringBuilder buffer)
	{
		while (indentSize > 0)
		{
			int chunkSize = indentSize <= 80 ? indentSize : 80;
			buffer.append(a, 0, chunkSize);
			indentSize -= chunkSize;
		}
	}

	// Prints the message's fields found through its public accessor methods.
	public static void c(c0_2 message, StringBuilder buffer, int depth)
	{
		HashSet<String> setMethodNames = new HashSet<>();
		HashMap<String, Method> hasMethods = new HashMap<>();
		TreeMap<String, Method> getMethods = new TreeMap<>();

		// Setter names are collected whatever their visibility or parameters, while has- and
		// get-methods must be public and take no arguments; static methods and names shorter than
		// three characters are ignored.
		Method[] methods = message.getClass().getDeclaredMethods();
		for (Method method : methods)
		{
			if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3)
			{
				if (method.getName().startsWith("set"))
				{
					setMethodNames.add(method.getName());
				}
				else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0)
				{
					if (method.getName().startsWith("has"))
					{
						hasMethods.put(method.getName(), method);
					}
					else if (method.getName().startsWith("get"))
					{
						getMethods.put(method.getName(), method);
					}
				}
			}
		}

		for (Map.Entry<String, Method> entry : getMethods.entrySet())
		{
			String suffix = entry.getKey().substring(3);

			String fieldName;
			Object fieldValue;

			Method listMethod;
			// A getter counts as a repeated field only when its name ends in "List" but not
			// "OrBuilderList", is longer than "getList", and it returns java.util.List; for
			// getNamesList the field name is "Names", printed as "names".
			if (!suffix.endsWith("List") || suffix.endsWith("OrBuilderList") || suffix.equals("List") || (listMethod = entry.getValue()) == null || !listMethod.getReturnType().equals(List.class))
			{
				Method invokedMethod;
				// A map field needs a public, non-deprecated getter returning java.util.Map whose
				// name ends in "Map"; getTagsMap yields the field name "Tags".
				if (suffix.endsWith("Map") && !suffix.equals("Map") && (invokedMethod = entry.getValue()) != null && invokedMethod.getReturnType().equals(Map.class) && !invokedMethod.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(invokedMethod.getModifiers()))
				{
					fieldName = suffix.substring(0, suffix.length() - 3);
					fieldValue = o0_2.c(message, invokedMethod);
				}
				else
				{
					// A plain getter is printed only when a matching setter exists, and a
					// getXBytes getter is dropped when getX also exists, so getNameBytes is
					// skipped beside getName.
					if (!setMethodNames.contains("set".concat(suffix)) || suffix.endsWith("Bytes") && getMethods.containsKey("get".concat(String.valueOf(suffix.substring(0, suffix.length() - 5)))))
					{
						continue;
					}
					Method method = entry.getValue();
					Method checkMethod = hasMethods.get("has".concat(suffix));
					if (method == null)
					{
						continue;
					}
					Object value = o0_2.c(message, method);

					// Without a has-method, presence is judged by value: false, 0, +0.0, the empty
					// string, i0_2.X, an enum with ordinal 0, or a message that is the very object
					// its own h(6) returns are all skipped. Because raw bits are compared, -0.0 is
					// still printed.
					if (checkMethod == null)
					{
						// Without a has-method, default values are skipped
						if (value instanceof Boolean)
						{
							if (!((Boolean) value))
							{
								continue;
							}
						}
						else if (value instanceof Integer)
						{
							if (((Integer) value) == 0)
							{
								continue;
							}
						}
						else if (value instanceof Float)
						{
							if (Float.floatToRawIntBits(((Float) value).floatValue()) == 0)
							{
								continue;
							}
						}
						else if (value instanceof Double)
						{
							if (Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0)
							{
								continue;
							}
						}
						else if (value instanceof String)
						{
							if (value.equals(""))
							{
								continue;
							}
						}
						else if (value instanceof i0_2)
						{
							if (value.equals(i0_2.X))
							{
								continue;
							}
						}
						else if (value instanceof c0_2)
						{
							if (value == ((o0_2) value).h(6))
							{
								continue;
							}
						}
						else if (value instanceof Enum && ((Enum) value).ordinal() == 0)
						{
							continue;
						}
					}
					else if (!((Boolean) o0_2.c(message, checkMethod)))
					{
						continue;
					}

					a(buffer, depth, suffix, value);
					continue;
				}
			}
			else
			{
				fieldName = suffix.substring(0, suffix.length() - 4);
				fieldValue = o0_2.c(message, listMethod);
			}

			a(buffer, depth, fieldName, fieldValue);
		}

		// Entries stored in zzc are printed after the named fields, with the key being the tag
		// shifted right by 3, so a tag of 26 prints under "3".
		t1_2 unknownFields = ((o0_2) message).zzc;
		if (unknownFields != null)
		{
			for (int i = 0; i < unknownFields.a; i++)
			{
				a(buffer, depth, String.valueOf(unknownFields.b[i] >>> 3), unknownFields.c[i]);
			}
		}
	}
}
