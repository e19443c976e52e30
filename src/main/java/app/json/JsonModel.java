package app.json;

import aa.f_2;

import app.util.m_2;

import y9.n_2;
import y9.o_2;

public abstract class JsonModel {

	public static final n_2 buildGson(double version) {
		o_2 gsonBuilder = new o_2();
		gsonBuilder.b(version);
		f_2 gsonInstance = gsonBuilder.a.clone();
		gsonInstance.X = true;
		gsonBuilder.a = gsonInstance;
		n_2 gson = gsonBuilder.a();
		return gson;
	}

	public String toJson(double version) {
		n_2 gson = buildGson(version);
		String result = gson.d(this);
		return result;
	}

	/**
	 * Compares serialized text under one version, so objects of different types with identical
	 * JSON count as equal.
	 */
	public final boolean compareJsonTo(final Object other, double version) {
		n_2 gson = buildGson(version);
		String thisJson = gson.d(this);
		String otherJson = gson.d(other);
		return m_2.c(thisJson, otherJson);
	}

	public static final JsonParser Companion = new JsonParser();
}
