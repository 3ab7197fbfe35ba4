/*
 * JDBC driver for jdbc:mv URLs. Loading the class registers an instance with DriverManager, and
 * connect() returns an MVConnection on which connecting has been attempted, whatever
 * deferredConnect says.
 */
package com.bramemex.mvapi;

import com.bramemex.mvapi.exceptions.MVException;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class MVDriver extends AbstractDriver {

	// DriverManager loads the class named in META-INF/services/java.sql.Driver; the driver
	// registers itself when it is loaded.
	static {
		try {
			DriverManager.registerDriver(new MVDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/**
	 * Matched by prefix only, so jdbc:mv:d3:h:9000 is accepted here; its format is checked later,
	 * when MVConnection parses the URL.
	 */
	private final String[] acceptedURLs =
			new String[] { "jdbc:mv" };
	
	private static final int DRIVER_MAJOR_VERSION = 1;
	private static final int DRIVER_MINOR_VERSION = 0;
	
	@Override
	public MVConnection connect(String url, Properties info) throws MVException {
		
		// The constructor already connects unless deferredConnect is true.
		MVConnection conn = new MVConnection(url, info);
		// When deferred, the constructor skipped connecting, so it happens here; a connection made
		// by the driver is therefore always connected, or attempted, before it is returned.
		if (Boolean.parseBoolean(info.getProperty("deferredConnect", "false"))) {
			conn.connect();
		}
		return conn;
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		boolean accepted = false;
		for (int i = 0; i < acceptedURLs.length; i++) {
			if (url.startsWith(acceptedURLs[i])) {
				accepted = true;
				break;
			}
		}
		return accepted;
	}
	
	@Override
	public int getMajorVersion() {
		return DRIVER_MAJOR_VERSION;
	}
	
	@Override
	public int getMinorVersion() {
		return DRIVER_MINOR_VERSION;
	}
	
}
