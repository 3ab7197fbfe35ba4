/*
 * Serves as one shared DataSource whose only working connection path takes a URL, user name and
 * password and builds an MVConnection from them. The no-argument and two-argument getConnection
 * overloads throw UnsupportedOperationException, which is unchecked rather than an SQLException.
 * The log writer and login timeout are stored and returned but are not used when connecting.
 */
package com.bramemex.mvapi.connector;

import com.bramemex.mvapi.MVConnection;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * 
 * The <code>MultivalueDataSource</code> class is a implementation of
 * <code>javax.sql.DataSource</code> 
 * 
 *
 */
public class MultivalueDataSource implements DataSource
{
	private PrintWriter m_log= null;
	private int m_loginTimeout = 0;
	private final static MultivalueDataSource INSTANCE = new MultivalueDataSource();

	/**
	 * Protected, so subclasses can still create their own instances besides the shared one
	 * returned by getInstance.
	 */
	protected MultivalueDataSource()
	{
	}
	public static MultivalueDataSource getInstance()
	{
		return INSTANCE;
	}
	
	public Connection getConnection(String dbURL, String username, String password)
	    throws SQLException
	{
			// Properties.setProperty rejects null, so a null username or password throws
			// NullPointerException here; the application name is fixed for every connection.
			Properties prop = new Properties();
			prop.setProperty("username", username);
			prop.setProperty("password", password);	
			prop.setProperty("MVSP_CLIENT_APPNAME", "TL_XDMS_MV_ADAPTER");
			return new MVConnection(dbURL, prop);
	}
	public Connection getConnection() throws SQLException
	{
		throw new UnsupportedOperationException("MultivalueDataSource.getConnection(): is not supported.");
	}

	public Connection getConnection(String username, String password)
		throws SQLException
	{
		throw new UnsupportedOperationException(
			"MultivalueDataSource.getConnection(username, password): is not supported.");
	}

	public PrintWriter getLogWriter() throws SQLException
	{
		return m_log;
	}
	public void setLogWriter(PrintWriter out) throws SQLException
	{
		m_log = out;
	}
	public void setLoginTimeout(int seconds) throws SQLException
	{
		m_loginTimeout = seconds;
	}
	public int getLoginTimeout() throws SQLException
	{
		return m_loginTimeout;
	}
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
	/**
	 * unwrap succeeds only for types this instance already is: unwrap(DataSource.class) returns
	 * this, while unwrap(Connection.class) throws SQLException.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (!iface.isInstance(this))
		{
			throw new SQLException(getClass().getName() + " does not wrap " + iface.getName());
		}
		return iface.cast(this);
	}
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}

}
