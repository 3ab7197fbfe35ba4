/*
 * Wraps one MVConnector behind a JDBC-style connection. Constructors take either a jdbc:mv URL
 * with Properties, or a host, port and credentials that they turn into such a URL; they parse
 * vendor, host and port from it and usually open the session at once. connect() asks
 * MVConnectorManager for the connector matching the URL, opens it with settings read from the
 * property set, and may log to an account. Most other methods only check that a connector exists,
 * then pass their arguments and result through unchanged. m_isConnected follows open and close for
 * isClosed(), while m_isAlive is set by connect() and cleared when ping() fails.
 */
package com.bramemex.mvapi;

import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.connector.MVConnector;
import com.bramemex.mvapi.connector.MVConnectorManager;
import com.bramemex.mvapi.exceptions.MVErrors;
import com.bramemex.mvapi.exceptions.MVException;
import com.bramemex.mvapi.i18n.Resources;

import java.net.SocketException;
import java.util.List;
import java.util.Properties;

public class MVConnection extends AbstractConnection {
	
	/**
	 * Kept so that connect() can ask the connector manager for a connector on every call.
	 */
	private String m_url;
	private String m_vendor;
	private String m_host;
	private int m_port;
	private Properties m_props;
	
	/**
	 * Null until the first connect(); close() does not clear it, so assertConnection still passes
	 * after a close.
	 */
	private MVConnector m_MVConnector;
	
	/**
	 * Set from openConnection's result and cleared by close(); isClosed() returns its negation.
	 */
	private boolean m_isConnected;
	/**
	 * Copied from m_isConnected by connect() and afterwards changed only by ping(); close() leaves
	 * it as it was.
	 */
	private boolean m_isAlive;
	
	/**
	 * Parses no URL and keeps no property set; nothing is opened.
	 */
	public MVConnection() {
		m_url = "";
		m_props = null;
		m_MVConnector = null;
		m_isConnected = false;
		m_isAlive = false;
	}
	
	/*
	 * Standard MVAPI API
	 *
	 */
	public MVConnection(String url, Properties props) throws MVException {
		m_url = url;
		m_props = props; 
		m_MVConnector = null;
		m_isConnected = false;
		// Parsed before the deferred check, so a malformed URL fails even when connecting is
		// deferred.
		parseURL(m_url);
		// A missing deferredConnect, or any value other than "true" (case ignored), opens the
		// session here; otherwise the caller must call connect().
		boolean deffered = Boolean.parseBoolean(m_props.getProperty("deferredConnect", "false"));
		if (!deffered) {
			connect();
		}
	}
	
	/*
	 * Legacy Classic API
	 * 
	 */
	public MVConnection(String host, int port, String username, String password, String account, boolean useSSL, boolean useEntLic) throws MVException {
		// For example, host h and port 9000 give jdbc:mv:d3:h:9000, which parseURL splits back
		// into vendor d3, host h and port 9000. Unlike the URL constructor, this one always
		// connects.
		m_url = "jdbc:mv:d3:" + host + ":" + port;
		m_props = new Properties();
		// Properties rejects null values, so username, password and account must all be non-null
		// here.
		m_props.setProperty(MVConstants.USERNAME, username);
		m_props.setProperty(MVConstants.PASSWORD, password);
		m_props.setProperty(MVConstants.ACCOUNT, account);
		m_props.setProperty(MVConstants.USE_SSL_CONNECT, Boolean.toString(useSSL));
		m_props.setProperty(MVConstants.USE_ENT_LIC, Boolean.toString(useEntLic));
		m_MVConnector = null;
		m_isConnected = false;
		parseURL(m_url);
		this.connect();
	}
	
	public MVConnection(String host, int port, String username, String password) throws MVException {
		// The empty account makes connect() skip the logTo step.
		this(host, port, username, password, "", false, false);
	}
	
