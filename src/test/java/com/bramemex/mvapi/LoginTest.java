/*
 * Opens sessions to freshly started servers of the mvbase, universe, tls and plain kinds and
 * checks that each logs in, runs TIME and closes, or fails with the expected code. The static
 * helpers build connections from the StandIn defaults with one property changed.
 */
package com.bramemex.mvapi;

import static com.bramemex.mvapi.StandIn.mv;
import static com.bramemex.mvapi.ResultTextTest.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramemex.mvapi.ResultSet.MVResultSet;

import java.util.Properties;

import org.junit.Test;

/**
 * Through the stand-in server: the mvBase and UniVerse logins, TLS and the enterprise
 * licence handshake. The client trusts the stand-in's certificate through javax.net.ssl.trustStore
 * (set by the build) and finds the native d3iphelper stand-in through java.library.path.
 */
public class LoginTest {

	static MVConnection connect(String kind, Properties props) throws Exception {
		return new MVConnection(StandIn.url(StandIn.listen("1.5.0.0", kind)), props);
	}

	static Properties props(String key, String value) {
		Properties props = StandIn.props();
		props.setProperty(key, value);
		return props;
	}

	static void runsACommandAndCloses(MVConnection connection) throws Exception {
		connection.execute("TIME");
		// TIME output must start with hh:mm:ss; (?s) lets the rest span line breaks.
		assertTrue(connection.getExecuteCapturing().matches("\\d\\d:\\d\\d:\\d\\d(?s).*"));
		connection.close();
	}

	@Test
	public void mvBaseLogin() throws Exception {
		runsACommandAndCloses(connect("mvbase", StandIn.props()));
	}

	@Test
	public void universeLogin() throws Exception {
		runsACommandAndCloses(connect("universe", StandIn.props()));
		// A wrong password on the universe login fails with code 1017, the same code SessionTest
		// expects on the plain kind.
		assertEquals(1017, code(() -> connect("universe", props("password", "wrong"))));
	}

	@Test
	public void tlsSessionAlsoAfterAReset() throws Exception {
		MVConnection connection = connect("tls", props("sslConnect", "true"));
		connection.logTo("MVDEMO", "");
		MVResultSet rs = connection.createStatement().executeQuery("CUSTOMERS", "", "", "NAME");
		assertTrue(rs.next());
		// Runs while the query's rows are unread, the case QueryTest shows resets the session, so
		// this checks that the reset works over TLS.
		connection.execute("LIST CUSTOMERS NAME");
		assertTrue(connection.getExecuteCapturing().startsWith(mv("Acme Supply^")));
		runsACommandAndCloses(connection);
	}

	@Test
	public void enterpriseLicenceIsRefusedWithAndWithoutTls() throws Exception {
		Properties props = props("licEnterprise", "true");
		// The licence request is refused with 1025 both in the clear and over TLS; the same props
		// object is reused with sslConnect added.
		assertEquals(1025, code(() -> connect("plain", props)));
		props.setProperty("sslConnect", "true");
		assertEquals(1025, code(() -> connect("tls", props)));
	}
}
