/*
 * Declares the contract a client uses to talk to a multivalue server: open and close a connection,
 * log to an account, run commands and queries, call server functions, walk indexes, read and write
 * file records, manage transactions, and work on dynamic-array strings.
 * MVConnectorManager.getConnector returns an MVSPConnector as the implementation of this
 * interface. Most server-facing methods declare MVException. The dynamic-array helpers and most
 * file methods declare no checked exception. Getters expose connection state such as host, port,
 * current account and server details.
 */
package com.bramemex.mvapi.connector;

import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.exceptions.MVException;

import java.net.SocketException;
import java.util.List;

public interface MVConnector
{
	/**
	 * The openConnection overloads differ only in which of client id, version, SSL, remote console
	 * and options are passed; each returns a boolean and declares MVException.
	 */
	boolean openConnection(String hostName, int port, String user, String userPwd) throws MVException;
	boolean openConnection(String hostName, int port, String user, String userPwd, boolean isSSL, boolean remoteConsole) throws MVException;
	boolean openConnection(String hostName, int port, String user, String userPwd, String clientId) throws MVException;
	boolean openConnection(String hostName, int port, String user, String userPwd, String clientId, boolean isSSL, boolean remoteConsole) throws MVException;
	boolean openConnection(String hostName, int port, String user, String userPwd, String clientId, String version) throws MVException;
	/**
	 * The widest overload, taking client id, version, SSL, remote console and an options string
	 * together.
	 */
	boolean openConnection(String hostName, int port, String user, String userPwd, String clientId, String version, boolean isSSL, boolean remoteConsole, String options) throws MVException;
	void closeConnection() throws MVException;
	
	void logTo(String account, String pwd) throws MVException;
	/**
	 * execute returns nothing, whereas query returns its rows as an MVResultSet.
	 */
	void execute(String command) throws MVException;
	void execute(String command, String options) throws MVException;
	MVResultSet query(String query) throws MVException;
	
	/**
	 * The getters below take no arguments and declare no checked exception; getPort returns an int
	 * while getServerPort returns a String.
	 */
	boolean isConnected();
	String getHostName();
	int getPort();
	String getServerPort();
	String getServerPlatform();
	String getServerEnvironment();
	String getServerVersion();
	String getCurrentAccount();
	String getCurrentAccountPwd();
	String getExecuteCapturing();
	String getExecuteReturning();
	
	/**
	 * call comes in two forms: one passes a single parameter string, the other a list of argument
	 * strings; both return the result as a String.
	 */
	String call(String function, String parameter) throws MVException;
	String call(String functionName, List<String> functionArguments) throws MVException;

	// Getters
	String getQueryOptions();

	// Index Methods
	String root(String fileName, String indexName) throws MVException;
	/**
	 * root takes a file name and an index name and returns a String, while key and closeRoot name
	 * the index by an int rootId.
	 */
	String key(int rootId, String command, String key, String itemId) throws MVException;
	void closeRoot(int rootId) throws MVException;

	// Setters
	void setQueryOptions(String mvOptions);

	// Misc. Actions
	void setSoTimeout(int soTimeout) throws SocketException;

	// Asynchronous Methods
	public String mvCall(String command) throws MVException;
	/**
	 * next returns an int and getResult returns raw bytes, unlike the other result-bearing methods
	 * here, which return String or boolean.
	 */
	public int next() throws MVException;
	public byte[] getResult();
	public boolean isAccountEnabled(String accountName) throws MVException;
	/**
	 * Enabling, disabling and checking an account each take the account name and declare
	 * MVException.
	 */
	public void enableAccount(String accountName) throws MVException;
	public void disableAccount(String accountName) throws MVException;
	public String getConnectionProperties();
	public void setRuleModule(String ruleModule);
	public String getRuleModule();
	public void clearSelect() throws MVException;
	
	//Dynamic Array Functions
	public String extract(String dynamicArray, int fieldNumber);
	/**
	 * Dynamic-array helpers take the array as a String and return the result as a new String,
	 * since Java strings are immutable; overloads address a field, a value within it, or a
	 * subvalue within that.
	 */
	public String extract(String dynamicArray, int fieldNumber, int valueNumber);
	public String extract(String dynamicArray, int fieldnumber, int valueNumber, int subvalueNumber);
	public String field(String dynamicArray, String delimiter, int occurrence);
	public String delete(String dynamicArray, int fieldNumber);
	public String delete(String dynamicArray, int fieldNumber, int valueNumber);
	public String delete(String dynamicArray, int fieldNumber, int valueNumber, int subvalueNumber);
	public String insert(String dynamicArray, int fieldNumber, int valueNumber, int subvalueNumber, String insertString);
	public String insert(String dynamicArray, int fieldNumber, int valueNumber, String insertString);
	public String insert(String dynamicArray, int fieldNumber, String insertString);
	public String replace(String dynamicArray, int fieldNumber, int valueNumber, int subvalueNumber, String replaceString);
	public String replace(String dynamicArray, int fieldNumber, int valueNumber, String replaceString);
	public String replace(String dynamicArray, int fieldNumber, String replaceString);
	/**
	 * count and dCount both take a single char and return an int.
	 */
	public int count(String dynamicArray, char substring);
	public int dCount(String dynamicArray, char substring);
	public String swap(String dynamicArray, String stringA, String stringB);

	//FileCall
	public int getFileStatusCode();
	public boolean getEol();
	public String getFileStatusMessage();
	public boolean fileCacheRelease(String fileName);
	public String fileRead(String fileName, String recordID);
	public String fileReadU(String fileName, String recordID);
	/**
	 * Only the attribute-number variants of fileRead and fileWrite declare MVException; the other
	 * file reads and writes return a String without it.
	 */
	public String fileReadV(String fileName, String recordID, int attributeNumber) throws MVException;
	public String fileReadVU(String fileName, String recordID, int attributeNumber) throws MVException;
	public String fileDelete(String fileName, String recordID);
	public String fileRelease(String fileName, String recordID);
	public String fileWrite(String fileName, String recordID, String data);
	public String fileWriteU(String fileName, String recordID, String data);
	public String fileWriteV(String fileName, String recordID, String data, int attributeNumber) throws MVException;
	public String fileWriteVU(String fileName, String recordID, String data, int attributeNumber) throws MVException;
	/**
	 * fileReadNext takes no arguments, so the position it reads from is state the connector keeps
	 * between calls.
	 */
	public boolean fileSelect(String fileName);
	public String fileReadNext();
	public boolean isFileExistCmdSupported();
	public boolean isQueryKeywordsSupported();
	public String MVSPClientVersion();

	//Transaction Management
	public boolean transactionBegin() throws MVException;
	public boolean transactionCommit() throws MVException;
	public boolean transactionRollback() throws MVException;
	public boolean transactionStatus();

	//Advanced Connection Acquisition
	public Object getBaseConnector();
}
