/*
 * Adapts a connector from another package to the MVConnector interface by holding one instance of
 * it and forwarding every call. Wherever the wrapped call can raise that package's MVException,
 * the method catches it and throws this package's MVException built from the error message alone.
 * query also wraps the returned result set in this package's MVResultSet. The wrapped instance is
 * the only state, so all connection, account, file and transaction state lives inside it. query,
 * both call overloads and openStream are synchronized on this adapter, while every other method
 * runs without a lock.
 */
package com.obbetec.mvapi.connector;

import com.obbetec.mvapi.ResultSet.MVResultSet;
import com.obbetec.mvapi.exceptions.MVException;

import java.net.SocketException;
import java.util.List;

public class MVSPConnector implements MVConnector {
	/**
	 * Set once by a constructor and never reassigned. getBaseConnector returns this same object,
	 * so code holding it shares its state with this adapter.
	 */
	private com.bramemex.mvapi.connector.MVSPConnector m_MVSPConnector;

	/**
	 * Creates a wrapped connector that is reached only through this adapter unless
	 * getBaseConnector hands it out.
	 */
	public MVSPConnector() {
		this.m_MVSPConnector = new com.bramemex.mvapi.connector.MVSPConnector();
	}

	/**
	 * Adopts an existing connector without checking the argument, so null makes the first
	 * forwarded call fail with NullPointerException. Other holders of the same instance can call
	 * it without taking this adapter's lock.
	 */
	public MVSPConnector(com.bramemex.mvapi.connector.MVSPConnector connector) {
		this.m_MVSPConnector = connector;
	}

	/**
	 * Passes the four arguments through unchanged, and the boolean comes straight from the wrapped
	 * connector.
	 */
	public boolean openConnection(String hostname, int port, String user, String password)
	throws MVException {
		try {
	    	return m_MVSPConnector.openConnection(hostname, port, user, password);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			// Only the message text is carried into the new exception; the wrapped exception's
			// type, cause and stack trace are dropped. Every catch block below repeats this
			// translation.
			throw new MVException(e.getErrorMessage());
		}
	}
	
