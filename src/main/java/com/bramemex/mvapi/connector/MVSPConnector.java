package com.bramemex.mvapi.connector;

import com.bramemex.mvapi.MVConstants;
import com.bramemex.mvapi.ResultSet.MVResultSet;
import com.bramemex.mvapi.exceptions.MVErrors;
import com.bramemex.mvapi.exceptions.MVException;
import com.bramemex.mvapi.i18n.Resources;
import com.bramemex.mvapi.log.Log;
import com.bramemex.mvapi.utility.MVDynArray;
import com.bramemex.mvapi.utility.MVString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TCP/IP connection to an MVSP server.
 */
public class MVSPConnector implements MVConnector {

	private String m_hostName;
	private int m_port;
	private String m_user;
	private String m_userPwd;
	private String m_clientId;
	
	private String m_clientConnectionOptions;

	private boolean m_isSSL;
	private boolean m_isEntLic;

    /** MV socket */
    private Socket m_socket;

    /** socket input stream */
    private InputStreamReader m_inputStreamReader ;

    /** socket output stream */
    private OutputStreamWriter m_outputStreamWriter ;

    private boolean m_isConnected = false;

    private String m_connectionProperties;
    
    private String m_serverVersion;
    private int m_versionMajor;
    private int m_versionMinor;
    private int m_versionPatch;
    private String m_serverPort;
    private String m_serverPlatform;
    private String m_serverEnvironment;

    private String m_returning;
    private String m_capturing;
    private String m_queryOptions;

	private static final int READ_BUFFER_SIZE  = 64*1024;
	/** the size of the mvBase result stream header */
	private static final int HEADER_SIZE = 1;
	/** the size of the response to read for errors */
	private static final int ERROR_BUFFER_READ_SIZE = 4096;

	private static final String MVSP_LOGON_USER_RESPONSE = "LOGON OK";

	/** server read buffer */
	private StringBuilder m_readBuffer;
	/** data already read from the server before the connect response */
	private StringBuilder m_readAheadBuffer;

	/** server write buffer */
	private StringBuilder m_writeBuffer;

	/** current mvBase account */
	private String m_currentAccount;
	private String m_currentAccountPwd;

	/** a byte buffer for reading in bytes from the results stream */
	private byte[] m_buffer;
	/** the MultiValue result stream */
	private BufferedInputStream m_inputStream;
    /** is stream open? */
    private boolean m_bStreamOpen;

    /* server features that may not be supported on older versions */
    private boolean m_isEscapeCharSupported;
    private boolean m_isFileExistCmdSupported;
    private boolean m_isReadVWriteVSupported;
    private boolean m_isTransactionSupported;
    private boolean m_isQueryKeywordsSupported;

    /**
     * Counts the 1 ms sleeps in readStream across all instances. These counters are not
     * synchronized.
     */
    public static long readms = 0;
    public static long timing_header_read_ms = 0;
    public static long timing_data_read_ms = 0;
    public static long timing_string_convert_ms = 0;

    /**
     * escape sequences for line feed, carriage return and DLE characters
     */
    public String m_ESC_LF ;
    public String m_ESC_CR ;
    public String m_ESC_DLE ;

   private boolean m_isDebugging = false;

   private SSLContext m_sslContext;
   private SSLSocketFactory m_sslSocketFactory;

   private final int NET_CLIENT_ID_BUFFER_SIZE = 1024;
   private byte[] m_netClientId;
   private int m_netClientIdSize;

   private String m_ruleModule;

   private int m_fileResultCode = 0;
   private boolean m_fileEol = true;
   private String m_fileError = "";
    
	/**
	 * Default construction
	 */
	public MVSPConnector() {
	
		m_hostName  = "";
		m_port      = -1 ;
		m_socket    = null;
		m_inputStreamReader  = null;
		m_outputStreamWriter = null;

		m_readBuffer   = new StringBuilder();
		m_readAheadBuffer = new StringBuilder();
		m_writeBuffer  = new StringBuilder();

		// init to ensure first logon goes to server
		m_currentAccount = "";
		m_currentAccountPwd = "";

		// 64 KB shared buffer for socket reads and stream items. next() may replace it with a
		// larger one.
		m_buffer = new byte[READ_BUFFER_SIZE];
		m_inputStream = null;

		m_bStreamOpen = false;
		m_queryOptions = "";

        m_ESC_LF = null;
        m_ESC_CR = null;
        m_ESC_DLE = null;

		m_isEscapeCharSupported = false;
		m_isFileExistCmdSupported = false;
		m_isReadVWriteVSupported = false;
		m_isTransactionSupported = false;
		m_isQueryKeywordsSupported = false;
		m_isSSL = false;
		m_isEntLic = false;
		
		m_sslContext = null;
		m_sslSocketFactory = null;

	    m_netClientId = null;
	}

	/**
	 * openConnection - open a tcp network connection with default clientId
	 */
	@Override
	public boolean openConnection(String hostName, int port, String user, String userPwd) throws MVException {
		return openConnection(hostName, port, user, userPwd, "MVAPI", "");
	}

	/**
	 * openConnection - open a tcp network connection with specified clientId and version
	 */
	@Override
	public boolean openConnection(String hostName, int port, String user, String userPwd, String clientId, String version) throws MVException {
		return openConnection(hostName, port, user, userPwd, clientId, version, false, false, "");
	}

	/**
	 * openConnection - open a tcp network connection with specified clientId
	 */
	@Override
	public boolean openConnection(String hostName, int port, String user, String userPwd, String clientId) throws MVException {
		return openConnection(hostName, port, user, userPwd, clientId, "", false, false, "");
	}

	/**
	 * openConnection - open a tcp network connection with default clientId
	 */
	@Override
	public boolean openConnection(String hostName, int port, String user, String userPwd, boolean isSSL, boolean isEntLic) throws MVException {
		return openConnection(hostName, port, user, userPwd, "MVAPI", "", isSSL, isEntLic, "");
	}
	
	/**
	 * openConnection - open a tcp network connection with specified clientId
	 */
	@Override
	public boolean openConnection(String hostName, int port, String user, String userPwd, String clientId, boolean isSSL, boolean isEntLic) throws MVException {
		return openConnection(hostName, port, user, userPwd, clientId, "", isSSL, isEntLic, "");
	}

