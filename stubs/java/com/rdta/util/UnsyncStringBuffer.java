package com.rdta.util;

/**
 * Stand-in for the outside class com.rdta.util.UnsyncStringBuffer, which no package registry
 * serves: an unsynchronized string builder, with only the members this project calls.
 */
public class UnsyncStringBuffer {
	private final StringBuilder m_buffer = new StringBuilder();

	public UnsyncStringBuffer append(char c) {
		m_buffer.append(c);
		return this;
	}

	public UnsyncStringBuffer append(String s) {
		m_buffer.append(s);
		return this;
	}

	@Override
	public String toString() {
		return m_buffer.toString();
	}
}
