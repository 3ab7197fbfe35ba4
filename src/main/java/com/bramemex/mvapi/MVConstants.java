/*
 * Shared constants for the MV protocol: delimiter marks as Strings and chars, server command words
 * and reply markers, timeouts, escape byte sequences, property keys read by MVConnection, and
 * account-maintenance message keys. Two static blocks run in textual order during class
 * initialization. One puts a single empty string into EMPTY_STR_LST; the other loads
 * mvapi.properties from the classpath into API_PROPERTIES.
 */
package com.bramemex.mvapi;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MVConstants {

	// Multivalue delimiter characters
	public static final String SM = "\u00FF";
	public static final String AM = "\u00FE";
	public static final String VM = "\u00FD";
	public static final String SVM = "\u00FC";
	public static final String SB = "\u00FB";
	public static final String DLE = "\u0010";

	public static final String MVSP_VERSION = "MVSP VERSION";
	public static final String MVSP_USER = "MVSP";
	public static final String MVSP_ACCOUNT = "MVSP";
	public static final String MVSP_MAIN = "MVSP.MAIN";
	public static final String MVAPI = "MVAPI.";
	public static final String MVAPI_STREAM_START = "[MVAPI_STREAM_START]";
	public static final String MVAPI_QUERY_STREAM = MVAPI + "QUERY.STREAM";
	public static final String MVAPI_QUERY = MVAPI + "QUERY";
	public static final String MVSP_ACCOUNT_MAINT = "MVSP.ACCOUNT.MAINT.SUB";
	public static final String MVSP_ACCOUNT_MAINT_LIST = "GETENABLEDACCOUNTS";
	/**
	 * The property key connect() reads for the client application name; when it is absent,
	 * DEFAULT_MVAPI_APP_NAME is sent.
	 */
	public static final String MVSP_CLIENT_APPNAME = "MVSP_CLIENT_APPNAME";
	public static final String DEFAULT_MVAPI_APP_NAME = "MVAPI";

	public static final String MVSP_BOD = "[MVSP000]";
	public static final String MVSP_BOD_ESCAPED = "[MVSP500]";
	public static final String MVSP_EOD = "[MVSP001]";
	public static final String MVSP_ERR = "[MVSP999]";

	public static final String MVSP_EXIT = "EXIT";
	public static final String MVSP_LOGON_USER = "LOGON";
	public static final String MVSP_LOGTO_ACCOUNT = "LOGTO";
	public static final String MVSP_EXECUTE = "EXECUTE";
	public static final String MVSP_QUERY = "AQLQUERY GRID";
	public static final String MVSP_CALL = "CALL";
	public static final String MVSP_CALLC = "CALLC";
	public static final String MVSP_CLEARSELECT = "CLEARSELECT";
	public static final String MVSP_ROOT = "ROOT";
	public static final String MVSP_KEY = "KEY";
	public static final String MVSP_CLOSEROOT = "CLOSEROOT";

	public static final String MVSP_CONNECT = "CONNECTED TO";
	
	// Timeout when reading a response from the server during connection
	public static final String MVAPI_CONNECTION_TIMEOUT_PROPERTY = "MVAPI_CONNECTION_TIMEOUT";
	/**
	 * Stored as a String, unlike the int timeouts below, so it must be parsed before it is used as
	 * a number.
	 */
	public static final String MVAPI_CONNECTION_TIMEOUT_DEFAULT_MILLISECONDS = "5000";
	/**
	 * ping() sets this read timeout on the connector for its single command, then sets it back to
	 * 0.
	 */
	public static final int MVAPI_PING_TIMEOUT_DEFAULT_MILLISECONDS = 3000;
	public static final int MVAPI_CLOSE_READ_RESPONSE_TIMEOUT = 3000;
	public static final String MVAPI_PING_COMMAND = "TIME";

	// Multivalue delimiter characters
	public static final char ATTR_MARK = '\u00FE';
	/**
	 * These use the same code points as AM, VM, SVM and SB, so the String and char forms of each
	 * delimiter always agree.
	 */
	public static final char VAL_MARK = '\u00FD';
	public static final char SUBVAL_MARK = '\u00FC';
	public static final char EOR_MARK = '\u00FB';
	
	// EOL characters
	public static final byte LF = '\n';
	public static final byte CR = '\r';
	
	// Escape sequences for EOL and MV delimiters (16 is DLE)
	public static final byte[] ESC_LF_SEQ = new byte[] { 16, LF };
	public static final byte[] ESC_CR_SEQ = new byte[] { 16, CR };
	/**
	 * Each sequence is DLE followed by the escaped byte; DLE itself is escaped by doubling, so a
	 * lone DLE becomes 16, 16.
	 */
	public static final byte[] ESC_DLE_SEQ = new byte[] { 16, 16 };

	public static final int DEFAULT_COORD = -1;
	
	// An empty string representation
	public final static String EMPTY_STR = "";
	/**
	 * final only prevents reassignment. The list stays a mutable ArrayList shared by every caller,
	 * so any add or remove changes it everywhere.
	 */
	public final static List<String> EMPTY_STR_LST = new ArrayList<String>();
	static {
		// Leaves the list with size 1, holding one empty string, rather than empty.
		EMPTY_STR_LST.add(EMPTY_STR);
	}

	// MVSP Account Maintenance Messages
	public static final String MSG_ACCOUNT_MAINT_INVALID_ACCOUNT = "accountmaint.invalidaccount";
	public static final String MSG_ACCOUNT_MAINT_ENABLED = "accountmaint.alreadyenabled";
	public static final String MSG_ACCOUNT_MAINT_DISABLED = "accountmaint.alreadydisabled";
	public static final String MSG_ACCOUNT_MAINT_OPEN = "accountmaint.openfailed";
	public static final String MSG_ACCOUNT_MAINT_ERROR = "accountmaint.error";

	// Server Connection Responses
	public static final String D3_SERVER_CONNECT_RESPONSE =
			"Enter your user id";
	public static final String MVBASE_SERVER_CONNECT_RESPONSE =
			"Welcome to the mvBase telnet server.";
	public static final String UV_SERVER_CONNECT_RESPONSE =
			"Welcome to the IBM UniVerse Telnet Server.";
	public static final String UV_SERVER_CONNECT_LOGGEDON_RESPONSE = "logged on:";
	public static final String UV_SERVER_CONNECT_ENTER_USER = "Enter user name:";
	public static final String UV_SERVER_CONNECT_ENTER_PASSWORD = "Enter password:";
	public static final String UV_SERVER_CONNECT_ACCOUNT = "Account name or path";
	public static final String UV_SERVER_CONNECT_INVALID_USER = "Invalid domain/user/password";
	public static final String UNIVERSE = "UNIVERSE";

	// MVAPI tags
	public static final String API_VERSION_KEY = "version";
	
	
	// Load mvapi.properties
	public static final Properties API_PROPERTIES = new Properties();

	static {
		try {
			// Resolved relative to this class's package, and getResource returns null when the
			// file is missing; the resulting NPE is caught below like any other load error,
			// leaving API_PROPERTIES empty.
			URL url = MVConstants.class.getResource("mvapi.properties");
			InputStream stream = null;
			try {
				stream = url.openConnection().getInputStream();
				API_PROPERTIES.load(stream);
			} finally {
				// Closed in finally, so a failed load still releases the stream.
				if (stream != null)
					stream.close();
			}
		} catch (Exception e) {
			// nothing can be done really, we'll
			// ignore the error for now
		}
	}
	
	// MultiValue Transactions
	public static final String TRX_BEGIN = "TRANSACTION BEGIN";
	public static final String TRX_COMMIT = "TRANSACTION COMMIT";
	public static final String TRX_ROLLBACK = "TRANSACTION ROLLBACK";
	public static final String TRX_STATUS = "TRANSACTION STATUS";
	
	//The following are the Properties keywords
	public static final String USERNAME = "username";
	/**
	 * Keys of the property set that MVConnection reads on each connect(); the legacy constructor
	 * stores the SSL and licence flags under these keys as "true" or "false".
	 */
	public static final String PASSWORD = "password";
	public static final String ACCOUNT = "account";
	public static final String ACCOUNT_PASSWORD = "accountPassword";
	public static final String USE_SSL_CONNECT = "sslConnect";
	public static final String USE_MCP_CONVERSION = "USE-MCP-CONVERSION";
	public static final String USE_ENT_LIC ="licEnterprise";
	public static final String CONNECTION_OPTIONS ="connectionOptions";
	

}