	public MVConnection(String host, int port, String username, String password, boolean useSSL, boolean useEntLic) throws MVException {
		this(host, port, username, password, "", useSSL, useEntLic);
	}
	
	/**
	 * Reads the settings again on every call, so reset() picks up any change made to the property
	 * set. A missing SSL or licence flag reads as false. An account given is logged to once the
	 * session is open.
	 */
	public boolean connect() throws MVException {
		String username = m_props.getProperty(MVConstants.USERNAME);
		String password = m_props.getProperty(MVConstants.PASSWORD);
		String account = m_props.getProperty(MVConstants.ACCOUNT);
		String appName =  m_props.getProperty(MVConstants.MVSP_CLIENT_APPNAME, MVConstants.DEFAULT_MVAPI_APP_NAME);
		String connectionOptions = m_props.getProperty(MVConstants.CONNECTION_OPTIONS, MVConstants.EMPTY_STR);
		boolean useSSL = Boolean.valueOf(m_props.getProperty(MVConstants.USE_SSL_CONNECT));
		boolean useEntLic = Boolean.valueOf(m_props.getProperty(MVConstants.USE_ENT_LIC));
		
		// Replaces any earlier connector reference with the one the manager returns for this URL;
		// reset() closes the old one before this runs.
		m_MVConnector = MVConnectorManager.getConnector(m_url);
		m_isConnected = m_MVConnector.openConnection(m_host, m_port, username, password, appName, MVConstants.EMPTY_STR,
				useSSL, useEntLic, connectionOptions);
		// logTo runs only after a successful open. If it throws, m_isConnected is already true
		// while m_isAlive keeps its earlier value.
		if (m_isConnected && account != null && account.length() > 0) {
			m_MVConnector.logTo(account, m_props.getProperty(MVConstants.ACCOUNT_PASSWORD));
		}
		m_isAlive = m_isConnected;
		return m_isConnected;
	}
	
	public String getConnectionProperties() {
		String props = MVConstants.EMPTY_STR;
		// Returns an empty string rather than an error before the first connect();
		// getServerVersion works the same way.
		if (m_MVConnector != null) {
			props = m_MVConnector.getConnectionProperties(); 
		}
		return props;
	}
	
	public boolean reset() throws MVException {
		// Unlike close(), this does not clear m_isConnected between closing and reopening; the
		// reopen uses the current property values.
		if (m_MVConnector != null) {
			m_MVConnector.closeConnection();
		}
		return this.connect();
	}
	
	@Override
	public void close() throws MVException {
		// just disconnect
		m_isConnected = false;
		// m_isConnected is cleared first, so isClosed() reports true even if closeConnection
		// throws.
		if (m_MVConnector != null) {
			m_MVConnector.closeConnection();
		}
	}
	
	public void closeConnection() throws MVException {
		this.close();
	}
	
	/**
	 * The insert and replace overloads pass the attribute, value and sub-value coordinates down
	 * exactly as given.
	 */
	public String insert(String listName, int attrNum, int valNum, int subValNum, String data) throws MVException {
		assertConnection();
		return m_MVConnector.insert(listName, attrNum, valNum, subValNum, data);
	}
	
	public String insert(String listName, int attrNum, int valNum, String data) throws MVException {
		assertConnection();
		return m_MVConnector.insert(listName, attrNum, valNum, data);
	}

	public String insert(String listName, int attrNum, String data) throws MVException {
		assertConnection();
		return m_MVConnector.insert(listName, attrNum, data);
	}
	
	public String replace(String listName, int attrNum, int valNum, int subValNum, String data) throws MVException {
		assertConnection();
		return m_MVConnector.replace(listName, attrNum, valNum, subValNum, data);
	}
	
	public String replace(String listName, int attrNum, int valNum, String data) throws MVException {
		assertConnection();
		return m_MVConnector.replace(listName, attrNum, valNum, data);
	}

	public String replace(String listName, int attrNum, String data) throws MVException {
		assertConnection();
		return m_MVConnector.replace(listName, attrNum, data);
	}
	
