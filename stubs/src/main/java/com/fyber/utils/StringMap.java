// Stand-in for the ad SDK's string view of a parameter map (the SDK is not served here): each value
// read as its String form.
package com.fyber.utils;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class StringMap extends AbstractMap<String, String> {

	private final Map<String, Object> map;

	public StringMap(final Map<String, Object> map) {
		this.map = map;
	}

	@Override
	public Set<Entry<String, String>> entrySet() {
		final Set<Entry<String, String>> entries = new LinkedHashSet<>();
		for (final Entry<String, Object> entry : map.entrySet()) {
			final Object value = entry.getValue();
			entries.add(new SimpleEntry<>(entry.getKey(), value != null ? value.toString() : null));
		}
		return entries;
	}
}
