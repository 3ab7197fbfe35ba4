/*
 * Gives fixed answers for three java.sql.Driver queries and leaves connect, acceptsURL and the two
 * version getters to a subclass.
 */
package com.bramemex.mvapi;

import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The java.sql.Driver members that MVDriver does not implement.
 */
public abstract class AbstractDriver implements Driver {

	/**
	 * Returns an empty array, not null, for any url and info, so callers see no advertised
	 * connection properties.
	 */
	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return new DriverPropertyInfo[0];
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
