/*
 * Adapts the bramemex connection API to this package's types. Constructors build or adopt a base
 * connection. Most public methods pass their arguments to the same-named base method and return
 * its result. Returned statements, result sets and subroutines are wrapped in this package's
 * MVStatement, MVResultSet and MVSubroutine. The two fields are the only state, and only
 * getConnector() depends on call order: it returns null until connect() has completed on this
 * wrapper.
 */
package com.obbetec.mvapi;

import com.obbetec.mvapi.ResultSet.MVResultSet;
import com.obbetec.mvapi.connector.MVConnector;
import com.obbetec.mvapi.connector.MVSPConnector;
import com.obbetec.mvapi.exceptions.MVException;

import java.util.List;
import java.util.Properties;

/**
 * Wraps a com.bramemex.mvapi.MVConnection and converts each of its MVException into this
 * package's MVException, passing on only the error message, so the original cause and stack trace
 * are not chained.
 */
public class MVConnection {
   /**
    * The wrapped base connection, assigned by the single constructor that runs and never
    * reassigned, so all delegating methods act on this one instance.
    */
   private com.bramemex.mvapi.MVConnection m_MVConnection = null;
   /**
    * Wrapper around the base connector, built in connect(); null until connect() succeeds, and
    * replaced by a fresh wrapper on each successful connect().
    */
   private MVSPConnector m_MVConnector = null;

