package com.bramemex.mvapi.connector;

public class MVIPConstants
{
	/**
	 * Telnet command bytes are stored as signed Java bytes, so each value of 0x80 or more is
	 * written as a negative literal.
	 */
	public final static byte c_TelCmd_IAC			= (byte)-1;	// 0xFF
	public final static byte c_TelCmd_Will			= (byte)-5;	// 0xFB
	public final static byte c_TelCmd_SBgn			= (byte)-6;	// 0xFA
    public final static byte c_TelCmd_SEnd			= (byte)-16;// 0xF0
    public final static byte c_TelSubCmd_Send		= (byte) 1;	// 0x01
    public final static byte c_TelSubCmd_Is			= (byte) 0;	// 0x00
    public final static byte c_TelOpt_NewEnviron	= (byte)39;	// 0x27 (ENVIRON value is 36 or 0x24)
    public final static char ch_TelOpt_NewEnviron	= 39;
    public final static byte c_TelSubCode_Value		= (byte) 1; // 0x01
    public final static byte c_TelSubCode_UserVar	= (byte) 3; // 0x03
    /**
     * Sent first: IAC WILL NEW-ENVIRON tells the server the client will supply environment data.
     */
    public static final byte[] m_telnetSendBuffer = {
		c_TelCmd_IAC,
		c_TelCmd_Will,
		c_TelOpt_NewEnviron};
	/**
	 * The server's subnegotiation asking for the client id; the helper searches the incoming text
	 * for this exact byte sequence.
	 */
	public static final byte[] m_clientIdRequest = {
		c_TelCmd_IAC, // 0xFF
		c_TelCmd_SBgn,// 0xFA
		c_TelOpt_NewEnviron,
		c_TelSubCmd_Send,
		c_TelSubCode_UserVar,
		68,	// ASCII D
		51, // ASCII 3
		95, // ASCII _
		67, // ASCII C
		76, // ASCII L
		73, // ASCII I
		69, // ASCII E
		78, // ASCII N
		84, // ASCII T
		73, // ASCII I
		68, // ASCII D
		c_TelCmd_IAC, // 0xFF
		c_TelCmd_SEnd,// 0xF0
		};
	/**
	 * Prefix of the reply; the client id bytes are written between this head and the tail.
	 */
	public static final byte[] m_clientIdResponseHead = {
		c_TelCmd_IAC, // 0xFF
		c_TelCmd_SBgn,// 0xFA
		c_TelOpt_NewEnviron,
		c_TelSubCmd_Is,
		c_TelSubCode_UserVar,
		68,	// ASCII D
		51, // ASCII 3
		95, // ASCII _
		67, // ASCII C
		76, // ASCII L
		73, // ASCII I
		69, // ASCII E
		78, // ASCII N
		84, // ASCII T
		73, // ASCII I
		68, // ASCII D
		c_TelSubCode_Value,
		};
	/**
	 * Closes the subnegotiation with IAC SE, followed by two carriage returns.
	 */
	public static final byte[] m_clientIdResponseTail = {
			c_TelCmd_IAC, // 0xFF
			c_TelCmd_SEnd,// 0xF0
			13,	// ASCII CR
			13, // ASCII CR
		};
	/**
	 * Limits how long getClientIdRequest waits for the request before giving up.
	 */
	public static final int m_internalNegotiationTimeout = 3000; // 3000 milliseconds = 3 seconds
}
