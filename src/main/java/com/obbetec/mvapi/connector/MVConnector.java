/*
 * Declares the operations a caller runs against one server connection: opening it through several
 * overloads, switching accounts, running commands and queries, calling subroutines, reading and
 * writing records, handling transactions, and string helpers that take field, value and sub
 * positions. The implementation in this package forwards every method to a wrapped connector. It
 * rethrows that connector's errors as this package's MVException, holding only the message.
 * Results reach the caller as strings, booleans, ints, a byte array or an MVResultSet.
 */
package com.obbetec.mvapi.connector;

import com.obbetec.mvapi.ResultSet.MVResultSet;
import com.obbetec.mvapi.exceptions.MVException;

import java.net.SocketException;
import java.util.List;

public interface MVConnector {
	/**
	 * The overloads differ only in which of clientId, version, isSSL, telnet and options are
	 * given. The implementation passes the arguments unchanged to the same-shaped overload of the
	 * wrapped connector, so defaults for omitted ones are decided there.
	 */
	public boolean openConnection(String hostname, int port, String user, String password) throws MVException;

	public boolean openConnection(String hostname, int port, String user, String password, boolean isSSL, boolean telnet) throws MVException;
		
	public boolean openConnection(String hostname, int port, String user, String password, String clientId) throws MVException;
		
	public boolean openConnection(String hostname, int port, String user, String password, String clientId, boolean isSSL, boolean telnet) throws MVException;
	
	public boolean openConnection(String hostname, int port, String user, String password, String clientId, String version) throws MVException;

	public boolean openConnection(String hostname, int port, String user, String password,
			String clientId, String version,
			boolean isSSL, boolean telnet, String options) throws MVException;
	
	public void closeConnection() throws MVException;

	public void logTo(String account, String password) throws MVException;
	
	public void execute(String command) throws MVException;
	
	public void execute(String command, String options) throws MVException;

	/**
	 * The implementation marks query synchronized, as it does both call overloads, so these never
	 * run at once on one connector instance.
	 */
	public MVResultSet query(String statement) throws MVException;

	public boolean isConnected();

	public String getHostName();

	public int getPort();

	public String getServerPort();

	public String getServerPlatform();

	public String getServerEnvironment();
	
	public String getServerVersion();
	
	public String getCurrentAccount();
	
	public String getCurrentAccountPwd();
	
	public String getExecuteCapturing();
	
	public String getExecuteReturning();

	public String call(String subName, String arg) throws MVException;

	public String call(String subName, List<String> args) throws MVException;    
	
	public String getQueryOptions();
	
	public String root(String fileName, String indexName) throws MVException;
	
	public String key(int rootId, String command, String key, String itemId) throws MVException;
	
	public void closeRoot(int rootId) throws MVException;
	
	public void setQueryOptions(String options);
	
	/**
	 * Unlike the other throwing methods, this declares SocketException, and the implementation
	 * passes it through untranslated.
	 */
	public void setSoTimeout(int timeout) throws SocketException;

	public String mvCall(String data) throws MVException;
	
	/**
	 * Neither next nor getResult is synchronized in the implementation, so they can interleave
	 * with the locked query and call methods.
	 */
	public int next() throws MVException;
	
	public byte[] getResult();
	
	public boolean isAccountEnabled(String accountName) throws MVException;
	
	public void enableAccount(String accountName) throws MVException;
	
	public void disableAccount(String accountName) throws MVException;
	
	public String getConnectionProperties();
	
	public void setRuleModule(String ruleModule);
	
	public String getRuleModule();
	
	public void clearSelect() throws MVException;
	
	/**
	 * These string helpers declare no checked exception, and the implementation forwards them
	 * without translation, so any runtime exception from the wrapped connector reaches the caller
	 * as is.
	 */
	public  String extract(String data, int field);
	
	public  String extract(String data, int field, int value);
	
	public  String extract(String data, int field, int value, int sub);
	
	public  String field(String data, String Delimeter, int fieldNum);
	
	public  String delete(String data, int field);
	
	public  String delete(String  data, int field, int value);
	
	public  String delete(String  data, int field, int value, int sub);
	
	public  String insert(String data, int field, int value, int sub, String replaceStr);
	
	public  String insert(String data, int field, int value, String replaceStr);
	
	public  String insert(String data, int field, String replaceStr);
	
	public  String replace(String data, int field, int value, int sub, String replaceStr);
	
	public  String replace(String data, int field, int value, String replaceStr);
	
	public  String replace(String data, int field, String replaceStr);
	
	public int count(String data, char matchChar);

	public int dCount(String data, char matchChar);

	public String swap(String source, String oldValue, String newValue);

	public int getFileStatusCode();

	public boolean getEol();

    public String getFileStatusMessage();

    public boolean fileCacheRelease(String aFileName);

	/**
	 * The file methods without a throws clause cannot report through MVException; only the V and
	 * VU variants taking a field number can throw it.
	 */
	public String fileRead(String aFileName, String aRecordId);

	public String fileReadU(String aFileName, String aRecordId);

	public String fileReadV(String aFileName, String aRecordId, int fieldNmb)
			throws MVException;

	public String fileReadVU(String aFileName, String aRecordId, int fieldNmb)
			throws MVException;

	public String fileDelete(String aFileName, String aRecordId);

	public String fileRelease(String aFileName, String aRecordId);

	public String fileWrite(String aFileName, String aRecordId, String aValue);

	public String fileWriteU(String aFileName, String aRecordId, String aValue);

	public String fileWriteV(String aFileName, String aRecordId, String aValue,
			int fieldNmb) throws MVException;

	public String fileWriteVU(String aFileName, String aRecordId, String aValue,
			int fieldNmb) throws MVException;

	public boolean fileSelect(String aFileName);

	public String fileReadNext();

	public boolean isFileExistCmdSupported();

    public boolean isQueryKeywordsSupported();
    
	public String MVSPClientVersion();
	/**
	 * Begin, commit and rollback can throw MVException; transactionStatus cannot and returns a
	 * plain flag.
	 */
	public boolean transactionBegin() throws MVException;
	public boolean transactionCommit() throws MVException;
	public boolean transactionRollback() throws MVException;
	public boolean transactionStatus();
	/**
	 * Returns Object, so callers must cast. The implementation hands back its wrapped connector
	 * itself, and calls made on it skip this interface's exception translation.
	 */
	public Object getBaseConnector();
}