	/** 
	 * openConnection - open a socket connection with support for SSL
	 *                  and enterprise licenses.
	 */
	@Override
	public boolean openConnection(String hostName, int port, String user, String userPwd, String clientId, String version, boolean isSSL, boolean isEntLic, String connectOptions) throws MVException {

		m_hostName  = hostName;
		m_port      = port ;
		m_user      = user;
		m_userPwd   = userPwd;
		m_clientId = clientId;
		m_clientConnectionOptions = connectOptions;
		m_isSSL = isSSL;
		m_isEntLic = isEntLic;

		// Streams and socket are cleared first, so a failure part way through leaves no link to an
		// earlier connection.
		m_socket            = null;
		m_inputStreamReader  = null;
		m_outputStreamWriter = null;

		try {
			
			if (m_isSSL) {
				
				// The SSL factory is created once and reused for every later connection of this
				// object.
				if (m_sslSocketFactory == null) {
					m_sslContext = SSLContext.getInstance("TLS");
					// default trust managers verify the server certificate
					m_sslContext.init(null, null, new SecureRandom());
					m_sslSocketFactory = m_sslContext.getSocketFactory();
				}
				
				// The SSL socket is already connected on creation, which is why connect below is
				// skipped when isConnected is true.
				m_socket = m_sslSocketFactory.createSocket(m_hostName, m_port);
				// the certificate must also name the host connected to
				SSLParameters sslParameters = ((SSLSocket) m_socket).getSSLParameters();
				sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
				((SSLSocket) m_socket).setSSLParameters(sslParameters);
			} else {
				m_socket            = new Socket() ;
			}
			InetSocketAddress sockAddr = new InetSocketAddress( m_hostName, m_port ) ;

			m_socket.setSendBufferSize(READ_BUFFER_SIZE);
			m_socket.setReceiveBufferSize(READ_BUFFER_SIZE);
			m_socket.setTcpNoDelay(true);

			if (!m_socket.isConnected()) {
				m_socket.connect( sockAddr ) ;
			}
			m_outputStreamWriter = new OutputStreamWriter(new BufferedOutputStream(m_socket.getOutputStream()), MVString.ENCODING);
			m_inputStream = new BufferedInputStream(m_socket.getInputStream());
			// The connect timeout defaults to 5000 ms and can be set through the
			// MVAPI_CONNECTION_TIMEOUT system property. A non-numeric value fails in parseInt.
			String mvapiTimeout = System.getProperty(MVConstants.MVAPI_CONNECTION_TIMEOUT_PROPERTY, MVConstants.MVAPI_CONNECTION_TIMEOUT_DEFAULT_MILLISECONDS);

			m_socket.setSoTimeout(Integer.parseInt(mvapiTimeout));

			// for enterprise clients the client id data is built
			// before anything is read from the server
			if (m_isEntLic) {
				buildClientId();	
			}

			// with ssl the client id is sent without reading a request first
			if (m_isSSL) {
				sendClientIdResponse();
			} else {

				// Without SSL, an enterprise client first reads the server's id request. Any bytes
				// read past it are kept in the read-ahead buffer.
				if (m_isEntLic) {
					getClientIdRequest();
				}

				sendClientIdResponse();
			}

			// send a return before reading the connect response
			this.writeToServer("");
			String result = readConnectResponse();

			// mvBase and UniVerse servers answer with a telnet banner, so a login step is needed
			// before the MVSP version response arrives.
			if (result.contains("Welcome to the mvBase telnet server.")) {
				
				result = connectMVBase(result);
			}

			// login to Universe here
			if (result.contains("Welcome to the IBM UniVerse Telnet Server.")) {

				// put the username in
				this.writeToServer(user);
				
				// wait for the password prompt
				this.readConnectResponse("Enter password:");

				// put the password in
				this.writeToServer(userPwd);

				// Acct or invalid user/password error?
				String pwdResult = readConnectResponse(new String[] { "logged on:", "Account name or path", "Invalid domain/user/password" });
				
				if (pwdResult.contains("Invalid domain/user/password")) {
					
					closeConnection();
					// The connection is closed before the logon error is thrown.
					throw new MVException(Resources.getText("invalid.user.or.password"), MVErrors.INVALID_USER_OR_PASSWORD);

				// we have a valid acct we can log onto
				} else {

					// send MVSP as the account name
					this.writeToServer("MVSP");
					
					// read response
					String mvspResult = this.readConnectResponse();
					
					// if already logged on, switch to the MVSP account
					if (mvspResult.contains("logged on:")) {
						
						this.writeToServer("LOGTO MVSP");
						
					} else {
						
						this.writeToServer("MVSP");
					}
					
					// read the response again
					this.readFromServer();

					// start the MVSP main program
					this.writeToServer("MVSP.MAIN");
					
					// the response is the connect response
					result = this.readFromServer();

				}
			}

			// Parsing the connect response sets the version-based feature flags, which must be in
			// place before LOGON is sent, so escaping matches the server.
			setConnectionProperties(result);

			// A LOGON reply without "LOGON OK" returns false and leaves the connection marked as
			// not connected, without throwing.
			m_isConnected = logonUser(user, userPwd, clientId, connectOptions );

			m_isDebugging = Boolean.valueOf(System.getProperty("MVSP-DEBUG", "false"));
			
		} catch ( SocketTimeoutException ste ) {

			// Any connect step that times out is reported as a server connect error.
			throw new MVException(Resources.getText("server.connect"), MVErrors.SERVER_CONNECT );

		} catch ( IOException ioe ) {

			Log.log(ioe.getMessage());
			throw new MVException(Resources.getText("network.connection.error"), MVErrors.CONNECTION_ERROR);

		} catch ( MVException mve ) {

			// Protocol errors close the half-open connection. Plain I/O errors leave the socket
			// open.
			Log.log(mve.getErrorMessage());
			closeConnection();
			throw mve;

		} catch (NoSuchAlgorithmException e) {
			Log.log(e.getMessage());
			throw new MVException(e.getMessage(), MVErrors.CONNECTION_ERROR);

		} catch (KeyManagementException e) {
			Log.log(e.getMessage());
			throw new MVException(e.getMessage(), MVErrors.CONNECTION_ERROR);

		} finally {
			// reset socket timeout back to 0 (wait indefinitely)
			if ( m_socket != null ) {
				try {
					m_socket.setSoTimeout( 0 );
				} catch ( SocketException se ) {
					Log.log(se.getMessage());
				}
			}
		}

		return m_isConnected;
	}

	/**
	 * clearSelect - this will clear all select lists
	 */
	@Override
	public void clearSelect() throws MVException {

		try {
			
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("clearselect.not.connected"), MVErrors.NOT_CONNECTED );
			}
			// close any open stream before executing this command
			closeStream();
			// send the command to the server
			writeToServer("CLEARSELECT");
			// read the response
			readFromServer();
			
