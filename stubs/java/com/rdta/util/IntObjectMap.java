package com.rdta.util;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Stand-in for the outside class com.rdta.util.IntObjectMap, which no package registry serves:
 * a map from int keys to values, with only the members this project calls. iterator() walks the
 * values in key order.
 */
public class IntObjectMap<V> {
	private final TreeMap<Integer, V> m_map = new TreeMap<>();

	public V get(int key) {
		return m_map.get(key);
	}

	public V put(int key, V value) {
		return m_map.put(key, value);
	}

	public Iterator<V> iterator() {
		return m_map.values().iterator();
	}

	public int size() {
		return m_map.size();
	}
}
