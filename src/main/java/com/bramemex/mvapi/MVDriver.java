package com.bramemex.mvapi;

import com.bramemex.mvapi.exceptions.MVException;

import java.sql.SQLException;
import java.util.Properties;

public class MVDriver extends AbstractDriver {
	
	/**
	 * Prefix match only. acceptsURL does not check that the URL has the form parseURL needs.
	 */
	private final String[] acceptedURLs =
			new String[] { "jdbc:mv" };
	
	private static final int DRIVER_MAJOR_VERSION = 1;
	private static final int DRIVER_MINOR_VERSION = 0;
	
	@Override
	public MVConnection connect(String url, Properties info) throws MVException {
		
		// The constructor already connects unless deferredConnect is true, so without that flag
		// the session is opened here and again on the next line.
		MVConnection conn = new MVConnection(url, info);
		conn.connect();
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
