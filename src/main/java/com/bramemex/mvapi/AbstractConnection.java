/*
 * Gives every java.sql.Connection operation except close, isClosed and the no-argument
 * createStatement a body that fails at once, so a concrete subclass has to supply those three and
 * override anything else it wants to support. There is no state, and no method here calls another.
 * Each body throws before looking at its arguments. Which exception it throws is fixed by the
 * interface's throws clause for that method.
 */
package com.bramemex.mvapi;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The java.sql.Connection members that MVConnection does not implement; each throws
 * SQLFeatureNotSupportedException.
 */
public abstract class AbstractConnection implements Connection {

	/**
	 * Because abort throws before doing anything, a pool or timeout handler that tries to tear
	 * down a hung connection this way gets an exception, and the connection is not closed by the
	 * call.
	 */
	@Override
	public void abort(Executor arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * clearWarnings and getWarnings both throw, so the warning chain can be neither read nor
	 * reset, not even to report an empty chain.
	 */
	@Override
	public void clearWarnings() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * commit, both rollback forms, getAutoCommit and setAutoCommit all throw. Work cannot be
	 * grouped into a transaction, and a caller cannot even ask which commit mode is in effect.
	 */
	@Override
	public void commit() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Array createArrayOf(String arg0, Object[] arg1) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Blob createBlob() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Clob createClob() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Both createStatement overloads that take a result set type, concurrency or holdability
	 * throw, even for TYPE_FORWARD_ONLY with CONCUR_READ_ONLY. The no-argument createStatement is
	 * the only path to a Statement.
	 */
	@Override
	public Statement createStatement(int arg0, int arg1, int arg2) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Statement createStatement(int arg0, int arg1) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Struct createStruct(String arg0, Object[] arg1) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public String getCatalog() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public String getClientInfo(String arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public int getHoldability() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * getMetaData throws instead of returning a DatabaseMetaData, so code that discovers tables,
	 * the product name or version through it stops at this call.
	 */
	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public String getSchema() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Pool health checks that call isValid receive an exception rather than true or false, for any
	 * timeout including 0.
	 */
	@Override
	public boolean isValid(int arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * isWrapperFor and unwrap both throw, even when asked about Connection or this class itself,
	 * so the concrete type cannot be reached through the wrapper methods.
	 */
	@Override
	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public String nativeSQL(String arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * All three prepareCall overloads throw, so stored procedures cannot be called through a
	 * CallableStatement.
	 */
	@Override
	public CallableStatement prepareCall(String arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public PreparedStatement prepareStatement(String arg0, int[] arg1) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public PreparedStatement prepareStatement(String arg0, String[] arg1) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Every prepareStatement overload throws, this plain one included. SQL with ? placeholders
	 * therefore has no path, and SQL text has to go through a Statement from the no-argument
	 * createStatement.
	 */
	@Override
	public PreparedStatement prepareStatement(String arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void releaseSavepoint(Savepoint arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void rollback() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void rollback(Savepoint arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setAutoCommit(boolean arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setCatalog(String arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * This pair throws SQLClientInfoException, not SQLFeatureNotSupportedException, because
	 * setClientInfo declares only SQLClientInfoException. The other checked exception would not
	 * compile here. The getClientInfo getters above throw the usual
	 * SQLFeatureNotSupportedException.
	 */
	@Override
	public void setClientInfo(String arg0, String arg1) throws SQLClientInfoException {
		throw new SQLClientInfoException();
	}

	@Override
	public void setClientInfo(Properties arg0) throws SQLClientInfoException {
		throw new SQLClientInfoException();
	}

	@Override
	public void setHoldability(int arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * The network timeout can be neither set nor read, so this interface gives no way to bound how
	 * long a call on the connection may block.
	 */
	@Override
	public void setNetworkTimeout(Executor arg0, int arg1) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setReadOnly(boolean arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * setSavepoint, releaseSavepoint and rollback(Savepoint) all throw, so no partial rollback is
	 * possible.
	 */
	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public Savepoint setSavepoint(String arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setSchema(String arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Isolation level, holdability, read-only mode, catalog, schema and type map can be neither
	 * read nor changed. Setup code that sets any of them fails at that step.
	 */
	@Override
	public void setTransactionIsolation(int arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public <T> T unwrap(Class<T> arg0) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}
}
