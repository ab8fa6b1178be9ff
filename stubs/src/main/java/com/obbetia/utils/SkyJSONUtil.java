/*
 * Stand-in for the maker's JSON helper, which can't be had here. parse hands on to Gson: it fills
 * the public fields of the given class from the first JSON value in the text, ignores what
 * follows that value and keys without a field, and gives null for text that is not JSON.
 */
package com.obbetia.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class SkyJSONUtil {
	private static final SkyJSONUtil instance = new SkyJSONUtil();
	private final Gson gson = new Gson();

	public static SkyJSONUtil getInstance() {
		return instance;
	}

	public Object parse(String json, Class<?> type) {
		try {
			return gson.fromJson(new JsonReader(new StringReader(json)), type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
