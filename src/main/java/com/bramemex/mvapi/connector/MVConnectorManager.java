/*
 * Hands out MVConnector implementations for a URL.
 */
package com.bramemex.mvapi.connector;

public class MVConnectorManager
{
	private static String DEFAULT_PROTOCOL = "MVSP";
	private static String D3_PROTOCOL = "D3TCL";

	public static MVConnector getConnector(String mvJDBCUrl)
	{
		// The MVSP connector is always used, whatever the URL.
		return new MVSPConnector();
	}

	/**
	 * Splits on colons and returns token 5; "jdbc:mv:d3:localhost:9000" has only five tokens, so
	 * it yields "".
	 */
	private static String getProtocol(String mvJDBCUrl)
	{
		String protocol = "";
		String[] urlTokens = mvJDBCUrl.split(":");

		if (urlTokens.length >= 6)
		{
			protocol = urlTokens[5];
		}
		return protocol;
	}
}