			m_fileEol = true;

		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}

	}

	/**
	 * closeConnection - this will end the mvBase session and close the connection socket.
	 */
	@Override
	public void closeConnection() throws MVException {
		try {
			// this will drop the connection on the server
			if (m_outputStreamWriter != null) {
				// EXIT is sent only when an output stream exists.
				writeToServer( "EXIT" );
				// give the exit command time to be written before
				// the socket is closed
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ignore) {
				}
				try{
					// The EXIT reply is read with a 3 s limit, and only when no stream is open,
					// because an open stream would return item data instead. Errors from that read
					// are ignored.
					if(m_bStreamOpen == false){
						setSoTimeout(MVConstants.MVAPI_CLOSE_READ_RESPONSE_TIMEOUT);
						readFromServer();						
						setSoTimeout(0);
					}
				}catch (MVException me){
				}
			}
			// close input stream
			if ( m_inputStreamReader != null ) {
				try {
					m_inputStreamReader.close();
					m_inputStreamReader = null;
				} catch (IOException e) {
					Log.error("closeConnection: close input stream raised an IOException");
				}
			}
			// close output stream
			if ( m_outputStreamWriter != null ) {
				try {
					m_outputStreamWriter.close();
					m_outputStreamWriter = null;
				} catch (IOException e) {
					Log.error("closeConnection: close output stream raised an IOException");
				}
			}
			// close socket
			if ( m_socket != null ) {
				try {
					// close socket
					m_socket.close( );
					// close local reference to socket
					m_socket = null;
				} catch (IOException e) {
					Log.error("closeConnection: close socket raised an IOException");
				}
			}
		} catch (IOException ioe ) {
			Log.log(ioe.getMessage());

		} finally {
			// set connection flag false
			m_isConnected = false;
		}
	}
    /**
     * Internal function allowing client's connection to be reset.
     */
    private void resetConnection() throws MVException
    {
        // close any connection here
        try
        {
            closeConnection();
        }
        catch (MVException ex)
        {
            Log.error("resetConnection: closeConnection exception: " + ex.getErrorMessage());
        }

        // reset any state specific variables
        m_bStreamOpen = false;

        // establish the new socket connection 
        this.openConnection(m_hostName, m_port, m_user, m_userPwd, m_clientId, "", m_isSSL, m_isEntLic, m_clientConnectionOptions);

        // logto last cached account, if one was logged to
        if (m_currentAccount.length() > 0)
            this.logTo(m_currentAccount, m_currentAccountPwd, true);
    }

	/**
	 * Will execute a mvBase LOGTO command.
	 * This will store the current account for use with account sensitive commands.
	 * <br>
	 * If account and password match the current ones it is a NO-OP.
	 * 
	 *  @param account  - mvBase account name
	 *  @param password - password of account
	 *  
	 *  @throws MVException 
	 */
	@Override
	public void logTo(String account, String password) throws MVException {
		logTo(account, password, false);
	}

	/**
	 * Will execute a mvBase LOGTO command.
	 * This will store the current account for use with account sensitive commands.
	 * <br>
	 * If account and password match the current ones it is a NO-OP unless forced.
	 *  @param account  - mvBase account name
	 *  @param password - password of account
	 *  @param force    - force execution of the logto
	 *  
	 *  @throws MVException 
	 */
	private void logTo(String account, String password, boolean force) throws MVException {

		if (password == null) {
			password = "";
		}

		try {
			
			if ( account == null || account.length() <= 0) {
				
				throw new MVException(Resources.getText("logto.no.account"), MVErrors.INVALID_ACCOUNT_OR_PASSWORD );
			}

			if ( !this.isConnected() ) {
				
				throw new MVException(Resources.getText("logto.not.connected"), MVErrors.NOT_CONNECTED );
			}
			
			// Account and password are compared without regard to case. A match skips the LOGTO
			// unless it is forced.
			if ( force || !account.equalsIgnoreCase(m_currentAccount) || !password.equalsIgnoreCase(m_currentAccountPwd)) {
				
				// The account must be enabled on the server before the LOGTO is sent.
				enableAccount(account);

				// send logon account command 
				String cmd = "LOGTO " + account;
				
				// add password if present
				if (password != null && password.length() > 0) {
					// The password follows the account after a field mark. An empty password sends
					// the account alone.
					cmd += "\u00FE" + password;
				}
				writeToServer(cmd);
				// read response - will be account sent
				String responseAccount = MVString.extract(readFromServer(), 1);
				// store account if returned matches
				if ( responseAccount.equalsIgnoreCase(account) ) {
					
					m_currentAccount = account;
					m_currentAccountPwd = password;
					
				} else {
					
					throw new MVException(Resources.getText("logto.invalid.account"), MVErrors.INVALID_ACCOUNT_OR_PASSWORD );
				}
			}
				
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}

	@Override
	public String getCurrentAccount() {
		return m_currentAccount;
	}
	
	public String getCurrentAccountPwd() {
		return m_currentAccountPwd;
	}

	/**
	 * Enable an account for logging and other account sensitive commands.
	 * 
	 * @param account  - mvBase account name
	 */
	public void enableAccount(String account) throws MVException {
		
		if (!isAccountEnabled(account)) {
			
			enableAccount(account, true);
		}
	}
	
	/**
	 * Disable an account
	 * 
	 * @param account  - mvBase account name
	 */
	public void disableAccount(String account) throws MVException {
		
		enableAccount(account, false);
	}
	
	private void enableAccount(String account, boolean bEnable) throws MVException {
		
		String resp = call("MVSP.ACCOUNT.MAINT.SUB", (bEnable ? "ENABLE" : "DISABLE") + MVConstants.AM + account);
		// Field 1 of the reply is a numeric status. 0 is success, 4 is an invalid account, 5 is
		// already in the requested state, 6 and 7 are open failures, and anything else is a
		// general error. The status is added to the message.
		int status = Integer.parseInt(MVString.extract(resp, 1));
		String message = "";
		
		switch (status) {
		case 0:
			break;
		case 4:
			message = "accountmaint.invalidaccount";
			break;
		case 5:
			if (bEnable) {
				message = "accountmaint.alreadyenabled";
			}
			else {
				message = "accountmaint.alreadydisabled";
			}
			break;
		case 6:
		case 7:
			message = "accountmaint.openfailed";
			break;
		default:
			message = "accountmaint.error";
			break;
		}
		
		if (message.length() > 0) {
			message = Resources.getText(message);
			throw new MVException(message + " " + status, MVErrors.MVSP_ACCOUNT_MAINT_ERROR);
		}
	}
	
	public boolean isAccountEnabled(String account) throws MVException {
		
		boolean bAccountEnabled = false;
		
		String resp = call("MVSP.ACCOUNT.MAINT.SUB", "GETENABLEDACCOUNTS");
		// get rid of status argument
		resp = MVString.delete(resp, 1);
		String[] accounts = resp.split("\u00FD");
		for (int i = 0; i < accounts.length; i++) {
			if (accounts[i].equalsIgnoreCase(account)) {
				bAccountEnabled = true;
				break;
			}
		}
		
		return bAccountEnabled;
	}

	/**
	 * execute - executes a generic command line to the server using no options.
	 */
	@Override
	public void execute(String command) throws MVException {
		this.execute(command, "");
	}

	/**
	 * execute - executes a generic command line to the server with specified options.
	 *
	 */
	@Override
	public void execute(String command, String options) throws MVException {
		
		try {
			
			if ( command == null || command.length() <= 0) {
				throw new MVException(Resources.getText("execute.cmd.null"), MVErrors.EXECUTE_CMD_NULL );
			}
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("execute.not.connected"), MVErrors.NOT_CONNECTED );
			}

			// close any open stream before executing this command
			closeStream();
			// send the command to the server
			writeToServer("EXECUTE " + command + '\u00FE' + options );
			// read the response
			String response = readFromServer();

			// append a trailing field mark and carriage return before splitting the response
			response += "\u00FE\r";

			// store result
			setExecuteReturning( MVString.extract(response, 1) );
			setExecuteCapturing( MVString.delete(response, 1) );

		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}

	private void setExecuteReturning(String value) {
		m_returning = value;
	}

	private void setExecuteCapturing(String value) {
		m_capturing = value;
	}

	@Override
	public synchronized MVResultSet query (String query) throws MVException {
		
		MVResultSet rs = new MVResultSet();
		
		try {
			
			if ( query == null || query.length() <= 0) {
				throw new MVException("execute.cmd.null", MVErrors.EXECUTE_CMD_NULL );
			}
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("execute.not.connected"), MVErrors.NOT_CONNECTED );
			}
				
			// close any open stream before executing this command
			closeStream();
			
			// The query options come from setQueryOptions and are empty until that is called.
			writeToServer("AQLQUERY GRID" + '\u00FE' + getQueryOptions() + '\u00FE' + query );

			// get the response
			String result = readFromServer();
			
			rs.setResults(result);
				
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}

		return rs;
	}
	/**
	 * isConnected - is there a tcp/ip network connection established?
	 * 
	 */
	@Override
	public boolean isConnected() {
		return m_isConnected;
	}

	@Override
	public String getExecuteCapturing() {
		return m_capturing;
	}

	@Override
	public String getExecuteReturning() {
		return m_returning;
	}

	/**
	 * Will perform a CALL to the named BASIC program.
	 * <p>
	 * Will throw a MVException if the subroutine name is zero length.
	 * If no arguments are required an empty non-null list should be passed.
	 * <p>
	 * Each argument in the list is replaced by the value returned from the server.
	 * The last value read is returned.
	 */
	@Override
	public synchronized String call(String subroutineName, List<String> args) throws MVException {

		// Names starting with "MVAPI.QUERY.STREAM" open a result stream instead, and only the
		// first argument is sent.
		if (subroutineName.startsWith("MVAPI.QUERY.STREAM"))
		{
			return openStream(subroutineName, args.get(0));
		}
		
		try {
			if ( subroutineName.length() <= 0 ) {
				throw new MVException("call.subname.null", MVErrors.CALL_SUBNAME_NULL );
			}

			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("call.not.connected"), MVErrors.NOT_CONNECTED );
			}
			// close any open stream before executing this command
			closeStream();

			// write call command with the number of arguments
			writeToServer("CALL " + subroutineName + "\u00FD" + String.valueOf(args.size()));

			// send args
			for (String arg : args) {
				writeToServer(arg);
			}
			
		   	// read first response
			String response = this.readFromServer(false, false);
			
			// read the returned value of each argument
			for (int i=0;i<args.size();i++)
			{
				response = readFromServer(false, false);
				args.set(i, response);
			}
	
			return response;

        } catch ( SocketException se ) {
            throw new MVException(se, Resources.getText("network.connection.error"), MVErrors.CONNECTION_ERROR);
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}

	/**
	 * call - calls the named BASIC program with a single string argument.
	 * <p>
	 * Will throw a MVException if the subroutine name is zero length.<br>
	 * If no argument value is required an empty string "" should be passed.
	 * <p>
	 * The client will be responsible for extracting the data from the 
	 * result.
	 */
	@Override
	public synchronized String call(String subroutineName, String arg) throws MVException {

		if (subroutineName.startsWith("MVAPI.QUERY.STREAM"))
		{
			return openStream(subroutineName, arg);
		}
		
		try {

			if ( subroutineName.length() <= 0 ) {
				throw new MVException("call.subname.null", MVErrors.CALL_SUBNAME_NULL );
			}
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("call.not.connected"), MVErrors.NOT_CONNECTED );
			}
			// close any open stream before executing this command
			closeStream();
			// MVAPI subroutines are sent with CALLC. All other subroutines are sent with CALL.
			String cmd = subroutineName.startsWith("MVAPI.") ? "CALLC" : "CALL";
			// send the command to the server
			writeToServer(cmd + ' ' + subroutineName + '\u00FE' + arg);
			// read the response
			String retval = readFromServer();
			// remove the first two fields of the response
			retval = MVString.delete(retval, 1);
			retval = MVString.delete(retval, 1);

			return retval;

        } catch ( SocketException se ) {
            throw new MVException(se, Resources.getText("network.connection.error"), MVErrors.CONNECTION_ERROR);
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}
	
	public synchronized String openStream(String subroutineName, String arg) throws MVException {
		try {
			if ( subroutineName == null || subroutineName.length() <= 0 ) {
				throw new MVException("call.subname.null", MVErrors.CALL_SUBNAME_NULL );
			}
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("call.not.connected"), MVErrors.NOT_CONNECTED );
			}
			// close any open stream before executing this command
			closeStream();
									
			// send the command to the server
			writeToServer("CALLC " + subroutineName + '\u00FE' + arg);
			
			// read the stream header
			String retval = this.readFromServer(false, false);

			if (!retval.equalsIgnoreCase("[MVAPI_STREAM_START]") )
			{
				MVErrors.raiseServerError(retval, "");
			}
			
			// Marked open only after a valid header. Every later command first calls closeStream.
			m_bStreamOpen = true;

			return retval; // return stream header
        } catch ( SocketException se ) {
            throw new MVException(se, Resources.getText("network.connection.error"), MVErrors.CONNECTION_ERROR);
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}
	
	/**
	 * Closes an open result stream; the connection is reset if the stream
	 * is still open afterwards. A reset that fails is thrown.
	 */
	private void closeStream() throws MVException
	{
		
		if (m_bStreamOpen)
		{
			try {
				// Only one item is read here. If the stream has not ended after that, the
				// connection is reset, because the unread bytes cannot be skipped reliably.
				if (m_inputStream.available() > 0) {
					next();
				}
				
				// checked after next(), which clears the flag at the end of the stream
				if (m_bStreamOpen){
					resetConnection();
				}
			} catch (Exception e){
				Log.error("closeStream exception: " + e.getMessage());
				// After a failed drain, the connection is reset only while the stream is still
				// marked open. A stream no longer marked open means the reset above failed.
				if (m_bStreamOpen){
					try {
						resetConnection();
					} catch (MVException e1) {
						Log.error("closeStream exception on connection reset: " + e1.getMessage());
						throw e1;
					}
				} else if (e instanceof MVException) {
					throw (MVException) e;
				}
			}

		}
	}
	
	private String readConnectResponse() throws MVException {
		return readFromServer(true, true);
	}

	private String readConnectResponse(String sEndsWith) throws MVException {
		return readFromServer(true, true, new String[] { sEndsWith });
	}

	private String readConnectResponse(String[] endMarks) throws MVException {
		return readFromServer(true, true, endMarks);
	}

	private String readFromServer() throws MVException {
		return readFromServer(true, false);
	}

	private String readFromServer(boolean isNormalMode, boolean isConnect) throws MVException {

		return readFromServer(isNormalMode, isConnect, null);
	}

    /**
     * Read data from tcp connection until the end mark is received.
     * 
     * @param isNormalMode read all available bytes at once instead of one byte at a time
     * @param isConnect    reading the connect response
     * @param endMarks     texts that end a connect response early
     * @return the response from the mvAPI server
     * @throws MVException
     */
	private String readFromServer(boolean isNormalMode, boolean isConnect, String[] endMarks) throws MVException {
		
		String connectResponse = "";
		
		try {
			// reset read buffer
			m_readBuffer.delete(0, m_readBuffer.length());

			// During connect, bytes already consumed while exchanging the client id are replayed
			// first, so they are not lost.
			if (isConnect && m_readAheadBuffer.length() > 0) {
				connectResponse = m_readAheadBuffer.toString();
				clearReadAheadBuffer();
				m_readBuffer.append(connectResponse);
			}
			
			// The read-ahead data may already hold the complete response, in which case no socket
			// read happens.
			boolean isDone = m_readBuffer.indexOf("[MVSP001]") != -1;
			
			while (!isDone) {
				int nAvailBytes = 1;
			
				if (isNormalMode) {
					// available() can be 0 while data is still to come, so at least 1 byte is
					// requested and the read blocks until the server sends.
					nAvailBytes = m_inputStream.available() > 0 ? m_inputStream.available() : 1;
				}
				
				int nBytesToRead = m_buffer.length > nAvailBytes ? nAvailBytes : m_buffer.length;
			
				// read chunk   
				int nRead = m_inputStream.read(m_buffer, 0, nBytesToRead);
			
				// A negative read means end of stream. The connection was closed before the end
				// mark arrived.
				if (nRead < 0) {
					throw new MVException(Resources.getText("io.error"), MVErrors.SOCKET_IO_ERROR);
				}
			
				// add to buffer as string
				m_readBuffer.append(new String(m_buffer, 0, nRead, MVString.ENCODING));
				
				isDone = m_readBuffer.indexOf("[MVSP001]") != -1;
				// Connect responses are not always framed. A telnet banner or a caller-supplied
				// prompt ends the read early, and the raw text is returned without stripping.
				if (isConnect) {
					connectResponse = m_readBuffer.toString();
					
					// connect response terminates here if mvbase or universe
					if (connectResponse.contains("Welcome to the mvBase telnet server.") || connectResponse.contains("Welcome to the IBM UniVerse Telnet Server.")) {
						
						return connectResponse;
					}
					
					// caller has requested stream terminator
					if (endMarks != null) {
						
						for (int i = 0; i < endMarks.length; i++) {
							
							if (connectResponse.contains(endMarks[i])) {
								
								return m_readBuffer.toString();
							}
						}
					}
				}
			}
			
			// read complete, remove header and data terminators
			return strip(m_readBuffer);

		} catch (SocketTimeoutException ste) {

			// a user id prompt during connect is returned as the response
			if (isConnect && connectResponse.contains("Enter your user id")) {
				return connectResponse;
			}
			
			// Any other timeout is reported as a server error, with the partial data read so far.
			MVErrors.raiseServerError("", m_readBuffer.toString());
			return strip(m_readBuffer);			
			
		} catch ( IOException ioe ) {
			
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR );
		}
	}

	/**
	 * read next item from mvBase stream
	 */
	@Override
	public int next() throws MVException {
		// stream is not open - return
		if (!m_bStreamOpen) {
			return -1;
		}

		// read item len
		int nItemLen = 0;
		// how many bytes read?
		int nRead = 0;

		// read header size from mvBase
		if ((nRead = readStream(HEADER_SIZE)) != HEADER_SIZE)
		{
			throw new MVException(Resources.getText("stream.item.header.read.error"), MVErrors.STREAM_HEADER_READ_ERROR);
		}

		// the header digit is the length of the item length field
		nItemLen = m_buffer[0] - '0';

		if (nItemLen < 0) {

            String errorMsg = Resources.getText("stream.item.header.read.error")
                  + ' ' + Resources.getText("server.response") + readStreamError();

            throw new MVException(errorMsg, MVErrors.SERVER_ERROR);
		}

		// find end of stream
		if (nItemLen == 0) {
			// read stream end response
			readFromServer();

			// stream is closed
			m_bStreamOpen = false;
			return -1;
		}

		if ((nRead = readStream(nItemLen)) != nItemLen) {

			String errorMsg = Resources.getText("stream.item.header.read.error")
	                       + ' ' + Resources.getText("server.response") + readStreamError();

			throw new MVException(errorMsg, MVErrors.STREAM_HEADER_READ_ERROR);
		}

		String nStrItemLen = "";
		try {
        	nStrItemLen = new String(m_buffer,0, nItemLen, MVString.ENCODING);
           nItemLen = Integer.parseInt(nStrItemLen);
		} catch (NumberFormatException nfex){

			String errorMsg = Resources.getText("stream.item.header.read.error")
            + ' ' + Resources.getText("server.response") + nStrItemLen + readStreamError() ;

			throw new MVException(errorMsg, MVErrors.STREAM_HEADER_READ_ERROR);
			
		} catch (Exception e){
			throw new MVException(e);
		}
		// read up to size of result item
		if (nItemLen > m_buffer.length) {
			m_buffer = new byte[nItemLen];
		}

		nRead = readStream(nItemLen);

		if (nRead >= 0 && nRead == nItemLen) {
			return nRead;
		} else {
			throw new MVException(Resources.getText("io.error")+" =  "+nRead, MVErrors.SOCKET_IO_ERROR);
		}
	}

	@Override
	public byte[] getResult() {
		return m_buffer;
	}

    private String readStreamError() 
    {
       String errorMsg;
       try
       {
          errorMsg = getServerOutput(ERROR_BUFFER_READ_SIZE);
       }
       catch (MVException ex)
       {
          errorMsg = Resources.getText("stream.read.error");
       }

       return errorMsg;
    }

    /**
     * getServerOutput 
     *   read the output from the server and return as a string
     * @param nBytes   the number of bytes to read
     *
     * @return   the output string
     * @exception MVException
     */
    private String getServerOutput(int nBytes) throws MVException
    {
        String msg = "";

        try
        {
           int nRead = readStream(nBytes, false); 
           if (nRead > 0)
           {
               msg = new String(m_buffer, 0, nRead, MVString.ENCODING);
           }
        }
        catch (UnsupportedEncodingException uee)
        {
            throw new MVException(uee);
        }

        return msg;
    }
	/**
	 * read from the mvBase stream.
	 * 
	 * @param nSize
	 *            the number of bytes to read
	 * @return the actual number of bytes read.
	 * @throws MVException
	 */

	private int readStream(int nSize) throws MVException
	{
		return readStream(nSize, true);
	}

	/**
	 * read from the mvBase stream.
	 * 
	 * @param nSize
	 *            the number of bytes to read
	 * @param readFully
	 *            if false, read at most the bytes currently available
	 * @return the actual number of bytes read.
	 * @throws MVException
	 */
	private int readStream(int nSize, boolean readFully) throws MVException {
		int nBytesRead = 0;
		int nRead = 0;
		try {

			 // When not reading fully, the request is capped to what is already available, so
			 // error text can be read without blocking on a silent server.
			 if (!readFully && nSize > m_inputStream.available()) {
				 nSize = m_inputStream.available(); 
			 }
			 
			// Loops until the requested byte count is read, sleeping 1 ms between short reads.
			// readms counts those sleeps.
			do {
				nRead = m_inputStream.read(m_buffer, nBytesRead, nSize - nBytesRead);
				
				if ( nRead >= 0) {
					nBytesRead += nRead;
				} else {
					break;
				}
				
				if ( nBytesRead < nSize ) {
					
					try {

						Thread.sleep(1);
						readms++;

					} catch ( InterruptedException ignore ) {}
				}
				
			} while ( nBytesRead < nSize );

			// Stopping early because the stream ended gives a row size error rather than a short
			// result.
			if ( nBytesRead != nSize ) {
				throw new MVException(Resources.getText("resultset.rowsize"), MVErrors.ITEM_BYTE_COUNT_ERROR);
			}

		} catch (IOException ioe) {
			throw new MVException(Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
		return nBytesRead;
	}
	
	/**
	 * internal implementation of write to server
	 * 
	 * @param buffer
	 *            the data to write to the server
	 */
	private void writeToServer( String buffer ) throws IOException {
	   
		// write escaped data to server followed by a carriage return
		m_outputStreamWriter.write(escape(buffer) + "\r");
		m_outputStreamWriter.flush();
	}

	/**
	 * Escapes the data string
	 * 
	 * @param buffer
	 *            the data to escape
	 */
	private String escape(String buffer) throws UnsupportedEncodingException {
		
		// Escaping is applied only when the server version supports it. Older servers get the data
		// unchanged.
		if (!m_isEscapeCharSupported) {
			
			return buffer;
		}
		
		// The data is copied only when it holds a line feed, a carriage return or a DLE character,
		// each of which would otherwise disturb the carriage return framing of the request.
		if (buffer.indexOf("\n") == -1 && buffer.indexOf("\r") == -1 && buffer.indexOf("\u0010") == -1 ) {
			return buffer;
		}
		
		// The escape strings are built once from the byte sequences and then cached in the public
		// fields.
		if (m_ESC_LF == null) {
			
			m_ESC_LF = new String(MVConstants.ESC_LF_SEQ, 0, MVConstants.ESC_LF_SEQ.length, MVString.ENCODING);
			m_ESC_CR = new String(MVConstants.ESC_CR_SEQ, 0, MVConstants.ESC_CR_SEQ.length, MVString.ENCODING);
			m_ESC_DLE = new String(MVConstants.ESC_DLE_SEQ, 0,MVConstants.ESC_DLE_SEQ.length, MVString.ENCODING);
		}

		// DLE is replaced before line feed and carriage return. replaceAll treats its arguments as
		// regular expressions.
		buffer = buffer.replaceAll("\u0010", m_ESC_DLE);
		buffer = buffer.replaceAll("\n", m_ESC_LF);
		buffer = buffer.replaceAll( "\r", m_ESC_CR );

        return buffer;
    }

	/**
	 * mvBase connect: reads until a framed "MVSP VERSION" response appears. When the server goes
	 * quiet it sends the login to MVSP and the MVSP.MAIN start command once, then waits 500 ms for
	 * output.
	 */
	private String connectMVBase(String result) throws SocketTimeoutException, IOException, MVException {
		
		boolean isDone = false;
		String response = "";
		m_readBuffer.setLength(0);
		m_readBuffer.append(result);
		boolean mvspSent = false;
		
		while (!isDone) {
			
			if ((response = getConnectResponse()).length() > 0) {
				isDone = true;
			} else {
				
				int nAvailBytes = m_inputStream.available();
				
				// send mvbase mvsp command and return on new line
				if (nAvailBytes == 0 && !mvspSent) {
					writeToServer("\r");
					writeToServer("MVSP");
					writeToServer("\r");
					writeToServer("MVSP.MAIN");
					mvspSent = true;
					
					// wait for the server to respond
					try {
						Thread.sleep(500);
					} catch (InterruptedException ignore) {
					}
					
					nAvailBytes = m_inputStream.available();
				}
				
				// Even with nothing available, 1 byte is requested, so the loop blocks on the
				// socket instead of spinning.
				int nBytesToRead = nAvailBytes == 0 ? 1 : nAvailBytes;
				nBytesToRead = m_buffer.length > nBytesToRead ? nBytesToRead : m_buffer.length;
				// read chunk                   
				int nRead = m_inputStream.read(m_buffer, 0, nBytesToRead);
				if ( nRead < 0 ) {
					throw new MVException(Resources.getText("io.error"), MVErrors.SOCKET_IO_ERROR);
				}
				// add to buffer as string 
				m_readBuffer.append(new String(m_buffer, 0, nRead, MVString.ENCODING));
			}
		}
		return response;
	}
    /**
     * Finds the MVSP server connect response in the read buffer.
     * 
     * @return the connect response if one was detected else an empty string
     */
    private String getConnectResponse() {

        String sHeader = "[MVSP000]";
        // 1st find the response start marker
        int nIndex1 = m_readBuffer.indexOf(sHeader);

        // no start marker
        if (nIndex1 == -1) {
            return "";
        }

        // At least one separator character must follow the start marker before the end marker is
        // searched for.
        int nIndex2 = nIndex1 + sHeader.length() + 1;

        if ( nIndex2 > m_readBuffer.length()) {
            return "";
        }
        
        // no response end marker
        nIndex2 = m_readBuffer.indexOf("[MVSP001]",  nIndex2);
        if (nIndex2 == -1) {
            return "";
        }

        // get the response
        String s = m_readBuffer.substring(nIndex1 + sHeader.length() + 1, nIndex2);

        // only a version response is a connect response
        if (s == null || !(s.startsWith("MVSP VERSION"))) {
           return "";
        }

        return s;
    }


	/**
	 * Get the hostname used to make the tcp/ip connection to mvBase.
	 * 
	 * @return the hostname of the tcp/ip connection to mvBase.
	 */
	public String getHostName() {
		return m_hostName;
	}
	
	/**
	 * Get the port used on the host for the tcp/ip connection.
     *
	 * @return the port number on the host.
	 */
	public int getPort() {
		return m_port;
	}

	/**
	 * root - given a file name and index name will return the root number.
	 * <p>
	 * will throw an exception if the file or index name is null or zero length
	 * 
	 * @param file
	 *            the name of the file
	 * @param indexName
	 *            the name of the index
	 */
	@Override
	public String root(String file, String indexName) throws MVException {

		String retval = "";
		try {
            if ( file == null || file.length() <= 0 || indexName == null || indexName.length() <= 0 ) {
				throw new MVException(Resources.getText("root.file.null"), MVErrors.ROOT_FILE_NULL );
			}
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("root.not.connected"), MVErrors.NOT_CONNECTED );
			}
			closeStream();
			writeToServer("ROOT " + file + '\u00FE' + indexName );
			retval = readFromServer();
			return retval;
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}

	/**
	 * key - sends a KEY command for the given root, command, key and item id.
	 * 
	 * @param rootId
	 *            the root number returned by root()
	 * @param command
	 *            the key command
	 * @param key
	 *            the key
	 * @param itemId
	 *            the item id
	 */
	@Override
	public String key(int rootId, String command, String key, String itemId) throws MVException {

		String retval = "";
		try {
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("root.not.connected"), MVErrors.NOT_CONNECTED );
			}
			closeStream();
			writeToServer("KEY " + Integer.toString(rootId) + '\u00FE' + command + '\u00FE' + key + '\u00FE' + itemId);
			retval = readFromServer();

			return retval;
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}

	public void closeRoot(int root) throws MVException {

		try {
			if ( !this.isConnected() ) {
				throw new MVException(Resources.getText("root.not.connected"), MVErrors.NOT_CONNECTED );
			}
			closeStream();
			writeToServer("CLOSEROOT " + root);
			readFromServer();
		} catch ( IOException ioe ) {
			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}
	
	@Override
	public boolean transactionCommit() throws MVException {
		return transactionCore("TRANSACTION COMMIT");
	}
	
	@Override
	public boolean transactionRollback() throws MVException {
		return transactionCore("TRANSACTION ROLLBACK");
	}

	@Override
	public boolean transactionBegin() throws MVException {
		return transactionCore("TRANSACTION BEGIN");
	}

	/**
	 * Any failure, including an unsupported server, reports false instead of throwing.
	 */
	@Override
	public boolean transactionStatus() {
		boolean bRetVal = false;
		try {
			bRetVal = transactionCore("TRANSACTION STATUS");
		}catch (MVException ex) {
			bRetVal = false;
		}
		return bRetVal;
	}
	
	private boolean transactionCore(String sCommand) throws MVException {
		// Transactions need server version 1.4 or later.
		if (!m_isTransactionSupported) {
			
			throw new MVException(Resources.getText("trx.not.supported"), MVErrors.TRX_NOT_SUPPORTED);
		}

		try {
			// close any open stream before executing this command
			closeStream();
			// write data to server
			writeToServer(sCommand);

			// read response
			readFromServer();

			return true;
		} catch (IOException e) {
			Log.log(e.getMessage());
			throw new MVException(Resources.getText("network.connection.error"), MVErrors.CONNECTION_ERROR);
		}
	}
	
	/**
	 * Get the top level delimited data from result.
	 * 
	 * @param input
	 *            the delimited result string.
	 * @param field
	 *            the field position of the result data
	 * @return the delimited data in the field position
	 */
    @Override
	public String extract(String input, int field) {
		return extractCore(input, "\u00FE", field);
	}


	/**
	 * Extracts a value of a field.
	 * 
	 * @param input
	 *            the delimited result string.
	 * @param f the field position
	 * @param v the value position
	 * @return the delimited data in the field, value position
	 */
    @Override
	public String extract(String input, int f, int v){
		
		input = extractCore(input, "\u00FE", f);

		return extractCore(input, "\u00FD", v);
	}

	/**
	 * Extracts a subvalue of a value of a field.
	 * 
	 * @param input
	 *            the delimited result string.
	 * @param f the field position
	 * @param v the value position
	 * @param s the subvalue position
	 * @return the delimited data in the field, value, subvalue position
	 */
    @Override
	public String extract(String input, int f, int v, int s) {
		
		input = extractCore(input, "\u00FE", f);
		input = extractCore(input, "\u00FD", v);
		
		return extractCore(input, "\u00FC", s);
	}

	/**
	 * Positions are 1 based, and a position of 0 or below gives "". String.split drops trailing
	 * empty strings, so a position inside trailing empty fields also gives "".
	 */
	private String extractCore(String input, String token, int position){
		if (position <= 0)
			return "";

		// The token is used as a regular expression by split. The mark characters used here have
		// no special regex meaning.
		String[] s = input.split(token);

		if (position - 1 < s.length) {
			return s[position - 1];
		}

		return "";
	}

	@Override
	public String insert (String input, int f, int v, int s, String attr) {
		return insertCore(input, f, v, s, attr);
	}
	
	@Override
	public String insert (String input, int f, int v, String attr) {
		return insertCore(input, f, v, 0, attr);
	}
	
	@Override
	public String insert (String input, int f, String attr) {
		return insertCore(input, f, 0, 0, attr);
	}
	
	@Override
	public String replace (String input, int f, int v, int s, String attr) {
		return replaceCore(input, f, v, s, attr);
	}
	
	@Override
	public String replace (String input, int f, int v, String attr) {
		return replaceCore(input, f, v, 0, attr);
	}
	
	@Override
	public String replace (String input, int f, String attr) {
		return replaceCore(input, f, 0, 0, attr);
	}
	
	private String insertCore( String input, int f, int v, int s, String attr ) {
		
		MVDynArray dynArray = new MVDynArray(input);
		
		return dynArray.insert(f, v, s, attr);
	}
	
	private String replaceCore( String input, int f, int v, int s, String attr ) {
		
		MVDynArray dynArray = new MVDynArray(input);
		
		return dynArray.replace(f, v, s, attr);
	}

	@Override
	public String field(String input, String substring, int position) {
		return MVString.extract(input, substring, position);
	}

	/**
	 * Deletes a field, value or subvalue together with its delimiter.
	 * 
	 * @param input the delimited string
	 * @param f     the field position (1 based)
	 * @param v     the value position, 0 to delete the whole field
	 * @param s     the subvalue position, 0 to delete the whole value
	 * @return the string without the deleted element
	 */
	private String deleteCore(String input, int f, int v, int s) {
		// Deletes by scanning a char array and shifting the tail left over the removed element.
		// Positions are 1 based, and a value or subvalue of 0 means the whole enclosing level.
		final char fieldMark = '\u00FE';
		final char valueMark = '\u00FD';
		final char subValueMark = '\u00FC';

		// Any negative position, or a field position of 0, gives an empty string rather than the
		// input.
		if (f > 0 && v >= 0 && s >= 0) {
			int len = input.length();
			char[] chars = new char[len];
			input.getChars(0, len, chars, 0);
			int pos = 0;
			boolean isFirst = false;
			boolean hasTrailingMark = false;

			// skip to the start of the field
			int fieldCount = 1;
			for (; fieldCount < f && pos < len; pos++) {
				if (chars[pos] == fieldMark) {
					fieldCount++;
				}
			}
			// A field, value or subvalue position past the end of the input leaves the input
			// unchanged.
			if (fieldCount < f) {
				return input;
			}
			int start = pos;
			if (v != 0) {
				// skip to the start of the value
				int valueCount = 1;
				for (; valueCount < v && pos < len; pos++) {
					if (chars[pos] == valueMark) {
						valueCount++;
					}
				}
				if (valueCount < v) {
					return input;
				}
				start = pos;
				if (s != 0) {
					// skip to the start of the subvalue
					int subValueCount = 1;
					for (; subValueCount < s && pos < len; pos++) {
						if (chars[pos] == subValueMark) {
							subValueCount++;
						}
					}
					if (subValueCount < s) {
						return input;
					}
					start = pos;
					for (; pos < len; pos++) {
						char c = chars[pos];
						if (c == subValueMark) {
							hasTrailingMark = true;
							break;
						}
						if (c == valueMark || c == fieldMark) {
							break;
						}
					}
					if (s == 1) {
						isFirst = true;
					}
				} else {
					for (; pos < len; pos++) {
						char c = chars[pos];
						if (c == valueMark) {
							hasTrailingMark = true;
							break;
						}
						if (c == fieldMark) {
							break;
						}
					}
					if (v == 1) {
						isFirst = true;
					}
				}
			} else {
				for (; pos < len; pos++) {
					if (chars[pos] == fieldMark) {
						hasTrailingMark = true;
						break;
					}
				}
				if (f == 1) {
					isFirst = true;
				}
			}

			// the first element drops its trailing delimiter, others their leading one
			if (isFirst) {
				if (pos < len) {
					if (hasTrailingMark) {
						pos++;
					}
				} else {
					// When the only element runs to the end of the input, start moves to -1 and
					// the copy below leaves nothing, so an empty string is returned.
					start--;
				}
			} else {
				start--;
			}

			// shift the rest of the string over the deleted element
			for (; pos < len; pos++) {
				chars[start] = chars[pos];
				start++;
			}
			// The start position can reach -1 when the single element of the input is deleted.
			if (start <= 0) {
				return "";
			}
			return new String(chars, 0, start);
		}
		return "";
	}

	@Override
	public String delete(String input, int f, int v, int s) {
		return deleteCore(input, f, v, s);
	}

	@Override
	public String delete(String input, int f, int v) {
		return deleteCore(input, f, v, 0);
	}

	@Override
	public String delete(String input, int f) {
		return deleteCore(input, f, 0, 0);
	}

	@Override
	public int count(String input, char ch) {
		char[] chars = input.toCharArray();
		int count = 0;
		int len = chars.length;
		if (len == 0) {
			return 0;
		}
		for (int i = 0; i < len; i++) {
			if (chars[i] == ch) {
				 ++count;
			}
		}
		return count;
	}

	public int dCount(String input, char ch) {
		if (input==null || input.length()==0) {
			return 0;
		}
		return (count(input, ch) + 1);
	}

	@Override
	public String swap(String string,String substring,String swapstring){
		
		// Replaces every non-overlapping match from left to right. An empty search string returns
		// the input unchanged.
		int len = substring.length();
		if (len == 0) {
			return string;
		}
		int swaplen = swapstring.length();
		// A longer replacement cannot be written in place, so it goes through a two-pass copy into
		// a larger array.
		if (swaplen > len) {
			return swapLongWay(string,substring,swapstring);
		}
		int clen = string.length();
		char[] chars = new char[clen];
		string.getChars(0, clen, chars, 0);
		char[] subchars = new char[len];
		substring.getChars(0, len, subchars, 0);
		char[] swapchars = new char[swaplen];
		swapstring.getChars(0, swaplen, swapchars, 0);
		int start=0;
		int i = 0;
		// once a shorter replacement was written, the rest of the chars are shifted
		boolean remove=false;
		boolean shrink = swaplen < len;
		
		while(i<clen){
			boolean match=false;
			if(chars[i]==subchars[0]){
				int j=1;
				int ii=i+1;
				match=true;
				while (j<len){
					if(ii>=clen || subchars[j]!=chars[ii]){
						match=false;
						break;
					}
					j++;
					ii++;
				}
			}
			if (match) {
				// The write position is taken from the match only while nothing has been shifted
				// yet. Once shifting has started, the compacted position is already correct.
				if (!remove){
					start=i;
				}
				remove=shrink;
				for (int j2=0;j2<swaplen;j2++){
					chars[start]=swapchars[j2];
					start++;
				}
				i+=len;
				continue;
			}
			if (remove){
				chars[start]=chars[i];
				start++;
			}
			i++;
		}
		if (remove){
			return new String(chars, 0, start);
		}
		return new String(chars, 0, clen);
	}


	private String swapLongWay(String string,String substring,String swapstring){
		
		int len = substring.length();
		int swaplen = swapstring.length();
		int clen = string.length();
		char[] chars = new char[clen];
		string.getChars(0, clen, chars, 0);
		char[] subchars = new char[len];
		substring.getChars(0, len, subchars, 0);
		char[] swapchars = new char[swaplen];
		swapstring.getChars(0, swaplen, swapchars, 0);
		int i = 0;
		int count=0;

		// count the matches
		while(i<clen){
			boolean match=false;
			if(chars[i]==subchars[0]){
				int j=1;
				int ii=i+1;
				match=true;
				while (j<len){
					if(ii>=clen || subchars[j]!=chars[ii]){
						match=false;
						break;
					}
					j++;
					ii++;
				}
			}
			if (match) {
				count++;
				i+=len;
				continue;
			}
			i++;
		}
		if (count == 0){
			return string;
		}

		// The new length is the old length plus the growth per match times the count. For example,
		// "a-b-c" with "-" replaced by "--" has length 5 + 1*2 = 7.
		char[] newchars=new char[clen + (swaplen-len)*count];
		int j=0;
		int j2=0;
		while(j<clen){
			boolean match=false;
			if(chars[j]==subchars[0]){
				int k=1;
				int ii=j+1;
				match=true;
				while (k<len){
					if(ii>=clen || subchars[k]!=chars[ii]){
						match=false;
						break;
					}
					k++;
					ii++;
				}
			}
			if (match) {
				for (int k=0;k<swaplen;k++){
					newchars[j2]=swapchars[k];
					j2++;
				}
				j+=len;
				continue;
			}
			newchars[j2]=chars[j];
			j2++;
			j++;
		}
		return new String(newchars, 0, j2);
	}
	
	public int getFileStatusCode() {
		return m_fileResultCode;
	}

	public boolean getEol() {
		return m_fileEol;
	}

	public String getFileStatusMessage() {
		return m_fileError;
	}

    public String fileRead(String filename, String itemid) {
        return fileCore("READ", filename, itemid);
    }

    public String fileReadU(String filename, String itemid) {
        return fileCore("READU", filename, itemid);
    }

    public boolean fileCacheRelease(String filename) {
    	fileCore("CACHERELEASE", filename, "");
    	return m_fileResultCode == 0;
    }

    public String fileReadV(String filename, String itemid, int position) throws MVException {
        if (this.m_isReadVWriteVSupported) {
            return fileCore("READV", filename, itemid, position);
        }
        throw new MVException(Resources.getText("feature.readwritev.notsupported") + ' ' + this.m_serverVersion);
    }

    public String fileReadVU(String filename, String itemid, int position) throws MVException {
        if (this.m_isReadVWriteVSupported) {
            return fileCore("READVU", filename, itemid, position);
        }
        throw new MVException(Resources.getText("feature.readwritev.notsupported") + ' ' + this.m_serverVersion);
    }

    public String fileDelete(String filename, String itemid) {
        return fileCore("DELETE", filename, itemid);
    }

    public String fileRelease(String filename, String itemid) {
        return fileCore("RELEASE", filename, itemid);
    }

    public String fileWrite(String filename, String itemid, String data) {
        return fileCore("WRITE", filename, itemid + '\u00FE' + data);
    }

    public String fileWriteU(String filename, String itemid, String data) {
        return fileCore("WRITEU", filename, itemid + '\u00FE' + data);
    }

    public String fileWriteV(String filename, String itemid, String data, int position) throws MVException {
        if (this.m_isReadVWriteVSupported) {
            return fileCore("WRITEV", filename, itemid + '\u00FE' + data, position);
        }
        throw new MVException(Resources.getText("feature.readwritev.notsupported") + ' ' + this.m_serverVersion);
    }

    public String fileWriteVU(String filename, String itemid, String data, int position) throws MVException {
        if (this.m_isReadVWriteVSupported) {
            return fileCore("WRITEVU", filename, itemid + '\u00FE' + data, position);
        }
        throw new MVException(Resources.getText("feature.readwritev.notsupported") + ' ' + this.m_serverVersion);
    }

	public boolean fileSelect(String filename) {
		fileCore("SELECT", filename, "");
		// A failed select sets the end-of-list flag, so a READNEXT loop does not start.
		if (m_fileResultCode == 0) {
			m_fileEol = false;
			return true;
		} else {
			m_fileEol = true;
			return false;
		}

	}

	public String fileReadNext() {
		// Status 1, the end of the list, or any other failure ends the list.
		String retval = fileCore("READNEXT", "", "");
		// responsible for eol flag
		if (m_fileResultCode != 0) {
			m_fileEol = true;
		} else {
			m_fileEol = false;
		}
		return retval;
	}

	/**
	 * -99 means no attribute position, so no fourth field is sent.
	 */
	private String fileCore(String cmd, String filename, String itemid) {
		return fileCore(cmd, filename, itemid, -99);
	}

	/**
	 * Sends a FILE command; a position of -99 means no attribute position.
	 * The status code and error message are stored for later retrieval.
	 */
	private String fileCore(String cmd, String filename, String itemid, int position) {
		try {
			// close any open stream before executing this command
			closeStream();
			String request = "FILE " + cmd + '\u00FE' + filename + '\u00FE' + itemid;
			if (position != -99) {
				request = request + '\u00FE' + position;
			}
			writeToServer(request);
		} catch (IOException e) {
			m_fileResultCode = 1;
			m_fileError = e.getMessage();
			return "";
		} catch (MVException e) {
			m_fileError = e.getErrorMessage();
			m_fileResultCode = e.getErrorCode();
			return "";
		}

		String response;
		try {
			response = readFromServer();
		} catch (MVException e) {
			m_fileError = e.getErrorMessage();
			m_fileResultCode = e.getErrorCode();
			return "";
		}

		if (m_isDebugging) {
			System.out.println("************ DEBUG ************ ");
			System.out.println("cmd: " + cmd);
			System.out.println("path:" + filename);
			System.out.println("itemId: " + itemid);
			System.out.println("attribute: " + position);
			System.out.println("response:" + response);
		}

		// first field is the status code
		m_fileResultCode = Integer.parseInt(extract(response, 1));
		if (m_fileResultCode != 0) {
			m_fileError = delete(response, 1);
			return "";
		}
		return delete(response, 1);
	}

    /**
     * Get the server version.
     * @return the server version.
     */
    public String getServerVersion() {
        return m_serverVersion;
    }

    /**
     * Get the server platform information.
     * @return the server platform.
     */
    public String getServerPlatform() {
        return m_serverPlatform;
    }

    /**
     * Get the tcp/ip port number used by the MV server.
     * @return the tcp/ip connection port number used by the MV server.
     */
    public String getServerPort() {
        return m_serverPort;
    }

    public String getQueryOptions() {
        return m_queryOptions;
    }

	public void setQueryOptions(String options) {
        m_queryOptions = options;
    }


	/**
     * Get the environment field of the connect response.
     * 
     * @return the third field of the connect response.
     */
    public String getConnectionProperties() {
        // Returns field 3 of the stored connect response, the same value as the server
        // environment.
        return MVString.extract(m_connectionProperties, 3);
    }

	public String getServerEnvironment() {
		return m_serverEnvironment;
	}

	public boolean isFileExistCmdSupported() {
		return m_isFileExistCmdSupported;
	}

	public boolean isQueryKeywordsSupported() {
		return m_isQueryKeywordsSupported;
	}

	/**
	 * Returns the client version sent to the server on logon.
	 * 
	 * @return client version
	 */
	public String MVSPClientVersion() {

		return MVConstants.API_PROPERTIES.getProperty("version");
	}

	private void setSupportedFeatures() {
		
		// Escape sequences and the file exist command need version 1.0.20 or later.
		if (this.m_versionMajor > 1 || this.m_versionMajor == 1 && (m_versionMinor == 0 && m_versionPatch >= 20 || this.m_versionMinor >= 1)) {

			this.m_isEscapeCharSupported = true;
			this.m_isFileExistCmdSupported = true;
		}

		// READV and WRITEV need 1.2, transactions need 1.4, and query keywords need 1.5. Any major
		// version above 1 enables all of these.
		if (this.m_versionMajor == 1 && this.m_versionMinor >= 2 || this.m_versionMajor > 1) {

			this.m_isReadVWriteVSupported = true;
		}

		if (this.m_versionMajor == 1 && this.m_versionMinor >= 4 || this.m_versionMajor > 1) {

			this.m_isTransactionSupported = true;
		}

		if (this.m_versionMajor == 1 && this.m_versionMinor >= 5 || this.m_versionMajor > 1) {

			this.m_isQueryKeywordsSupported = true;
		}
	}

	/**
	 * Parses the connect response returned by the MV server.
	 * <p>
	 * Field 1 holds the server version as its third word, field 2 holds
	 * the port as its fourth and the platform as its sixth word, field 3
	 * holds the server environment.
	 * 
	 * @param serverInfo the server message body returned during connect.
	 */
	private void setConnectionProperties(String serverInfo) throws MVException {
		
		// Expects field 1 to hold "MVSP VERSION <version>" and field 2 to hold at least six
		// space-separated words. The port is word 4 and the platform is word 6.
		String connectServerInfo = serverInfo;
		
		// skip anything sent before the version
		int nVersion = connectServerInfo.indexOf("MVSP VERSION");
		// Text before "MVSP VERSION", such as telnet output, is cut off, so field numbering starts
		// at the version line.
		if (nVersion > 0)
			connectServerInfo = connectServerInfo.substring(nVersion);

		this.m_connectionProperties = connectServerInfo;

		// server version
		String[] result = MVString.extract(connectServerInfo, 1).split(" ");
		if ( result.length >= 3 ) {
			this.m_serverVersion = result[2];
		} else {
			throw new MVException("invalid connect response<1> " + connectServerInfo);
		}

		// server information (port, platform)
		String[] result1 = MVString.extract(connectServerInfo, 2).split(" ");
		if ( result1.length >= 6 ) {
			// port number
			this.m_serverPort = result1[3];
			// server platform
			this.m_serverPlatform = result1[5];
		} else {
			throw new MVException("invalid connect response<2> " + connectServerInfo);
		}

		// server environment
		this.m_serverEnvironment = MVString.extract(connectServerInfo, 3);

		// parse the dot terminated major, minor and patch numbers
		int mainVersion[] = new int[3];
		int k = 0;
		int p = 0;
		for (int i = 0; i < 3; i++) {
			mainVersion[i] = 0;
			// find decimal
			p = m_serverVersion.indexOf(".", k);
			mainVersion[i] = Integer.valueOf(m_serverVersion.substring(k, p));  
			k = p + 1;
		}              

		// store version
		m_versionMajor = mainVersion[0];
		m_versionMinor = mainVersion[1];
		m_versionPatch = mainVersion[2];

		// check feature set
		setSupportedFeatures();

	}

	/**
	 * Sends the LOGON command to the server.
	 * 
	 * @param user
	 *            the mvBase user name
	 * @param password
	 *            the mvBase user password
	 * @param clientId
	 *            the client id
	 * @param connectOptions
	 *            the client connection options
	 * 
	 * @return true if user authenticated, false otherwise.
	 * @throws MVException
	 */

	private boolean logonUser( String user, String password, String clientId, String connectOptions ) throws MVException {

		try {

			boolean isSuccess = false;
			String sep = "\u00FE";

			// user name and password
			String userNamePwd = user + sep + password;

			// local user name
			String logonHost = userNamePwd + sep + System.getProperty("user.name");

			// local host name
			logonHost = logonHost + sep + MVSPConnector.getLocalHostName();

			logonHost = logonHost + sep + clientId;

			// application type
			logonHost = logonHost + sep + "Java";

			logonHost = logonHost + sep + MVSPClientVersion();

			// now add in any connection options
			logonHost += sep + connectOptions;

			writeToServer("LOGON " + logonHost);
			
			// read response
			String sysResponse = readFromServer();
			
			// check for connection
			if ( sysResponse.indexOf(MVSP_LOGON_USER_RESPONSE) != -1 ) {
				// connection successful
				isSuccess = true;
			}
			
			return isSuccess;

		} catch (IOException ioe) {

			throw new MVException(ioe, Resources.getText("io.exception"), MVErrors.SOCKET_IO_ERROR);
		}
	}

	/**
	 * A failed host name lookup is logged and sends an empty host name instead of failing the
	 * logon.
	 */
	private static String getLocalHostName()
	{
		 String hostName = "";
		 try
		 {
			 hostName = InetAddress.getLocalHost().getHostName();
		 }
		 catch (UnknownHostException ex)
		 {
			 Log.error(Resources.getText("network.getlocalhostname") + ex.getMessage());
		 }

		 return hostName;
	}

	@Override
	public void setSoTimeout(int timeout) throws SocketException {

		if (m_socket != null) {
			
			m_socket.setSoTimeout(timeout);
		}
	}

	public void setRuleModule(String ruleModule) {
		this.m_ruleModule = ruleModule;
	}

	public String getRuleModule() {
		return this.m_ruleModule;
	}

	public String mvCall(String data) throws MVException {

		try {

			return call(this.m_ruleModule, data);

		} catch (MVException ex) {

			throw ex;
		}
	}

	private boolean getClientIdRequest() throws IOException
	{
	   return MVIPHelper.getClientIdRequest(m_socket, m_readAheadBuffer);
	}

	private void sendClientIdResponse() throws IOException
	{
	    // The id is sent only for enterprise licences with a built id. Otherwise nothing is sent.
	    if (m_isEntLic && m_netClientId != null && m_netClientId.length > 0) {

		    MVIPHelper.sendClientIdResponse(m_socket, m_netClientId, m_isSSL);
		}
	}

	/**
	 * The buffer is 1024 bytes. The size returned by the helper is kept, but sendClientIdResponse
	 * sends the whole array.
	 */
	private void buildClientId()
	{
		m_netClientId = new byte[NET_CLIENT_ID_BUFFER_SIZE];
		m_netClientIdSize = MVIPHelper.BuildClientId2(m_socket, m_netClientId, m_netClientId.length);
	}

	private void clearReadAheadBuffer()
	{
		m_readAheadBuffer.delete(0, m_readAheadBuffer.length());
	}

	/*
	 * Removes the protocol header and end mark from a server response and
	 * raises a server error for an error response.
	 */
	private static String strip(CharSequence result) throws MVException {
		
		String resVal = result.toString();
		
		int i0 = resVal.indexOf("[MVSP500]");
		int i = resVal.indexOf("[MVSP000]");
		int i9 = resVal.indexOf("[MVSP999]");
		int i1 = resVal.indexOf("[MVSP001]");
		int start=0, end;
		
		if (i >= 0) {
			start = i + "[MVSP000]".length() + 1;
		} else if (i9 >= 0) {
			start = i9 + "[MVSP999]".length() + 1;
		} 
		
		// "[MVSP500]" is checked after the other two markers, so its start position wins when it
		// appears together with either of them.
		if (i0 >= 0){
			start = i0 + "[MVSP500]".length() + 1;
		} 
		
		// The end mark counts only at an index above 0, because the character before it is dropped
		// as the separator.
		if ( i1 > 0 ) {
			end = i1 - 1;
		} else {
			
			Log.error("MVSP protocol error: missing data end: " + resVal);
			end = 0;
		}

		String msg = resVal.substring(start, end);

		// within [MVSP500] data the end mark is escaped
		if (i0 >= 0) {
			msg = msg.replace("[MVSP@001]", "[MVSP001]");
		}
					
		// An error frame is raised as a server error with the stripped message and the raw
		// response. The return below is reached only if the error handler does not throw.
		if ( i9 != -1 ) {
			MVErrors.raiseServerError(msg, resVal);
		} 	
		 
		return msg;
	}

	public Object getBaseConnector() {
		return this;
	}
}
