package app.json;

import app.util.StandardUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonModel {

	public static final Gson buildGson(double version) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setVersion(version);
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gsonBuilder.create();
		return gson;
	}

	public String toJson(double version) {
		Gson gson = buildGson(version);
		String result = gson.toJson(this);
		return result;
	}

	/**
	 * Compares serialized text under one version, so objects of different types with identical
	 * JSON count as equal.
	 */
	public final boolean compareJsonTo(final Object other, double version) {
		Gson gson = buildGson(version);
		String thisJson = gson.toJson(this);
		String otherJson = gson.toJson(other);
		return StandardUtils.safeEquals(thisJson, otherJson);
	}

	public static final JsonParser Companion = new JsonParser();
}
