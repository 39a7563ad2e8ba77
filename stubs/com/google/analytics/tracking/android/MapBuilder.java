/*
 * Stand-in for Google Analytics v3's MapBuilder, which no registry serves: it gathers an event's
 * fields into the map that the EasyTracker stand-in logs.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.set("category", category);
		builder.set("action", action);
		builder.set("label", label);
		builder.set("value", value == null ? null : value.toString());
		return builder;
	}

	private void set(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(fields);
	}
}