	/**
	 * The widest overload keeps its arguments in order, so swapping clientId and version, both
	 * strings, would still compile and be forwarded wrongly.
	 */
	public boolean openConnection(String hostname, int port, String user, String password,
			String clientId,  String version, boolean isSSL, boolean telnet, String options) throws MVException {
		try {
	    	return m_MVSPConnector.openConnection(hostname, port, user, password, clientId, version,
					isSSL,  telnet,  options);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	public boolean openConnection(String hostname, int port, String user, String password,
			String clientId, String version) throws MVException {
		try {
	    	return m_MVSPConnector.openConnection(hostname, port, user, password, clientId, version);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	public boolean openConnection(String hostname, int port, String user, String password,
			String clientId) throws MVException {
		try {
	    	return m_MVSPConnector.openConnection(hostname, port, user, password, clientId);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	public boolean openConnection(String hostname, int port, String user, String password,
			boolean isSSL, boolean telnet) throws MVException {
		try {
	    	return m_MVSPConnector.openConnection(hostname, port, user, password, isSSL, telnet);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	public boolean openConnection(String hostname, int port, String user, String password,
			String clientId, boolean isSSL, boolean telnet) throws MVException {
		try {
	    	return m_MVSPConnector.openConnection(hostname, port, user, password, clientId, isSSL, telnet);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	/**
	 * Not synchronized, so it can run while a query or call on another thread holds this adapter's
	 * lock.
	 */
	public void clearSelect() throws MVException {
		try {
			m_MVSPConnector.clearSelect();
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	/**
	 * Closing touches only the wrapped connector. The field still references it afterwards, so
	 * isConnected and the getters keep answering from that instance.
	 */
	public void closeConnection() throws MVException {
		try {	
			m_MVSPConnector.closeConnection();
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public void logTo(String account, String password) throws MVException {
		try {
			m_MVSPConnector.logTo(account, password);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public String getCurrentAccount() {
		
		return m_MVSPConnector.getCurrentAccount();
	}

	/**
	 * Returns whatever password string the wrapped connector holds, unchanged.
	 */
	public String getCurrentAccountPwd() {
		return m_MVSPConnector.getCurrentAccountPwd();
	}
	
	/**
	 * The account enable, disable and check calls all translate the wrapped exception the same way
	 * and take no lock.
	 */
	public void enableAccount(String account) throws MVException {
		try {
			m_MVSPConnector.enableAccount(account);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}		
	}
	
	public void disableAccount(String account) throws MVException {
		try {
			m_MVSPConnector.disableAccount(account);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	public boolean isAccountEnabled(String account) throws MVException {
		try {
			return m_MVSPConnector.isAccountEnabled(account);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	public void execute(String command) throws MVException {
		try {
			m_MVSPConnector.execute(command);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	public void execute(String command, String options) throws MVException {
		try {
			m_MVSPConnector.execute(command, options);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	/**
	 * Synchronized on this adapter, so among callers of this object a query cannot overlap a call
	 * or openStream. Each call builds a new MVResultSet around the result the wrapped connector
	 * returns.
	 */
	public synchronized MVResultSet query(String statement) throws MVException {
		try {
			return new MVResultSet(m_MVSPConnector.query(statement));
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public boolean isConnected() {
		return m_MVSPConnector.isConnected();
	}

	public String getExecuteCapturing() {
		return m_MVSPConnector.getExecuteCapturing();
	}
	
	public String getExecuteReturning() {
		return m_MVSPConnector.getExecuteReturning();
	}

	/**
	 * Both call overloads lock the same monitor as query, so concurrent subroutine calls on one
	 * adapter run one after another.
	 */
	public synchronized String call(String subName, List<String> args) throws MVException {
		try {
			return m_MVSPConnector.call(subName, args);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public synchronized String call(String subName, String arg) throws MVException {
		try {
			return m_MVSPConnector.call(subName, arg);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	/**
	 * Public but not part of MVConnector, so callers reach it only through a reference typed as
	 * this class.
	 */
	public synchronized String openStream(String subName, String arg) throws MVException {
		try {
			return m_MVSPConnector.openStream(subName, arg);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	/**
	 * Unlike openStream, next is not synchronized, so it can run while another thread is inside
	 * query or call.
	 */
	public int next() throws MVException {
		try {
			return m_MVSPConnector.next();
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	/**
	 * Returns the array the wrapped connector gives back; this layer makes no copy.
	 */
	public byte[] getResult() {
		return m_MVSPConnector.getResult();
	}

	public String getHostName() {
		return m_MVSPConnector.getHostName();
	}

	public int getPort() {
		return m_MVSPConnector.getPort();
	}
	
	public String root(String fileName, String indexName) throws MVException {
		try {
			return m_MVSPConnector.root(fileName, indexName);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	public String key(int rootId, String command, String key, String itemId) throws MVException {
		try {
			return m_MVSPConnector.key(rootId, command, key, itemId);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public void closeRoot(int rootId) throws MVException {
		try {
			m_MVSPConnector.closeRoot(rootId);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	/**
	 * SocketException is passed through untranslated, the one checked exception here that keeps
	 * its original type.
	 */
	public void setSoTimeout(int timeout) throws SocketException {
		m_MVSPConnector.setSoTimeout(timeout);
	}
	
	public String getServerVersion() {
		return m_MVSPConnector.getServerVersion();
	}
	
	public String getServerPlatform() {
		return m_MVSPConnector.getServerPlatform();
	}
	
	public String getServerPort() {
		return m_MVSPConnector.getServerPort();
	}
	
	public String getQueryOptions() {
		return m_MVSPConnector.getQueryOptions();
	}
	
	/**
	 * Nothing is stored locally; the options live in the wrapped connector, and getQueryOptions
	 * reads them back from there.
	 */
	public void setQueryOptions(String options) {
		m_MVSPConnector.setQueryOptions(options);
	}
	
	public String getConnectionProperties() {
		return m_MVSPConnector.getConnectionProperties();
	}
	
	public void setRuleModule(String ruleModule) {
		m_MVSPConnector.setRuleModule(ruleModule);
	}
	
	public String getRuleModule() {
		return m_MVSPConnector.getRuleModule();
	}
	
	public String mvCall(String data) throws MVException {
		try {
			return m_MVSPConnector.mvCall(data);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	
	/**
	 * The extract, insert, replace, field, delete, count, dCount and swap helpers are forwarded
	 * without try blocks, because the wrapped methods declare no checked exception.
	 */
	public String extract(String data, int field) {
		return m_MVSPConnector.extract(data, field);
	}
	
	public String extract(String data, int field, int value) {
		return m_MVSPConnector.extract(data, field, value);
	}
	
	public String extract(String data, int field, int value, int sub) {
		return m_MVSPConnector.extract(data, field, value, sub);
	}
	
	public String insert(String data, int field, int value, int sub, String replaceStr) {
		return m_MVSPConnector.insert(data, field, value, sub, replaceStr);
	}
	
	public String insert(String data, int field, int value, String replaceStr) {
		return m_MVSPConnector.insert(data, field, value, replaceStr);
	}
	
	public String insert(String data, int field, String replaceStr) {
		return m_MVSPConnector.insert(data, field, replaceStr);
	}
	
	public String replace(String data, int field, int value, int sub, String replaceStr) {
		return m_MVSPConnector.replace(data, field, value, sub, replaceStr);
	}
	
	public String replace(String data, int field, int value, String replaceStr) {
		return m_MVSPConnector.replace(data, field, value, replaceStr);
	}
	
	public String replace(String data, int field, String replaceStr) {
		return m_MVSPConnector.replace(data, field, replaceStr);
	}
	
	public String field(String data, String Delimeter, int fieldNum) {
		return m_MVSPConnector.field(data, Delimeter, fieldNum);
	}
	
	public String delete(String data, int field) {
		return m_MVSPConnector.delete(data, field);
	}
	
	public String delete(String  data, int field, int value) {
		return m_MVSPConnector.delete(data, field, value);
	}
	
	public String delete(String  data, int field, int value, int sub) {
		return m_MVSPConnector.delete(data, field, value, sub);
	}
	
	public int count(String data, char matchChar) {
		return m_MVSPConnector.count(data, matchChar);
	}
	
	public int dCount(String data, char matchChar) {
		return m_MVSPConnector.dCount(data, matchChar);
	}
	
	public String swap(String source, String oldValue, String newValue) {
		return m_MVSPConnector.swap(source, oldValue, newValue);
	}
	
	public int getFileStatusCode() {
		return m_MVSPConnector.getFileStatusCode();
	}
	
	public boolean getEol() {
		return m_MVSPConnector.getEol();
	}
	
	public String getFileStatusMessage() {
		return m_MVSPConnector.getFileStatusMessage();
	}
	
	/**
	 * The plain and U read and write methods have no throws clause, and neither do fileDelete,
	 * fileRelease, fileSelect and fileReadNext. Their outcome reaches the caller only through the
	 * returned value or a runtime exception.
	 */
	public String fileRead(String aFileName, String aRecordId) {
		return m_MVSPConnector.fileRead(aFileName, aRecordId);
	}

	public String fileReadU(String aFileName, String aRecordId) {
		return m_MVSPConnector.fileReadU(aFileName, aRecordId);
	}
	
	public boolean fileCacheRelease(String aFileName) {
		return m_MVSPConnector.fileCacheRelease(aFileName);
	}
	
	/**
	 * The field-numbered read and write variants are the only file methods that can throw, so only
	 * they need the translation block.
	 */
	public String fileReadV(String aFileName, String aRecordId, int fieldNmb)
			throws MVException {
		try {
			return m_MVSPConnector.fileReadV(aFileName, aRecordId, fieldNmb);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public String fileReadVU(String aFileName, String aRecordId, int fieldNmb)
			throws MVException {
		try {
			return m_MVSPConnector.fileReadVU(aFileName, aRecordId, fieldNmb);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public String fileDelete(String aFileName, String aRecordId) {
		return m_MVSPConnector.fileDelete(aFileName, aRecordId);
	}

	public String fileRelease(String aFileName, String aRecordId) {
		return m_MVSPConnector.fileRelease(aFileName, aRecordId);
	}

	public String fileWrite(String aFileName, String aRecordId, String aValue) {
		return m_MVSPConnector.fileWrite(aFileName, aRecordId, aValue);
	}

	public String fileWriteU(String aFileName, String aRecordId, String aValue) {
		return m_MVSPConnector.fileWriteU(aFileName, aRecordId, aValue);
	}

	public String fileWriteV(String aFileName, String aRecordId, String aValue,
			int fieldNmb) throws MVException {
		try {
			return m_MVSPConnector.fileWriteV(aFileName, aRecordId, aValue,
					fieldNmb);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public String fileWriteVU(String aFileName, String aRecordId,
			String aValue, int fieldNmb) throws MVException {
		try {
			return m_MVSPConnector.fileWriteVU(aFileName, aRecordId, aValue,
					fieldNmb);
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}

	public boolean fileSelect(String aFileName) {
		return m_MVSPConnector.fileSelect(aFileName);
	}

	public String fileReadNext() {
		return m_MVSPConnector.fileReadNext();
	}
	
	public String getServerEnvironment() {
		return m_MVSPConnector.getServerEnvironment();
	}

	public boolean isFileExistCmdSupported() {
		return m_MVSPConnector.isFileExistCmdSupported();
	}

	public boolean isQueryKeywordsSupported() {
		return m_MVSPConnector.isQueryKeywordsSupported();
	}
	
	public String MVSPClientVersion() {
		return m_MVSPConnector.MVSPClientVersion();
	}
	
	/**
	 * The transaction methods take no lock, so they can interleave with synchronized query or call
	 * invocations from other threads sharing this adapter.
	 */
	public boolean transactionBegin() throws MVException {
		try {
			return m_MVSPConnector.transactionBegin();
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	public boolean transactionCommit() throws MVException {
		try {
			return m_MVSPConnector.transactionCommit();
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	public boolean transactionRollback() throws MVException {
		try {
			return m_MVSPConnector.transactionRollback();
		} catch (com.bramemex.mvapi.exceptions.MVException e) {
			throw new MVException(e.getErrorMessage());
		}
	}
	/**
	 * Returns the flag straight from the wrapped connector; it cannot throw MVException.
	 */
	public boolean transactionStatus() {
		return m_MVSPConnector.transactionStatus();
	}
	/**
	 * Exposes the internal instance itself, typed as Object. Calls on it raise the other package's
	 * MVException and bypass this adapter's synchronized methods.
	 */
	public Object getBaseConnector() {
		return m_MVSPConnector;
	}
}
