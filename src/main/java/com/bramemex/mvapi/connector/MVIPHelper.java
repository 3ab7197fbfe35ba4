package com.bramemex.mvapi.connector;

import com.bramemex.mvapi.utility.MVString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The static initializer loads the native library when the class is first used; it throws if the
 * library cannot be found.
 */
public class MVIPHelper
{
	static { System.loadLibrary("d3iphelper"); }
	public static native int BuildClientId2(Object ipaddressObject, byte[] destinationByteArray, int maxClientIdLength);
	public static native int SendTelnetClientId(Object tcpSocketObject, char opt_NEWENVIRON, Object clientId, boolean willNotServer);
	private static final int m_sleepTime = 200;

	/**
	 * Get the clientID request from the server. Return ASCII data up
	 * through the point where the clientID request is received.
	 * 
	 * @param socket - Socket connected to the server.
	 * @param serverResponse - This StringBuilder will get the ASCII server response.
	 * @return false = clientID is not supported by server; true = server is requesting client ID.
	 * @throws IOException 
	 */
	public static boolean getClientIdRequest(Socket socket, StringBuilder serverResponse) throws IOException
	{
		boolean endOfLogin = false;
		
		byte[] readBuffer = new byte[1024];
		// The request bytes are decoded with the same encoding as the server text, so a plain
		// substring search finds them.
		String subString_clientIdRequest = new String(MVIPConstants.m_clientIdRequest, MVString.ENCODING);
		
		OutputStream outputStream = socket.getOutputStream();
		InputStream inputStream = socket.getInputStream();
		
		// Send initial negotiation command to server stating we will define the CLIENTID.
		outputStream.write(MVIPConstants.m_telnetSendBuffer);
		outputStream.flush();
		
		// Start an internal timer on a different thread to prevent indefinite wait for on the server to issue 'login banner and clientID'.
		MVIPTimer timer = new MVIPTimer(MVIPConstants.m_internalNegotiationTimeout);
		Thread thread = new Thread(timer);
		thread.start();
		
		// Wait for the server to send the request asking for the clientID.
		do
		{
			if (inputStream.available() > 0)
			{
				do
				{
					int numAvail = inputStream.available();
					// Reads no more than the buffer holds; with 1500 bytes available, 1024 are
					// read now and 476 on the next pass.
					int numRead = inputStream.read(readBuffer, 0, numAvail > readBuffer.length ? readBuffer.length : numAvail);
					if (numRead > 0)
					{
						serverResponse.append(new String(readBuffer, 0, numRead, MVString.ENCODING));
						// The whole accumulated response is searched, so a request split across
						// two reads is still found.
						if (serverResponse.toString().contains(subString_clientIdRequest))
						{
							endOfLogin = true;
						}
					}
				} while (endOfLogin == false && inputStream.available() > 0);
				if (endOfLogin)
				{
					break;
				}
			}
			
			// Wait on outstanding server response.
			try
			{
				// Polls every 200 ms, so a 3000 ms timeout allows about 15 polls.
				Thread.sleep(m_sleepTime);
			} catch (InterruptedException e) { }		
		} while (timer.hasExpired() == false);

		return endOfLogin;
	}
	
	/**
	 * Send the client ID response to the server. Use a callback into the native library when requested.
	 * 
	 * @param socket - This socket will be the same one used for getClientIdRequest() prior to this call.
	 * @param sendBytes - Data will be sent to the server.
	 * @param clearClientId - Raw unencrypted ASCII clientID will be sent to the server.
	 * @return 0 = success; !=0 = failed
	 * @throws IOException 
	 */
	public static int sendClientIdResponse(Socket socket, byte[] sendBytes, boolean clearClientId) throws IOException
	{
		int result = 0;
		// A null or empty id sends a head and tail with nothing between, through
		// sendClientIdResponseClear.
		if (sendBytes == null || sendBytes.length <= 0)
		{
			result = sendClientIdResponseClear(socket);
		}
		else if (clearClientId)
		{
			OutputStream outputStream = socket.getOutputStream();
			outputStream.write(MVIPConstants.m_clientIdResponseHead, 0, MVIPConstants.m_clientIdResponseHead.length);
			outputStream.write(sendBytes, 0, sendBytes.length);
			outputStream.write(MVIPConstants.m_clientIdResponseTail, 0, MVIPConstants.m_clientIdResponseTail.length);
			outputStream.flush();
		}
		else
		{
			// This branch ignores sendBytes; the native library builds and sends the id itself.
			result = MVIPHelper.SendTelnetClientId(socket, MVIPConstants.ch_TelOpt_NewEnviron, null, false);
		}
		return result;
	}

	/**
	 * Send a zero-length clientId to the server.
	 * 
	 * @param socket - This socket will be the same one used for getClientIdRequest() prior to this call.
	 * @return 0 = success; !=0 = failed
	 * @throws IOException 
	 */
	public static int sendClientIdResponseClear(Socket socket) throws IOException
	{
		// Always returns 0; write failures surface as IOException instead.
		int retCode = 0;
		OutputStream outputStream = socket.getOutputStream();
		outputStream.write(MVIPConstants.m_clientIdResponseHead, 0, MVIPConstants.m_clientIdResponseHead.length);
		outputStream.write(MVIPConstants.m_clientIdResponseTail, 0, MVIPConstants.m_clientIdResponseTail.length);
		outputStream.flush();
		return retCode;
	}

}
