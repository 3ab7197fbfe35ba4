package com.bramemex.mvapi;

import java.util.Properties;

import standin.MVSPStandIn;

/**
 * The stand-in MVSP server that the tests share, started in-process on free ports.
 */
final class StandIn {
	private static MVSPStandIn s_server;

	static synchronized MVSPStandIn server() throws Exception {
		if (s_server == null) {
			s_server = new MVSPStandIn();
		}
		return s_server;
	}

	/** A new listener on a free port of the shared server. */
	static int listen(String version, String kind) throws Exception {
		return server().listen(0, version, kind);
	}

	static String url(int port) {
		return "jdbc:mv:d3:localhost:" + port;
	}

	/** The demos' user: dm with an empty password. */
	static Properties props() {
		Properties props = new Properties();
		props.setProperty("username", "dm");
		props.setProperty("password", "");
		return props;
	}

	static MVConnection connect(int port, String account) throws Exception {
		MVConnection connection = new MVConnection(url(port), props());
		connection.logTo(account, "");
		return connection;
	}
}
