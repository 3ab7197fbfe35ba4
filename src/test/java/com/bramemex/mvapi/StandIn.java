package com.bramemex.mvapi;

import java.util.Properties;

import standin.MVSPStandIn;

/**
 * The stand-in MVSP server that the tests share, started in-process on free ports.
 */
public final class StandIn {
	private static MVSPStandIn s_server;

	/**
	 * Synchronized so that concurrent callers get one shared server; nothing here closes it.
	 */
	public static synchronized MVSPStandIn server() throws Exception {
		if (s_server == null) {
			s_server = new MVSPStandIn();
		}
		return s_server;
	}

	/** The text with "^" as an attribute mark, "]" as a value mark and "\\" as a subvalue mark. */
	public static String mv(String s) {
		// The three marks differ, so the order of the replaces doesn't matter: "a]b\\c" becomes a,
		// value mark, b, subvalue mark, c.
		return s.replace('^', '\u00fe').replace(']', '\u00fd').replace('\\', '\u00fc');
	}

	/** A new listener on a free port of the shared server. */
	public static int listen(String version, String kind) throws Exception {
		// Port 0 lets the server pick a free port, so test classes never collide; the port picked
		// is returned.
		return server().listen(0, version, kind);
	}

	public static String url(int port) {
		return "jdbc:mv:d3:localhost:" + port;
	}

	/** The demos' user: dm with an empty password. */
	public static Properties props() {
		Properties props = new Properties();
		props.setProperty("username", "dm");
		props.setProperty("password", "");
		return props;
	}

	public static MVConnection connect(int port, String account) throws Exception {
		MVConnection connection = new MVConnection(url(port), props());
		connection.logTo(account, "");
		return connection;
	}
}