	@Override
	public boolean isClosed() throws MVException {
		return !m_isConnected;
	}
	
	@Override
	public MVStatement createStatement() throws MVException {
		return new MVStatement(this);
	}
	
	private void parseURL(String url) throws MVException {
		// For example, jdbc:mv:d3:h:9000 splits into five parts: indexes 2, 3 and 4 give vendor,
		// host and port, and any later parts are ignored. A colon inside the host would shift
		// these positions, so the host must not contain one.
		String[] urlParts = url.split(":");
		try {
			m_vendor = urlParts[2];
			m_host = urlParts[3];
			m_port = Integer.parseInt(urlParts[4]);
		} 
		catch (Exception e) {
			// A URL with too few parts (index out of range) or a non-numeric port both land here,
			// and are rethrown as URL_PARSE_ERROR with the URL appended.
			throw new MVException(e, Resources.getText("network.urlparseerror")+ " " + url, MVErrors.URL_PARSE_ERROR);
		}
	}
	
	public boolean isConnected() {
		return m_isConnected;
	}
	
	/**
	 * Changes the account on the open session but not the ACCOUNT property, so a later reset()
	 * logs to the property's account again.
	 */
	public void logTo(String account, String accountPassword) throws MVException {
		assertConnection();
		m_MVConnector.logTo(account, accountPassword);
	}
	
	public String getCurrentAccount() throws MVException{
		assertConnection();
		return m_MVConnector.getCurrentAccount();
	}
	
	public String getCurrentAccountPwd() throws MVException{
		assertConnection();
		return m_MVConnector.getCurrentAccountPwd();
	}
	
	public void clearSelect() throws MVException {
		assertConnection();
		m_MVConnector.clearSelect();
	}
	
	public String call(String subroutineName, String arg) throws MVException {
		assertConnection();
		return m_MVConnector.call(subroutineName, arg);
	}
	
	public String call(String subroutineName, List<String> argList) throws MVException {
		assertConnection();
		return m_MVConnector.call(subroutineName, argList);
	}

	/**
	 * Delegates with empty options.
	 */
	public void execute(String command) throws MVException {
		this.execute(command, MVConstants.EMPTY_STR);
	}
	
	public void execute(String command, String options) throws MVException {
		assertConnection();
		m_MVConnector.execute(command, options);
	}
	
	/**
	 * Read after execute(); ping() reads getExecuteCapturing this way to get the output of its own
	 * command.
	 */
	public String getExecuteReturning() throws MVException {
		assertConnection();
		return m_MVConnector.getExecuteReturning();
	}
	
	public String getExecuteCapturing() throws MVException {
		assertConnection();
		return m_MVConnector.getExecuteCapturing();
	}
	
	public MVResultSet executeQuery(String query) throws MVException {
		assertConnection();
		return m_MVConnector.query(query);
	}
	
	/**
	 * Null before connect(); MVIndex checks for this to reject an unconnected connection.
	 */
	public MVConnector getConnector() {
		return m_MVConnector;
	}
	
	public String getServerVersion() {
		String version = MVConstants.EMPTY_STR;
		if (m_MVConnector != null) {
			version = m_MVConnector.getServerVersion();
		}
		return version;
	}

	public void setRuleModule(String ruleModule) throws MVException {
		assertConnection();
		m_MVConnector.setRuleModule(ruleModule);
	}
	
	public String getRuleModule() throws MVException {
		assertConnection();
		return m_MVConnector.getRuleModule();
	}
	
	public String mvCall(String data) throws MVException {
		assertConnection();
		return m_MVConnector.mvCall(data);
	}
	
	/**
	 * These string helpers also go through the connector, so they need a connector just as the
	 * file operations do.
	 */
	public String extract(String data, int fieldNum) throws MVException {
		assertConnection();
		return m_MVConnector.extract(data, fieldNum);
	}

