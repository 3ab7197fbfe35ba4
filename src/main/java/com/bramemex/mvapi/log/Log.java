package com.bramemex.mvapi.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static logging through java.util.logging, under the logger named after this package.
 */
public class Log {
	private static final Logger LOGGER = Logger.getLogger("com.bramemex.mvapi");

	/**
	 * Logs at FINE, so the text shows only when this logger or a parent allows FINE or a lower
	 * level.
	 */
	public static void log(final String text) {
		LOGGER.fine(text);
	}

	public static void info(final String text) {
		LOGGER.info(text);
	}

	public static void error(final String text) {
		LOGGER.log(Level.SEVERE, text);
	}
}