   /**
    * If the base constructor throws, the converted MVException escapes and no wrapper object is
    * created.
    */
   public MVConnection(String url, Properties connectionProperties) throws MVException {
      try {
         m_MVConnection = new com.bramemex.mvapi.MVConnection(url, connectionProperties);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         // The same catch-and-rethrow shape appears in each method of this class that declares
         // MVException, so any change to error conversion must be repeated in all of them.
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Arguments go straight through in the base constructor's order; several are adjacent Strings
    * or booleans the compiler cannot tell apart, so swapping them compiles silently.
    */
   public MVConnection(String serverName, int serverPort, String username, String password, String account, boolean useSSL, boolean compress) throws MVException {
      try {
         m_MVConnection = new com.bramemex.mvapi.MVConnection(serverName, serverPort, username, password, account, useSSL, compress);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Server, port and credentials only; whatever defaults apply to account, SSL and compression
    * are decided by the base class.
    */
   public MVConnection(String serverName, int serverPort, String username, String password) throws MVException {
      try {
         m_MVConnection = new com.bramemex.mvapi.MVConnection(serverName, serverPort, username, password);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Same as the four-argument form plus the SSL and compression flags, without an account.
    */
   public MVConnection(String serverName, int serverPort, String username, String password, boolean useSSL, boolean compress) throws MVException {
      try {
         m_MVConnection = new com.bramemex.mvapi.MVConnection(serverName, serverPort, username, password, useSSL, compress);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Adopts an already built base connection, as MVDriver.connect() does. There is no null check,
    * and the caller and this wrapper share the same base object. m_MVConnector stays null until
    * connect() is called on this wrapper.
    */
   public MVConnection(com.bramemex.mvapi.MVConnection mvConnection) {
      m_MVConnection = mvConnection;
   }

   public boolean connect() throws MVException {
      try {
         // The connector is fetched only after the base connect() returns; if it throws,
         // m_MVConnector keeps its previous value.
         boolean connected = m_MVConnection.connect();
         // The cast assumes the base connector's getBaseConnector() returns the bramemex
         // MVSPConnector; any other type throws ClassCastException, which is not converted to
         // MVException.
         m_MVConnector = new MVSPConnector((com.bramemex.mvapi.connector.MVSPConnector)m_MVConnection.getConnector().getBaseConnector());
         // The connector is wrapped whatever boolean connect() returned, so getConnector() is
         // non-null after any connect() call that did not throw.
         return connected;
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * No try/catch because the base method declares no checked exception; the String is returned
    * unchanged.
    */
   public String getConnectionProperties() {
      return m_MVConnection.getConnectionProperties();
   }

   /**
    * Only the base reset() runs here; m_MVConnector is not rebuilt and keeps whatever connect()
    * last stored.
    */
   public boolean reset() throws MVException {
      try {
         return m_MVConnection.reset();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /*
    * Closes the underlying connection.
    */
   public void close() throws MVException {
      try {
         // Only the base connection is closed; m_MVConnector is not cleared, so getConnector()
         // still returns the old wrapper afterwards.
         m_MVConnection.close();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /*
    * Closes the connection.
    */
   public void closeConnection() throws MVException {
      try {
         // Calls the base closeConnection(), a separate base method from close(); neither field of
         // this class is cleared.
         m_MVConnection.closeConnection();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Pure pass-through for string editing: text, the field, value and subvalue positions and the
    * new content go to the base insert(), and its result is returned. No position checks happen in
    * this class.
    */
   public String insert(String text, int field, int value, int subvalue, String insert) throws MVException {
      try {
         return m_MVConnection.insert(text, field, value, subvalue, insert);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Two-level variant that forwards field and value positions only.
    */
   public String insert(String text, int field, int value, String newValue) throws MVException {
      try {
         return m_MVConnection.insert(text, field, value, newValue);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Field-level variant that forwards only the field position.
    */
   public String insert(String text, int field, String newField) throws MVException {
      try {
         return m_MVConnection.insert(text, field, newField);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * The replace overloads mirror the insert ones: five-, four- and three-argument forms forward
    * field, value and subvalue positions as given, with no range checks here.
    */
   public String replace(String text, int field, int value, int subvalue, String newField) throws MVException {
      try {
         return m_MVConnection.replace(text, field, value, subvalue, newField);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String replace(String text, int field, int value, String newValue) throws MVException {
      try {
         return m_MVConnection.replace(text, field, value, newValue);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String replace(String text, int field, String newField) throws MVException {
      try {
         return m_MVConnection.replace(text, field, newField);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /*
    * Check if the connection is closed.
    */
   public boolean isClosed() throws MVException {
      try {
         // Unlike isConnected(), this declares MVException because the base isClosed() can throw
         // it.
         return m_MVConnection.isClosed();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public MVStatement createStatement() throws MVException {
      try {
         // Whatever base statement is returned is wrapped in a new MVStatement; this class keeps
         // no reference to it.
         return new MVStatement(m_MVConnection.createStatement());
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * No try/catch is needed because the base isConnected() declares no checked exception, so
    * callers need no exception handling here.
    */
   public boolean isConnected() {
      return m_MVConnection.isConnected();
   }

   /*
    * Moves to the specified account.
    */
   public void logTo(String account, String accountPwd) throws MVException {
      try {
         // Account and password are passed through without validation; afterwards the current
         // account is whatever the base getCurrentAccount() reports.
         m_MVConnection.logTo(account, accountPwd);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String getCurrentAccount() throws MVException {
      try {
         return m_MVConnection.getCurrentAccount();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String getCurrentAccountPwd() throws MVException {
      try {
         return m_MVConnection.getCurrentAccountPwd();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public void clearSelect() throws MVException {
      try {
         m_MVConnection.clearSelect();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Performs a callback routine
    * @param routine      - the routine
    * @param parameters   - the parameters
    */
   public String call(String routine, String parameters) throws MVException {
      try {
         return m_MVConnection.call(routine, parameters);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Helper function, pass a list of parameters
    * @param routine      - the routine
    * @param parameters   - the list of parameters
    */
   public String call(String routine, List<String> parameters) throws MVException {
      try {
         // No joining of the list happens in this class; the same List instance goes to the base
         // call(List) overload.
         return m_MVConnection.call(routine, parameters);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Executes a statement
    */
   public void execute(String dmlString) throws MVException {
      try {
         m_MVConnection.execute(dmlString);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Executes a statement with the given options
    */
   public void execute(String dmlString, String options) throws MVException {
      try {
         // The options string is forwarded verbatim alongside the statement text.
         m_MVConnection.execute(dmlString, options);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Gets @returning variable available after call to execute
    */
   public String getExecuteReturning() throws MVException {
      try {
         return m_MVConnection.getExecuteReturning();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Gets @capturing variable available after call to execute
    */
   public String getExecuteCapturing() throws MVException {
      try {
         return m_MVConnection.getExecuteCapturing();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Executes a query statement
    */
   public MVResultSet executeQuery(String qlString) throws MVException {
      try {
         // A base failure while running the query surfaces as MVException before any MVResultSet
         // wrapper is created.
         return new MVResultSet(m_MVConnection.executeQuery(qlString));
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public MVConnector getConnector() {
      // Returns the wrapper from the last successful connect(), or null if none has completed,
      // which includes connections adopted from MVDriver.connect() that were never connected
      // through this wrapper.
      return m_MVConnector;
   }

   public String getServerVersion() {
   	// No try/catch, so the base getServerVersion() declares no checked exception; compare
   	// getServerPort(), which does.
   	return m_MVConnection.getServerVersion();
   }
   
   public void setRuleModule(String ruleModule) throws MVException {
      try {
         // This class keeps no copy of the module name; getRuleModule() asks the base connection
         // each time.
         m_MVConnection.setRuleModule(ruleModule);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String getRuleModule() throws MVException {
      try {
      	return m_MVConnection.getRuleModule();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Performs a callback routine
    * @param data the data passed to the rule module
    */
   public String mvCall(String data) throws MVException {
      try {
         // The data goes to the base mvCall() unchanged, and its String reply is returned.
         return m_MVConnection.mvCall(data);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Extracts a field, value or subvalue from a string
    */
   public String extract(String source, int field, int value, int subValue) throws MVException {
      try {
         // Positions are passed straight through; how zero or out-of-range positions behave is
         // determined entirely by the base extract().
         return m_MVConnection.extract(source, field, value, subValue);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String extract(String source, int field, int value) throws MVException {
      try {
         return m_MVConnection.extract(source, field, value);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String extract(String source, int field) throws MVException {
      try {
         return m_MVConnection.extract(source, field);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Gets the given occurrence of a delimited field in a string
    */
   public String field(String source, String delimiter, int occurence) throws MVException {
      try {
         return m_MVConnection.field(source, delimiter, occurence);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   /**
    * Deletes a field, value or subvalue from a string
    */
   public String delete(String source, int field, int value, int subValue) throws MVException {
      try {
         // The delete overloads follow the same four-, three- and two-argument pattern as extract,
         // forwarding positions unchanged.
         return m_MVConnection.delete(source, field, value, subValue);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String delete(String source, int field, int value) throws MVException {
      try {
         return m_MVConnection.delete(source, field, value);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String delete(String source, int field) throws MVException {
      try {
         return m_MVConnection.delete(source, field);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public int count(String source, char element) throws MVException {
      try {
         // count and dCount both forward a single char with the source string and return the base
         // int result as is.
         return m_MVConnection.count(source, element);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public int dCount(String source, char substring) throws MVException {
      try {
         return m_MVConnection.dCount(source, substring);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String swap(String source, String replace, String with) throws MVException {
      try {
         return m_MVConnection.swap(source, replace, with);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /*
    * Gets the file status code of the last call to any of the file-related functions.
    */
   public int getFileStatusCode() throws MVException {
      try {
         return m_MVConnection.getFileStatusCode();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /*
    * Flag stating whether or not the file status code resulted from an Eol condition.
    * @return true if the end of a file list has been reached
    */
   public boolean getEol() throws MVException {
      try {
         return m_MVConnection.getEol();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /*
    * Gets the file status description of the last call to any of the file-related functions.
    */
   public String getFileStatusMessage() throws MVException {
      try {
         return m_MVConnection.getFileStatusMessage();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public boolean fileCacheRelease(String fileName) throws MVException {
      try {
         return m_MVConnection.fileCacheRelease(fileName);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileRead(String fileName, String recordName) throws MVException {
      try {
         // fileRead, fileReadU, fileReadV and fileReadVU each forward the file and record names,
         // plus the attribute number for the V forms, to the base method of the same name without
         // range checks.
         return m_MVConnection.fileRead(fileName, recordName);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String fileReadU(String fileName, String recordName) throws MVException {
      try {
         return m_MVConnection.fileReadU(fileName, recordName);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileReadV(String fileName, String recordName, int attributeNumber) throws MVException {
      try {
         return m_MVConnection.fileReadV(fileName, recordName, attributeNumber);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileReadVU(String fileName, String recordName, int attributeNumber) throws MVException {
      try {
         return m_MVConnection.fileReadVU(fileName, recordName, attributeNumber);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String fileDelete(String fileName, String recordName) throws MVException {
      try {
         return m_MVConnection.fileDelete(fileName, recordName);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileRelease(String fileName, String recordName) throws MVException {
      try {
         return m_MVConnection.fileRelease(fileName, recordName);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileWrite(String fileName, String recordName, String value) throws MVException {
      try {
         // The write family mirrors the read family: value is forwarded as a String, and the base
         // method's String result is returned unchanged.
         return m_MVConnection.fileWrite(fileName, recordName, value);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileWriteU(String fileName, String recordName, String value) throws MVException {
      try {
         return m_MVConnection.fileWriteU(fileName, recordName, value);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileWriteV(String fileName, String recordName, String value, int attributeNumber) throws MVException {
      try {
         return m_MVConnection.fileWriteV(fileName, recordName, value, attributeNumber);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String fileWriteVU(String fileName, String recordName, String value, int attributeNumber) throws MVException {
      try {
         return m_MVConnection.fileWriteVU(fileName, recordName, value, attributeNumber);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public boolean fileSelect(String fileName) throws MVException {
      try {
         // fileSelect and fileReadNext are separate pass-throughs; this class keeps no selection
         // state, so any state linking them lives in the base connection.
         return m_MVConnection.fileSelect(fileName);
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String fileReadNext() throws MVException {
      try {
         return m_MVConnection.fileReadNext();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String getServerPort() throws MVException {
      try {
         // Returns the port as a String even though the constructors take it as an int; unlike
         // getServerVersion(), this path can throw MVException.
         return m_MVConnection.getServerPort();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public String getServerEnvironment() throws MVException {
      try {
         return m_MVConnection.getServerEnvironment();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String getServerPlatform() throws MVException {
      try {
         return m_MVConnection.getServerPlatform();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String ping() throws MVException {
      try {
         return m_MVConnection.ping();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public MVSubroutine mvSub(String basicSubroutineName, int parameterCount) {
   	// No try/catch because the base mvSub() declares no checked exception; each call wraps the
   	// returned base subroutine in a new MVSubroutine.
   	return new MVSubroutine(m_MVConnection.mvSub(basicSubroutineName, parameterCount));
   }
   
   public MVSubroutine mvSub(String basicSubroutineName) {
   	return new MVSubroutine(m_MVConnection.mvSub(basicSubroutineName));
   }
   
	public boolean isFileExistCmdSupported() throws MVException {
      try {
         return m_MVConnection.isFileExistCmdSupported();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
	
	}

   public boolean isQueryKeywordsSupported() throws MVException {
      try {
         return m_MVConnection.isQueryKeywordsSupported();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public String MVSPClientVersion() throws MVException {
      try {
         return m_MVConnection.MVSPClientVersion();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public boolean transactionBegin() throws MVException {
      try {
         // The transaction calls forward to the base and return its boolean; this class tracks no
         // transaction state, so any begin/commit/rollback pairing rests with callers and the base
         // connection.
         return m_MVConnection.transactionBegin();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public boolean transactionCommit() throws MVException {
      try {
         return m_MVConnection.transactionCommit();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }

   public boolean transactionRollback() throws MVException {
      try {
         return m_MVConnection.transactionRollback();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   public boolean transactionStatus() throws MVException {
      try {
         return m_MVConnection.transactionStatus();
      } catch (com.bramemex.mvapi.exceptions.MVException e) {
         throw new MVException(e.getErrorMessage());
      }
   }
   
   /**
    * Returns the wrapped base object typed as Object; MVIndex casts it back to the bramemex
    * MVConnection.
    */
   public Object getBaseConnection() {
      return m_MVConnection;
   }
}