	public String extract(String data, int fieldNum, int valNum) throws MVException {
		assertConnection();
		return m_MVConnector.extract(data, fieldNum, valNum);
	}

	public String extract(String data, int fieldNum, int valNum, int subValNum) throws MVException {
		assertConnection();
		return m_MVConnector.extract(data,  fieldNum, valNum, subValNum);
	}
	
	public String field(String data, String sepStr, int fieldNum) throws MVException {
		assertConnection();
		return m_MVConnector.field(data, sepStr, fieldNum);
	}
	
	public String delete(String data, int fieldNum) throws MVException {
		assertConnection();
		return m_MVConnector.delete(data, fieldNum);
	}
	
	public String delete(String data, int fieldNum, int valNum) throws MVException {
		assertConnection();
		return m_MVConnector.delete(data, fieldNum, valNum);
	}
	
	public String delete(String data, int fieldNum, int valNum, int subValNum) throws MVException {
		assertConnection();
		return m_MVConnector.delete(data, fieldNum, valNum, subValNum);
	}
	
	public int count(String data, char fieldSepChar) throws MVException {
		assertConnection();
		return m_MVConnector.count(data, fieldSepChar);
	}
	
	public int dCount(String data, char fieldSepChar) throws MVException {
		assertConnection();
		return m_MVConnector.dCount(data, fieldSepChar);
	}

	public String swap(String data, String oldSubStr, String newSubStr) throws MVException {
		assertConnection();
		return m_MVConnector.swap(data, oldSubStr, newSubStr);
	}
	
	public int getFileStatusCode() throws MVException {
		assertConnection();
		return m_MVConnector.getFileStatusCode();
	}

	public boolean getEol() throws MVException {
		assertConnection();
		return m_MVConnector.getEol();
	}

	public String getFileStatusMessage() throws MVException {
		assertConnection();
		return m_MVConnector.getFileStatusMessage();
	}
	
	public boolean fileCacheRelease(String fileName) throws MVException {
		assertConnection();
		return m_MVConnector.fileCacheRelease(fileName);
	}

	public String fileRead(String fileName, String id) throws MVException {
		assertConnection();
		return m_MVConnector.fileRead(fileName, id);
	}

	public String fileReadU(String fileName, String id) throws MVException {
		assertConnection();
		return m_MVConnector.fileReadU(fileName, id);
	}

	public String fileReadV(String fileName, String id, int fieldNum) throws MVException {
		assertConnection();
		return m_MVConnector.fileReadV(fileName, id, fieldNum);
	}

	public String fileReadVU(String fileName, String id, int fieldNum) throws MVException {
		assertConnection();
		return m_MVConnector.fileReadVU(fileName, id, fieldNum);
	}
	
	public String fileDelete(String fileName, String id) throws MVException {
		assertConnection();
		return m_MVConnector.fileDelete(fileName, id);
	}
	
	public String fileRelease(String fileName, String id) throws MVException {
		assertConnection();
		return m_MVConnector.fileRelease(fileName, id);
	}

	public String fileWrite(String fileName, String id, String data) throws MVException {
		assertConnection();
		return m_MVConnector.fileWrite(fileName, id, data);
	}

	public String fileWriteU(String fileName, String id, String data) throws MVException {
		assertConnection();
		return m_MVConnector.fileWriteU(fileName, id, data);
	}

	public String fileWriteV(String fileName, String id, String data, int fieldNum) throws MVException {
		assertConnection();
		return m_MVConnector.fileWriteV(fileName, id, data, fieldNum);
	}

	public String fileWriteVU(String fileName, String id, String data, int fieldNum) throws MVException {
		assertConnection();
		return m_MVConnector.fileWriteVU(fileName, id, data, fieldNum);
	}

	public boolean fileSelect(String fileName) throws MVException {
		assertConnection();
		return m_MVConnector.fileSelect(fileName);
	}

