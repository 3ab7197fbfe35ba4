/*
 * Extends the base log class and redeclares log, info and error as static methods that pass the
 * text unchanged to the base versions.
 */
package com.obbetec.mvapi.log;

public class Log extends com.bramemex.mvapi.log.Log {
    public static void log(final String text) {
        com.bramemex.mvapi.log.Log.log(text);
    }

    public static void info(final String text) {
        com.bramemex.mvapi.log.Log.info(text);
    }

    public static void error(final String text) {
        com.bramemex.mvapi.log.Log.error(text);
    }
}