	public String fileReadNext() throws MVException {
		assertConnection();
		return m_MVConnector.fileReadNext();
	}
	
	public String getServerPort() throws MVException {
		assertConnection();
		return m_MVConnector.getServerPort();
	}
	
	public String getServerEnvironment() throws MVException {
		assertConnection();
		return m_MVConnector.getServerEnvironment();
	}

	public String getServerPlatform() throws MVException {
		assertConnection();
		return m_MVConnector.getServerPlatform();
	}
	
	public String ping() throws MVException {
		String result = MVConstants.EMPTY_STR;
		// Checked before anything is sent. After one failed ping, every later ping fails here at
		// once until connect() or reset() sets m_isAlive again. Before the first connect it also
		// fails here, with SOCKET_IO_ERROR rather than NOT_CONNECTED.
		if (!m_isAlive) {
			throw new MVException(Resources.getText("execute.not.connected"), MVErrors.SOCKET_IO_ERROR);
		}
		assertConnection();
		try {
			// Limits the wait to 3000 ms, so an unresponsive server ends the ping instead of
			// blocking it.
			m_MVConnector.setSoTimeout(MVConstants.MVAPI_PING_TIMEOUT_DEFAULT_MILLISECONDS);
			m_MVConnector.execute(MVConstants.MVAPI_PING_COMMAND);
			result = m_MVConnector.getExecuteCapturing();
			m_isAlive = true;
		} catch (SocketException e) {
			// A socket failure marks the connection dead and becomes SOCKET_IO_ERROR; an
			// MVException marks it dead too and is rethrown unchanged. Other exceptions leave
			// m_isAlive as it was.
			m_isAlive = false;
			throw new MVException(Resources.getText("execute.not.connected"), MVErrors.SOCKET_IO_ERROR);
		}catch (MVException e) {
			m_isAlive = false;
			throw e;
		}
		finally { 
			try { 
				// Set back to 0 whether the ping succeeded or failed. A SocketException here is
				// swallowed, so it cannot replace the ping's own result or exception.
				m_MVConnector.setSoTimeout(0); 
			} catch (SocketException e) {}
		}
		return result;
	}
	
	private void assertConnection() throws MVException {
		// Only checks that a connector exists, not m_isConnected or m_isAlive.
		if (m_MVConnector == null) {
			throw new MVException(Resources.getText("execute.not.connected"), MVErrors.NOT_CONNECTED);
		}
	}
	
	/**
	 * Returns the subroutine interface
	 */
	public MVSubroutine mvSub(String subName, int parmCount) {
		// No connection check is made: the subroutine object gets the current connector, which is
		// null before connect().
		return new MVSubroutine(m_MVConnector, subName, parmCount);
	}
	
	/**
	 * Returns the subroutine interface
	 */
	public MVSubroutine mvSub(String subName) {
		// Same as above, with a parameter count of 0.
		return new MVSubroutine(m_MVConnector, subName, 0);
	}
	
	public boolean isFileExistCmdSupported() throws MVException {
		assertConnection();
		return m_MVConnector.isFileExistCmdSupported();
	}
	
	public boolean isQueryKeywordsSupported() throws MVException {
		assertConnection();
		return m_MVConnector.isQueryKeywordsSupported();
	}

	public String MVSPClientVersion() throws MVException {
		assertConnection();
		return m_MVConnector.MVSPClientVersion();
	}
	
	public boolean transactionBegin() throws MVException {
		// Transaction state lives in the connector; this class records none of it.
		assertConnection();
		return m_MVConnector.transactionBegin();
	}
	
	public boolean transactionCommit() throws MVException {
		assertConnection();
		return m_MVConnector.transactionCommit();
	}
	
	public boolean transactionRollback() throws MVException {
		assertConnection();
		return m_MVConnector.transactionRollback();
	}
	
	public boolean transactionStatus() throws MVException {
		assertConnection();
		return m_MVConnector.transactionStatus();
	}
}
